package com.midevia.major.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.midevia.major.R;
import com.midevia.major.bean.NotifyItemBean;
import com.midevia.major.util.GlideUtils;

/**
 * Shows notifications with sender details, time and, for order notices, the amount.
 */
public class NotifyAdapter extends BaseQuickAdapter<NotifyItemBean, BaseViewHolder> {

    public NotifyAdapter() {
        super(R.layout.item_notify);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, NotifyItemBean notifyItemBean) {
        baseViewHolder.setText(R.id.tv_title, notifyItemBean.getContent());
        baseViewHolder.setVisible(R.id.view_new, notifyItemBean.getIsNew() == 1);
        // Sender fields are set only when the user details exist, so otherwise recycled rows keep
        // older values.
        if (notifyItemBean.getUserDetailsDto() != null) {
            baseViewHolder.setText(R.id.tv_name, notifyItemBean.getUserDetailsDto().getNickname());
            GlideUtils.loadCircleImage(getContext(), notifyItemBean.getUserDetailsDto().getPicUrl(), baseViewHolder.getView(R.id.iv_head));
            if (notifyItemBean.getUserDetailsDto().getProfessorExtensionDto() != null) {
                baseViewHolder.setText(R.id.tv_role, notifyItemBean.getUserDetailsDto().getProfessorExtensionDto().getRoleDesc());
            }
        }
        baseViewHolder.setText(R.id.tv_time, notifyItemBean.getTime());
        // StringUtils.equals tolerates a null notify type; only "order" shows an amount, other notices clear it.
        if (StringUtils.equals("order",notifyItemBean.getNotifyType())){
            baseViewHolder.setText(R.id.tv_money,"¥"+notifyItemBean.getOrderAmount());
        } else {
            baseViewHolder.setText(R.id.tv_money, "");
        }
    }
}
