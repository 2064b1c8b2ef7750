/*
 * Binds a list of drawable resource ids, setting each one as the image of its row's img_bg view;
 * the caller chooses the row layout.
 */
package com.dralalia.saomiaow.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralalia.saomiaow.R;

import java.util.List;

public class MainAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public MainAdapter(int layoutResId, List<Integer> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.img_bg, item);
    }
}
