/*
 * Records the call's media type in the base profile under media_type, lower-casing the enum's
 * toString. For example, a constant printing as Audio is stored as audio, and a null value throws
 * when toString is called.
 */
package com.tencent.qcloud.tuikit.tuicallengine.report;

import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;
import com.tencent.qcloud.tuikit.tuicallengine.state.ObservableValue.ValueListener;

public class MediaTypeReporter implements ValueListener {
    public final ReportContext reportContext;

    public MediaTypeReporter(ReportContext reportContext) {
        this.reportContext = reportContext;
    }

    @Override
    public void onValueChanged(Object mediaTypeVal) {
        TUICallDefine.MediaType mediaType = (TUICallDefine.MediaType) mediaTypeVal;
        String mediaTypeName = mediaType.toString().toLowerCase();
        ProfileStore.getInstance(reportContext.context, "profile_call_base").putString("media_type", mediaTypeName);
    }
}
