package com.tencent.qcloud.tuikit.tuicallengine.report;

import com.tencent.qcloud.tuikit.tuicallengine.state.ObservableValue.ProfileValueListener;

public class CallEndReporter implements ProfileValueListener {
    public final ReportContext reportContext;

    public CallEndReporter(ReportContext reportContext) {
        this.reportContext = reportContext;
    }

    @Override
    public void onValueChanged(Object endTimeObj) {
        // Records the elapsed time to call end under "call_end", overwriting any earlier value.
        Long endTime = (Long) endTimeObj;
        String elapsed = ReportContext.elapsedSince(reportContext, endTime.longValue());
        ProfileStore.getInstance(reportContext.context, "profile_call_status_detail").putString("call_end", elapsed);
    }
}
