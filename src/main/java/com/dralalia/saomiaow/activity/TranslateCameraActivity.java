/*
 * An empty Activity subclass that adds no behaviour of its own.
 */
package com.dralalia.saomiaow.activity;

public class TranslateCameraActivity extends android.app.Activity {
}
