/*
 * Event holding an unread count; the no-argument constructor leaves count at zero.
 */
package com.midevia.major.event;

public class IMUnreadCountEvent {

    long count;

    public IMUnreadCountEvent() {
    }

    public IMUnreadCountEvent(long count) {
        this.count = count;
    }

    public long getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
