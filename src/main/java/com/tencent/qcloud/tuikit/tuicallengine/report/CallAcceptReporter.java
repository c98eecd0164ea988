package com.tencent.qcloud.tuikit.tuicallengine.report;

import com.tencent.qcloud.tuikit.tuicallengine.state.ObservableValue.ProfileValueListener;

public class CallAcceptReporter implements ProfileValueListener {
    public final ReportContext reportContext;

    public CallAcceptReporter(ReportContext reportContext) {
        this.reportContext = reportContext;
    }

    @Override
    public void onValueChanged(Object acceptTimeObj) {
        // Records how long after the given timestamp the accept happened, as formatted by
        // ReportContext.elapsedSince.
        Long acceptTime = (Long) acceptTimeObj;
        String elapsed = ReportContext.elapsedSince(reportContext, acceptTime.longValue());
        ProfileStore.getInstance(reportContext.context, "profile_call_status_detail").putString("call_accept", elapsed);
    }
}
