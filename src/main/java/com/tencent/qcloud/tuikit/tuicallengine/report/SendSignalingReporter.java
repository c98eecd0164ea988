package com.tencent.qcloud.tuikit.tuicallengine.report;

import com.tencent.qcloud.tuikit.tuicallengine.state.ObservableValue.ProfileValueListener;

public class SendSignalingReporter implements ProfileValueListener {
    public final ReportContext reportContext;

    public SendSignalingReporter(ReportContext reportContext) {
        this.reportContext = reportContext;
    }

    @Override
    public void onValueChanged(Object sendSignalTimeObj) {
        // The value is a start timestamp; only the elapsed-time string computed by ReportContext
        // is stored, never the raw time.
        Long sendSignalTime = (Long) sendSignalTimeObj;
        String elapsed = ReportContext.elapsedSince(reportContext, sendSignalTime.longValue());
        ProfileStore.getInstance(reportContext.context, "profile_call_status_detail").putString("send_signaling", elapsed);
    }
}
