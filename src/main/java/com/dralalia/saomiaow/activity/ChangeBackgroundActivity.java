/*
 * Declares an Activity subclass that adds nothing, so it opens an empty window.
 */
package com.dralalia.saomiaow.activity;

public class ChangeBackgroundActivity extends android.app.Activity {
}
