package com.tencent.qcloud.tuikit.tuicallengine.state;

public class ObservableValue {

    /** Told the new value each time an observed value changes. */
    public interface ProfileValueListener {
        void onValueChanged(Object value);
    }
}
