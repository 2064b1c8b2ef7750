/*
 * An Activity subclass with no overrides; it shows an empty window.
 */
package com.dralalia.saomiaow.activity;

public class ConversionNoticeActivity extends android.app.Activity {
}
