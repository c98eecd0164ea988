/*
 * Fills each home-screen shortcut cell from an icon bean. It loads the bean's icon image through
 * GlideUtils and shows its name, using the item_home_icon layout.
 */
package com.midevia.major.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.midevia.major.R;
import com.midevia.major.bean.HomeIconBean;
import com.midevia.major.util.GlideUtils;

public class HomeModuleAdapter  extends BaseQuickAdapter<HomeIconBean, BaseViewHolder> {
    public HomeModuleAdapter() {
        super(R.layout.item_home_icon);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, HomeIconBean iconBean) {
        GlideUtils.loadImage(getContext(),iconBean.getIcon(),baseViewHolder.getView(R.id.iv_icon));
        baseViewHolder.setText(R.id.tv_name,iconBean.getName());

    }
}
