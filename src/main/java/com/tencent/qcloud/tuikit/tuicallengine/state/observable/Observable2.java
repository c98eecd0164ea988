package com.tencent.qcloud.tuikit.tuicallengine.state.observable;

import com.tencent.qcloud.tuikit.tuicallengine.state.ObservableValue.ProfileValueListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** A value whose observers are told when set() changes it. */
public class Observable2<T> {
    public final List<ProfileValueListener> observers = new ArrayList<>();
    private T value;

    public Observable2() {
    }

    public Observable2(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (Objects.equals(this.value, value)) {
            return;
        }
        this.value = value;
        for (ProfileValueListener observer : observers) {
            observer.onValueChanged(value);
        }
    }
}
