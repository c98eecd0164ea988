/*
 * Tests call state reporting: a ReportContext built on a CallState observes its fields and writes
 * changed values into named ProfileStore preference files, read back here through read. setUp
 * clears cached stores so each test starts from empty files. The tests also check that reset
 * restores start values and drops observers, and that LoginManager follows the IM login status.
 */
package com.tencent.qcloud.tuikit.tuicallengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import com.tencent.qcloud.tuikit.tuicallengine.dispatch.CallStatusHolder;
import com.tencent.qcloud.tuikit.tuicallengine.report.ProfileStore;
import com.tencent.qcloud.tuikit.tuicallengine.report.ReportContext;
import com.tencent.qcloud.tuikit.tuicallengine.state.CallState;
import com.tencent.qcloud.tuikit.tuicallengine.state.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallStateReportTest {
    private Context context;

    @Before
    public void setUp() {
        ProfileStore.instances.clear();
        context = RuntimeEnvironment.getApplication();
    }

    private String read(String file, String key) {
        return ProfileStore.getInstance(context, file).prefs.getString(key, null);
    }

    @Test
    public void reportersWriteChangedValues() {
        CallState state = new CallState();
        // The constructor alone attaches the reporters to the state's observable fields; the
        // instance is not kept.
        new ReportContext(context, state);
        state.callId.set("call-1");
        state.mediaType.set(TUICallDefine.MediaType.Audio);
        state.deviceState.set(CallStatusHolder.CallResult.Fail);
        // A connect time five seconds ago is stored as elapsed milliseconds in call_accept, so at
        // least 5000.
        state.timers.connectTime.set(System.currentTimeMillis() - 5000);
        assertEquals("call-1", read("profile_call_base", "invite_id"));
        assertEquals("audio", read("profile_call_base", "media_type"));
        assertEquals("fail", read("profile_call_status", "result"));
        assertTrue(Long.parseLong(read("profile_call_status_detail", "call_accept")) >= 5000);
        // call_end stays unwritten because no end time was set.
        assertNull(read("profile_call_status_detail", "call_end"));

        // A blank file name gives the same store as "profile_call_base".
        assertSame(ProfileStore.getInstance(context, "profile_call_base"), ProfileStore.getInstance(context, " "));
        assertNotSame(ProfileStore.getInstance(context, "profile_call_base"), ProfileStore.getInstance(context, "profile_call_status"));
    }

    @Test
    public void resetRestoresStartValuesAndDropsObservers() {
        CallState state = new CallState();
        new ReportContext(context, state);
        state.roomId = 42;
        state.groupId = "group1";
        state.inviteeList.add("user2");
        state.callStatus = TUICallDefine.Status.Waiting;
        state.mediaType.set(TUICallDefine.MediaType.Video);
        // The media type was written before the reset, so the file keeps "video" while the state
        // goes back to Unknown with no observers, and later changes are not reported.
        state.reset();
        assertEquals("video", read("profile_call_base", "media_type"));
        assertTrue(state.mediaType.observers.isEmpty());
        assertEquals(TUICallDefine.MediaType.Unknown, state.mediaType.get());
        assertNull(state.callParams);
        // A reset state prints its start values: empty strings, zero, None, Unknown, false and an
        // empty list.
        assertEquals("CallState{callId=', roomId=0, groupId=, callRole=None, mediaType=Unknown, callStatus=None,"
                + " inviter=, isInRoom=false, inviteeList=[], handleInDevice=false}", state.toString());
    }

    @Test
    public void loggedInFollowsTheImLoginStatus() {
        V2TIMManager.getInstance().logout(null);
        // Idling lets the logout take effect before the status is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LoginManager.isLoggedIn());
        V2TIMManager.getInstance().login("user1", "sig", new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LoginManager.isLoggedIn());
        V2TIMManager.getInstance().logout(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LoginManager.isLoggedIn());
    }
}
