/*
 * An Activity subclass with no members; it opens an empty window.
 */
package com.dralalia.saomiaow.activity;

public class PDFConversionActivity extends android.app.Activity {
}
