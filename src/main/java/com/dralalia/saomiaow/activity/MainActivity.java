/*
 * Hosts a MainFragment1 that fills the window; it is added only on a fresh start, because after
 * recreation the fragment manager restores it.
 */
package com.dralalia.saomiaow.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dralalia.saomiaow.fragment.MainFragment1;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainFragment1()).commit();
        }
    }
}
