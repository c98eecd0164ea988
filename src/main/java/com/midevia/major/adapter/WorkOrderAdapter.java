/*
 * Renders work order rows with a client avatar, name and address, two status lines, an optional
 * service time, a feedback countdown and an action button. The integer status drives most of the
 * row. Status 4 shows a countdown to the order's end time. Statuses 0, 2 and 4 show the action
 * button. Each status picks the colour of both status lines and the button label.
 */
package com.midevia.major.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.midevia.major.R;
import com.midevia.major.bean.WorkOrderBean;
import com.midevia.major.util.GlideUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class WorkOrderAdapter extends BaseQuickAdapter<WorkOrderBean, BaseViewHolder> {
    public WorkOrderAdapter() {
        super(R.layout.item_work_order);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, WorkOrderBean workOrder) {
        GlideUtils.loadCircleImage(getContext(), workOrder.getHeadUrl(), baseViewHolder.getView(R.id.iv_head));
        baseViewHolder.setText(R.id.tv_name, workOrder.getClientName());
        baseViewHolder.setText(R.id.tv_locate, workOrder.getAddress());
        baseViewHolder.setText(R.id.tv_status, workOrder.getStatusNameUp());
        baseViewHolder.setText(R.id.tv_tip, workOrder.getStatusNameDown());
        if (!StringUtils.isEmpty(workOrder.getServerTime())) {
            baseViewHolder.setText(R.id.tv_time, "服务时间:" + workOrder.getServerTime());
        }
        // An empty or null server time hides the time view, so text left from a recycled row is
        // not seen.
        baseViewHolder.setGone(R.id.tv_time, StringUtils.isEmpty(workOrder.getServerTime()));
        baseViewHolder.setGone(R.id.tv_feedback_tip, !(workOrder.getStatus() == 4));
        if (workOrder.getStatus() == 4) {
            // The end time must match the yyyy-MM-dd HH:mm:ss pattern and is compared with the
            // current clock in milliseconds.
            long endLong = TimeUtils.string2Millis(workOrder.getEndTime(), "yyyy-MM-dd HH:mm:ss");
            long nowLong = System.currentTimeMillis();
            // Once the end time is reached or passed, the countdown gives way to a message urging
            // feedback soon.
            if (nowLong >= endLong) {
                baseViewHolder.setText(R.id.tv_feedback_tip, "请尽快反馈，否则将影响您的下一次接单");
            } else {
                // The remaining milliseconds are formatted as a clock time in GMT so no zone
                // offset is added, e.g. 5400000 ms shows as 01:30:00.
                Date date = new Date(endLong - nowLong);
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                baseViewHolder.setText(R.id.tv_feedback_tip,  "请于" + sdf.format(date) + "内反馈");
            }
        }
        TextView tvStatus = baseViewHolder.getView(R.id.tv_status);
        TextView tvTip = baseViewHolder.getView(R.id.tv_tip);
        baseViewHolder.setGone(R.id.tv_feedback_tip, !(workOrder.getStatus() == 4));
        // The action button shows only for statuses 0, 2 and 4; status 1 still gets a label in the
        // switch below but stays hidden.
        baseViewHolder.setGone(R.id.tv_action, !(workOrder.getStatus() == 0
                || workOrder.getStatus() == 2 || workOrder.getStatus() == 4));
        switch (workOrder.getStatus()) {
            case 0:
            case 1:
                tvStatus.setTextColor(Color.parseColor("#FF6600"));
                tvTip.setTextColor(Color.parseColor("#FF6600"));
                // With a service time set, the action becomes sign-in; without one, it asks the
                // user to set the service time.
                if (!StringUtils.isEmpty(workOrder.getServerTime())) {
                    baseViewHolder.setText(R.id.tv_action, "签到");
                } else {
                    baseViewHolder.setText(R.id.tv_action, "设置服务时间");
                }
                break;
            case 2:
                // Status 2 labels the action as sign-out.
                baseViewHolder.setText(R.id.tv_action, "签退");
                // falls through to use the same colours as status 3
            case 3:
                tvStatus.setTextColor(Color.parseColor("#09BA50"));
                tvTip.setTextColor(Color.parseColor("#09BA50"));
                break;
            case 4:
                tvStatus.setTextColor(Color.parseColor("#5373FF"));
                tvTip.setTextColor(Color.parseColor("#5373FF"));
                // Status 4 labels the action as going to record feedback.
                baseViewHolder.setText(R.id.tv_action, "去记录");
                break;
            // Status 5 only turns both lines grey, and statuses outside 0 to 5 match no case and
            // change no colour.
            case 5:
                tvStatus.setTextColor(Color.parseColor("#807E88"));
                tvTip.setTextColor(Color.parseColor("#807E88"));
                break;
        }
    }
}
