/*
 * Saves the elapsed-time string from ReportContext.elapsedSince for each new signaling send time
 * under send_signaling in the status-detail profile. The value is cast to Long unchecked.
 */
package com.tencent.qcloud.tuikit.tuicallengine.report;

import com.tencent.qcloud.tuikit.tuicallengine.state.ObservableValue.ValueListener;

public class SendSignalingReporter implements ValueListener {
    public final ReportContext reportContext;

    public SendSignalingReporter(ReportContext reportContext) {
        this.reportContext = reportContext;
    }

    @Override
    public void onValueChanged(Object sendSignalTime) {
        String elapsed = ReportContext.elapsedSince(reportContext, (Long) sendSignalTime);
        ProfileStore.getInstance(reportContext.context, "profile_call_status_detail").putString("send_signaling", elapsed);
    }
}
