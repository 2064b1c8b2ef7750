/*
 * Binds SetData entries to item_main2_layout rows, putting the icon drawable in img_icon and the
 * name in tv_name; HomeTest reads tv_name to identify entries.
 */
package com.dralalia.saomiaow.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dralalia.saomiaow.R;
import com.dralalia.saomiaow.model.SetData;

import java.util.List;

public class MainAdapter2 extends BaseQuickAdapter<SetData, BaseViewHolder> {

    public MainAdapter2(List<SetData> data) {
        super(R.layout.item_main2_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SetData item) {
        // setImageResource returns the holder, so both views are set in one chained call.
        holder.setImageResource(R.id.img_icon, item.getIcon()).setText(R.id.tv_name, item.getName());
    }
}
