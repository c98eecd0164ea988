/*
 * Holds the mutable state of one call: identifiers, role, status, invitees and timing. callId,
 * mediaType, deviceState and the four timing values are wrapped in ObservableField so other code
 * can watch them, while the rest are plain public fields read and written directly. The
 * constructor sets the starting values, and reset() returns the object to an idle state so one
 * instance can serve successive calls. Observers must be registered again after reset(), since it
 * empties every observer list.
 */
package com.tencent.qcloud.tuikit.tuicallengine.state;

import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;
import com.tencent.qcloud.tuikit.tuicallengine.dispatch.CallStatusHolder;
import com.tencent.qcloud.tuikit.tuicallengine.state.observable.ObservableField;

import java.util.ArrayList;
import java.util.List;

public class CallState {
    public ObservableField<String>                      callId;
    public ObservableField<TUICallDefine.MediaType>     mediaType;
    public ObservableField<CallStatusHolder.CallResult> deviceState;
    public int                                      roomId;
    public String                                   groupId;
    public TUICallDefine.Role                       callRole;
    public TUICallDefine.Status                     callStatus;
    public String                                   inviter;
    public boolean                                  isInRoom;
    public List<String>                             inviteeList;
    public boolean                                  handleInDevice;
    public String                                   extra;
    public TUICallDefine.CallParams                 callParams;
    public CallTiming                               timers;

    /**
     * groupId, inviter and extra are not set here, so they stay null until reset() sets them to
     * empty strings; roomId starts at 0.
     */
    public CallState() {
        inviteeList    = new ArrayList<>();
        callId         = new ObservableField<>();
        callRole       = TUICallDefine.Role.None;
        callStatus     = TUICallDefine.Status.None;
        mediaType      = new ObservableField<>(TUICallDefine.MediaType.Unknown);
        timers         = new CallTiming();
        callParams     = new TUICallDefine.CallParams();
        deviceState    = new ObservableField<>(CallStatusHolder.CallResult.Unknown);
    }

    /**
     * Non-static inner class, so each CallTiming belongs to an enclosing CallState; all four
     * values start at false or 0L, which reset() restores.
     */
    public class CallTiming {
        public ObservableField<Boolean> enabled;
        public ObservableField<Long>    startTime;
        public ObservableField<Long>    connectTime;
        public ObservableField<Long>    endTime;

        public CallTiming() {
            this.enabled     = new ObservableField<>(false);
            this.startTime   = new ObservableField<>(0L);
            this.connectTime = new ObservableField<>(0L);
            this.endTime     = new ObservableField<>(0L);
        }
    }

    /**
     * Restores every field to its initial value and detaches all observers
     * before resetting the observable values.
     */
    public void reset() {
        this.roomId          = 0;
        this.groupId         = "";
        this.inviter         = "";
        // Assigns a new list rather than clearing the old one, so a reference to the old list held
        // elsewhere keeps its entries.
        this.inviteeList     = new ArrayList<>();
        this.callRole        = TUICallDefine.Role.None;
        this.callStatus      = TUICallDefine.Status.None;
        this.isInRoom        = false;
        this.handleInDevice  = false;
        this.extra           = "";
        // Unlike the constructor, which creates a CallParams, this leaves callParams null, so code
        // reading it after a reset must check for null.
        this.callParams      = null;

        // Observers are detached before the values are written, so any notification set() may send
        // does not reach listeners of the finished call.
        this.timers.enabled.observers.clear();
        this.timers.startTime.observers.clear();
        this.timers.connectTime.observers.clear();
        this.timers.endTime.observers.clear();
        this.timers.enabled.set(false);
        this.timers.startTime.set(0L);
        this.timers.connectTime.set(0L);
        this.timers.endTime.set(0L);

        this.callId.observers.clear();
        this.mediaType.observers.clear();
        this.deviceState.observers.clear();
        this.callId.set("");
        this.mediaType.set(TUICallDefine.MediaType.Unknown);
        this.deviceState.set(CallStatusHolder.CallResult.Unknown);
    }

    @Override
    public String toString() {
        // Reads the observable fields through get(); extra, callParams, timers and deviceState are
        // left out of the text.
        return "CallState{"
                + "callId='" + callId.get()
                + ", roomId=" + roomId
                + ", groupId=" + groupId
                + ", callRole=" + callRole
                + ", mediaType=" + mediaType.get()
                + ", callStatus=" + callStatus
                + ", inviter=" + inviter
                + ", isInRoom=" + isInRoom
                + ", inviteeList=" + inviteeList
                + ", handleInDevice=" + handleInDevice
                + '}';
    }
}
