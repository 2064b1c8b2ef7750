/*
 * An Activity subclass with no members; HomeTest expects the VIP buttons to start it.
 */
package com.hfd.common.activity;

public class VipActivity extends android.app.Activity {
}
