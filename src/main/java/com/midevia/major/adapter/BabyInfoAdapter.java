/*
 * Binds baby profile beans into list rows of the item_baby_info layout, showing name, height and
 * weight joined as "cm  ... kg", birthday, a gender icon and a default tag.
 */
package com.midevia.major.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.midevia.major.R;
import com.midevia.major.bean.BabyInfoBean;
import com.midevia.major.util.GlideUtils;

public class BabyInfoAdapter extends BaseQuickAdapter<BabyInfoBean, BaseViewHolder> {
    public BabyInfoAdapter() {
        super(R.layout.item_baby_info);
    }

    boolean isSelect = false;

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, BabyInfoBean baby) {
        baseViewHolder.setText(R.id.tv_name, baby.getName());
        baseViewHolder.setText(R.id.tv_height_weight, baby.getHeight() + "cm  " + baby.getWeight() + "kg");
        baseViewHolder.setText(R.id.tv_birth, baby.getBirthday());

        // A sex of 0 picks the women icon, and any other value picks the man icon.
        GlideUtils.loadImage(getContext(), baby.getSex() == 0 ? R.mipmap.gender_women : R.mipmap.gender_man, baseViewHolder.getView(R.id.iv_gender));
        // The default tag is hidden when isDefault is 0 and shown for any other value.
        baseViewHolder.setGone(R.id.tv_default, baby.getIsDefault() == 0);
    }
}
