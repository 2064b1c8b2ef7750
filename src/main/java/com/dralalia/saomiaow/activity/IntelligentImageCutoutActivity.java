/*
 * Shows one CutoutFragment per image path in the serialised "data" extra, paging them with a
 * ViewPager that is built in code and added to fl_container. Tapping btn_save asks the fragment on
 * the visible page to save its image and toasts the path it reports, or a failure notice when that
 * path is null.
 */
package com.dralalia.saomiaow.activity;

import android.os.Bundle;
import android.view.*;

import androidx.fragment.app.*;
import androidx.viewpager.widget.ViewPager;

import com.dralalia.saomiaow.R;
import com.dralalia.saomiaow.fragment.CutoutFragment;
import com.dralalia.saomiaow.model.ImageData;
import com.hfd.common.util.ToastUtil;

import java.util.*;

public class IntelligentImageCutoutActivity extends FragmentActivity {

    /**
     * Page index and list index are the same, so the adapter and the save button both use this
     * list to find a page's fragment.
     */
    private final List<CutoutFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        // A missing "data" extra or a null path list throws here, before any page exists.
        for (String path : ((ImageData) getIntent().getSerializableExtra("data")).getPathList()) {
            fragments.add(new CutoutFragment(path));
        }
        ViewPager pager = new ViewPager(this);
        // FragmentPagerAdapter adds its fragments into the pager by the pager's view id, so the
        // pager needs an id before the adapter is set.
        pager.setId(View.generateViewId());
        // A limit equal to the page count keeps every page attached, so all fragments are created
        // at once; with four paths, all four load together.
        pager.setOffscreenPageLimit(fragments.size());
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        ((ViewGroup) findViewById(R.id.fl_container)).addView(pager);
        findViewById(R.id.btn_save).setOnClickListener(v -> fragments.get(pager.getCurrentItem()).saveImage(path -> ToastUtil.showShortToast(path == null ? "保存失败" : "已保存到 " + path)));
    }
}
