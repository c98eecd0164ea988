/*
 * Binds planned baby entries into rows with a circular head image, a gender icon, name, height and
 * weight, and birthday. A set-time label is shown depending on the entry's status.
 */
package com.midevia.major.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.midevia.major.R;
import com.midevia.major.bean.PlanBabyBean;
import com.midevia.major.util.GlideUtils;

public class PlanBabyAdapter extends BaseQuickAdapter<PlanBabyBean, BaseViewHolder> {
    public PlanBabyAdapter() {
        super(R.layout.item_plan_baby);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, PlanBabyBean planBabyBean) {
        // Status 0 hides the set-time label; any other status shows it.
        baseViewHolder.setGone(R.id.tv_set_time,planBabyBean.getStatus()==0);
        GlideUtils.loadCircleImage(getContext(), planBabyBean.getHeadImg(),
                baseViewHolder.getView(R.id.iv_head));
        // A sex of 1 picks the boy icon, and every other value, 0 included, picks the girl icon.
        GlideUtils.loadImage(getContext(),
                planBabyBean.getSex() == 1 ?
                        R.mipmap.icon_boy : R.mipmap.icon_girl,
                baseViewHolder.getView(R.id.iv_gender));
        baseViewHolder.setText(R.id.tv_name, planBabyBean.getBabyName());
        baseViewHolder.setText(R.id.tv_height_weight, planBabyBean.getHeight()
                + "cm  " + planBabyBean.getWeight() + "kg");
        baseViewHolder.setText(R.id.tv_date, planBabyBean.getBirthday());
    }
}
