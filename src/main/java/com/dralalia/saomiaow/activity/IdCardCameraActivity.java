/*
 * Declares a plain Activity with no layout or behaviour of its own.
 */
package com.dralalia.saomiaow.activity;

public class IdCardCameraActivity extends android.app.Activity {
}
