/*
 * Binds notification items. Each row shows the content text, a marker for new items, the time, and
 * the sender's nickname, avatar and role when sender details exist. Only order notices show an
 * amount.
 */
package com.midevia.major.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.midevia.major.R;
import com.midevia.major.bean.NotifyItemBean;
import com.midevia.major.util.GlideUtils;

public class NotifyAdapter extends BaseQuickAdapter<NotifyItemBean, BaseViewHolder> {

    public NotifyAdapter() {
        super(R.layout.item_notify);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, NotifyItemBean notifyItemBean) {
        baseViewHolder.setText(R.id.tv_title, notifyItemBean.getContent());
        // Only isNew equal to 1 shows the marker; any other value hides it.
        baseViewHolder.setVisible(R.id.view_new, notifyItemBean.getIsNew() == 1);
        // Sender fields are cleared first, so a recycled row keeps no older sender.
        baseViewHolder.setText(R.id.tv_name, "").setText(R.id.tv_role, "");
        if (notifyItemBean.getUserDetailsDto() != null) {
            baseViewHolder.setText(R.id.tv_name, notifyItemBean.getUserDetailsDto().getNickname());
            GlideUtils.loadCircleImage(getContext(), notifyItemBean.getUserDetailsDto().getPicUrl(), baseViewHolder.getView(R.id.iv_head));
            // The role stays empty unless the sender carries professor extension data.
            if (notifyItemBean.getUserDetailsDto().getProfessorExtensionDto() != null) {
                baseViewHolder.setText(R.id.tv_role, notifyItemBean.getUserDetailsDto().getProfessorExtensionDto().getRoleDesc());
            }
        } else {
            // With no sender, the avatar is still loaded, with a null source, rather than left
            // untouched.
            GlideUtils.loadCircleImage(getContext(), null, baseViewHolder.getView(R.id.iv_head));
        }
        baseViewHolder.setText(R.id.tv_time, notifyItemBean.getTime());
        // StringUtils.equals tolerates a null notify type; only "order" shows an amount, other notices clear it.
        if (StringUtils.equals("order",notifyItemBean.getNotifyType())){
            // The amount is appended as text after the yuan sign, e.g. 25.5 shows "¥25.5".
            baseViewHolder.setText(R.id.tv_money,"¥"+notifyItemBean.getOrderAmount());
        } else {
            baseViewHolder.setText(R.id.tv_money, "");
        }
    }
}
