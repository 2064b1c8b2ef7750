/*
 * Sets only its title from the "type" extra: 1 gives the first title, and any other value, or no
 * extra, gives the second.
 */
package com.dralalia.saomiaow.activity;

import android.app.Activity;
import android.os.Bundle;

public class PaperErasureCameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getIntExtra("type", 0) == 1 ? "提取题目" : "试卷擦除");
    }
}
