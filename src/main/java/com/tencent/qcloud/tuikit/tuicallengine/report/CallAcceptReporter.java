/*
 * Stores the string from ReportContext.elapsedSince for each new accept time under call_accept in
 * the status-detail profile. The value is cast to Long without a check, so any other type throws.
 */
package com.tencent.qcloud.tuikit.tuicallengine.report;

import com.tencent.qcloud.tuikit.tuicallengine.state.ObservableValue.ValueListener;

public class CallAcceptReporter implements ValueListener {
    public final ReportContext reportContext;

    public CallAcceptReporter(ReportContext reportContext) {
        this.reportContext = reportContext;
    }

    @Override
    public void onValueChanged(Object acceptTime) {
        String elapsed = ReportContext.elapsedSince(reportContext, (Long) acceptTime);
        ProfileStore.getInstance(reportContext.context, "profile_call_status_detail").putString("call_accept", elapsed);
    }
}
