/*
 * Shows each doctor tag bean as a single text cell in the item_select_tag layout, setting only its
 * name.
 */
package com.midevia.major.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.midevia.major.R;
import com.midevia.major.bean.DoctorTagBean;

public class SelectTagAdapter extends BaseQuickAdapter<DoctorTagBean, BaseViewHolder> {
    public SelectTagAdapter() {
        super(R.layout.item_select_tag);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, DoctorTagBean tag) {
        baseViewHolder.setText(R.id.tv_content,tag.getName());

    }
}
