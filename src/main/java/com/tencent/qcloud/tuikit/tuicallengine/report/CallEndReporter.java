/*
 * Writes the elapsed-time string from ReportContext.elapsedSince for each new end time under
 * call_end in the status-detail profile. The value is cast to Long unchecked.
 */
package com.tencent.qcloud.tuikit.tuicallengine.report;

import com.tencent.qcloud.tuikit.tuicallengine.state.ObservableValue.ValueListener;

public class CallEndReporter implements ValueListener {
    public final ReportContext reportContext;

    public CallEndReporter(ReportContext reportContext) {
        this.reportContext = reportContext;
    }

    @Override
    public void onValueChanged(Object endTime) {
        String elapsed = ReportContext.elapsedSince(reportContext, (Long) endTime);
        ProfileStore.getInstance(reportContext.context, "profile_call_status_detail").putString("call_end", elapsed);
    }
}
