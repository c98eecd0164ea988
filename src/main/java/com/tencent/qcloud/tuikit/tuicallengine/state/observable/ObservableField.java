/*
 * Holds one value and a public list of ValueListeners. set() stores a changed value and then calls
 * each listener in the order added, on the caller's thread.
 */
package com.tencent.qcloud.tuikit.tuicallengine.state.observable;

import com.tencent.qcloud.tuikit.tuicallengine.state.ObservableValue.ValueListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** A value whose observers are told when set() changes it. */
public class ObservableField<T> {
    public final List<ValueListener> observers = new ArrayList<>();
    private T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        // Objects.equals makes null-to-null and equal values a no-op, so listeners hear only real
        // changes.
        if (Objects.equals(this.value, value)) {
            return;
        }
        this.value = value;
        for (ValueListener observer : observers) {
            observer.onValueChanged(value);
        }
    }
}
