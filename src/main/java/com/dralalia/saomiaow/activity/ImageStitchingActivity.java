/*
 * An Activity subclass with no members, so it shows an empty window.
 */
package com.dralalia.saomiaow.activity;

public class ImageStitchingActivity extends android.app.Activity {
}
