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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getSupportFragmentManager().findFragmentById(android.R.id.content).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
