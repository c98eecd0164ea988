/*
 * Renders the chat conversation list from instant messaging SDK conversations. Each row shows the
 * name, a circular avatar, a preview of the last message, its formatted time and an unread badge.
 * The last row draws no bottom divider.
 */
package com.midevia.major.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.util.DateTimeUtil;
import com.midevia.major.R;
import com.midevia.major.util.GlideUtils;

import java.util.Date;

public class MessageAdapter extends BaseQuickAdapter<V2TIMConversation, BaseViewHolder> {
    public MessageAdapter() {
        super(R.layout.item_message);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, V2TIMConversation conversation) {
        LinearLayout llContent = baseViewHolder.getView(R.id.ll_content);
        // The conversation's index is looked up in the data list, so only the row at the final
        // index loses the divider; with 5 items, that is index 4.
        if (getItemPosition(conversation) == getData().size() - 1) {
            llContent.setBackground(null);
        } else {
            llContent.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bottom_stoke));
        }
        baseViewHolder.setText(R.id.tv_name, conversation.getShowName());
        V2TIMMessage lastMessage = conversation.getLastMessage();
        GlideUtils.loadCircleImage(getContext(), conversation.getFaceUrl(), baseViewHolder.getView(R.id.iv_head));
        // A recycled row drops the earlier conversation's preview and time first.
        baseViewHolder.setText(R.id.tv_message, "");
        baseViewHolder.setText(R.id.tv_time, "");
        if (lastMessage != null) {
            // Only text, image, custom and sound messages set a preview; other types show none.
            if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                baseViewHolder.setText(R.id.tv_message, conversation.getLastMessage().getTextElem().getText());
            } else if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                baseViewHolder.setText(R.id.tv_message, "[图片]");
            } else if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                baseViewHolder.setText(R.id.tv_message, "[自定义消息]");
            } else if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
                baseViewHolder.setText(R.id.tv_message, "[语音]");
            }
            // The SDK timestamp is in seconds, hence the multiply by 1000L into milliseconds (e.g.
            // 60 becomes 60000); a zero timestamp leaves the time blank.
            if (0 != lastMessage.getTimestamp()) {
                baseViewHolder.setText(R.id.tv_time, DateTimeUtil.getTimeFormatText(new Date(lastMessage.getTimestamp() * 1000L)));
            }
        }
        if (conversation.getUnreadCount() != 0) {
            baseViewHolder.getView(R.id.tv_count).setVisibility(View.VISIBLE);
            // Counts above 99 collapse to a badge, so 100 shows "99+" while 99 shows "99".
            if (conversation.getUnreadCount() > 99) {
                baseViewHolder.setText(R.id.tv_count, "99+");
            } else {
                // Concatenating with "" turns the int count into the text the badge needs.
                baseViewHolder.setText(R.id.tv_count, "" + conversation.getUnreadCount());
            }
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // between read and unread.
            baseViewHolder.getView(R.id.tv_count).setVisibility(View.INVISIBLE);
        }
    }
}
