/*
 * Binds each IM message to one bubble row. convert picks the bubble text from the message's
 * element type, then sets the row's alignment and the bubble's selected state and text color from
 * isSelf, so own and incoming messages share one layout.
 */
package com.midevia.major.adapter;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.midevia.major.R;

/**
 * Chat messages as bubbles: own messages on the right in blue, the other side's on the left.
 */
public class ChatMessageAdapter extends BaseQuickAdapter<V2TIMMessage, BaseViewHolder> {
    /**
     * Every row inflates item_chat_message and there are no item types, so left and right bubbles
     * differ only in what convert sets.
     */
    public ChatMessageAdapter() {
        super(R.layout.item_chat_message);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, V2TIMMessage message) {
        // Same previews as the conversation list for the types without text.
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            // getTextElem is read only in this branch, where the element type is text.
            baseViewHolder.setText(R.id.tv_content, message.getTextElem().getText());
        } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            baseViewHolder.setText(R.id.tv_content, "[图片]");
        } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            baseViewHolder.setText(R.id.tv_content, "[自定义消息]");
        } else if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
            baseViewHolder.setText(R.id.tv_content, "[语音]");
        }
        ((LinearLayout) baseViewHolder.itemView).setGravity(message.isSelf() ? Gravity.END : Gravity.START);
        TextView tvContent = baseViewHolder.getView(R.id.tv_content);
        // Alignment, selection and color are set for both values of isSelf because a recycled row
        // may have shown the other side before. Only own messages are selected, so a state-based
        // background on tv_content can tell the two apart.
        tvContent.setSelected(message.isSelf());
        tvContent.setTextColor(ContextCompat.getColor(getContext(), message.isSelf() ? R.color.white : R.color.text_main));
    }
}
