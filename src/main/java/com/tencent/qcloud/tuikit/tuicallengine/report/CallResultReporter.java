/*
 * Stores each new call result as result in the call status profile, lower-casing the enum's
 * toString, so Fail is saved as fail. A null value throws when toString is called.
 */
package com.tencent.qcloud.tuikit.tuicallengine.report;

import com.tencent.qcloud.tuikit.tuicallengine.dispatch.CallStatusHolder.CallResult;
import com.tencent.qcloud.tuikit.tuicallengine.state.ObservableValue.ValueListener;

public class CallResultReporter implements ValueListener {
    public final ReportContext reportContext;

    public CallResultReporter(ReportContext reportContext) {
        this.reportContext = reportContext;
    }

    @Override
    public void onValueChanged(Object value) {
        CallResult result = (CallResult) value;
        String statusVal = result.toString().toLowerCase();
        ProfileStore.getInstance(reportContext.context, "profile_call_status").putString("result", statusVal);
    }
}
