package com.tencent.qcloud.tuikit.tuicallengine.state;

public class ObservableValue {

    /** Told the new value each time an observed value changes. */
    public interface ValueListener {
        /**
         * value is untyped; listeners cast it to the field's type.
         */
        void onValueChanged(Object value);
    }
}
