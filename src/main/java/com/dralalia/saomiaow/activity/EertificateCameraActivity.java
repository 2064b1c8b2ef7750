/*
 * An empty Activity subclass; HomeTest only checks that an entry starts it.
 */
package com.dralalia.saomiaow.activity;

public class EertificateCameraActivity extends android.app.Activity {
}
