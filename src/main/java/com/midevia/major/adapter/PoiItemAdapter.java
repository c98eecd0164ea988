/*
 * Lists map points of interest from the AMap search service, showing each one's title and snippet
 * text.
 */
package com.midevia.major.adapter;

import androidx.annotation.NonNull;

import com.amap.api.services.core.PoiItemV2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.midevia.major.R;

public class PoiItemAdapter extends BaseQuickAdapter<PoiItemV2, BaseViewHolder> {


    PoiItemV2  selectBean;
    public void setSelectBean(PoiItemV2 selectBean) {
        this.selectBean = selectBean;
    }

    public PoiItemAdapter() {
        super(R.layout.item_poi);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, PoiItemV2 poiItem) {
        // Only the row at position 0 shows the tip label; every later row hides it.
        baseViewHolder.setGone(R.id.tv_tip, getItemPosition(poiItem) != 0);
        baseViewHolder.setText(R.id.tv_locate, poiItem.getTitle());
        baseViewHolder.setText(R.id.tv_street, poiItem.getSnippet());

    }
}
