/*
 * Writes each changed invite ID into the base profile under invite_id. The value is cast to String
 * and passed through to putString unchanged.
 */
package com.tencent.qcloud.tuikit.tuicallengine.report;

import com.tencent.qcloud.tuikit.tuicallengine.state.ObservableValue.ValueListener;

public class InviteIdReporter implements ValueListener {
    public final ReportContext reportContext;

    public InviteIdReporter(ReportContext reportContext) {
        this.reportContext = reportContext;
    }

    @Override
    public void onValueChanged(Object value) {
        String inviteId = (String) value;
        ProfileStore.getInstance(reportContext.context, "profile_call_base").putString("invite_id", inviteId);
    }
}
