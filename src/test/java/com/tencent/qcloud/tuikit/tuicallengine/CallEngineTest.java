/*
 * Tests CallEngine.call under Robolectric with a plain Application, switching the stub IM
 * manager's ability on or off to act as paid or unpaid. setUp clears cached ProfileStore instances
 * so report files start empty, builds the engine and adds an observer that records each error and
 * event as a string in received. call runs the engine and then idles the main looper, since errors
 * and events reach observers through posted tasks. Failures are checked both in received and in
 * the "profile_call_status" preferences written during reporting.
 */
package com.tencent.qcloud.tuikit.tuicallengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.tuicallengine.dispatch.CallEventDispatcher;
import com.tencent.qcloud.tuikit.tuicallengine.report.ProfileStore;
import com.tencent.qcloud.tuikit.tuicallengine.report.ReportContext;
import com.tencent.qcloud.tuikit.tuicallengine.state.CallStateManager;
import com.tencent.qcloud.tuikit.tuicallengine.ui.CallUiState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallEngineTest {
    private CallEngine   engine;
    private List<String> received;

    @Before
    public void setUp() {
        // ProfileStore keeps its instances in a static collection, so without clearing it a test
        // would see values left by another.
        ProfileStore.instances.clear();
        V2TIMManager.getInstance().setAbility(false);
        engine = new CallEngine(RuntimeEnvironment.getApplication());
        received = new ArrayList<>();
        engine.eventDispatcher.observers.add(new CallEventDispatcher.Observer() {
            @Override
            public void onError(int errorCode, String errMsg) {
                System.out.println("onError " + errorCode + " " + errMsg);
                received.add("error " + errorCode);
            }

            @Override
            public void onEvent(TUICallDefine.Status status, Object data) {
                System.out.println("onEvent " + status);
                received.add("event " + status);
            }
        });
    }

    private void call(String groupId, String... userIds) {
        engine.call(groupId, Arrays.asList(userIds), TUICallDefine.MediaType.Video);
        // Observers are notified through the main looper; idling runs those tasks before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SharedPreferences status() {
        return ProfileStore.getInstance(engine.context, "profile_call_status").prefs;
    }

    private void assertFailed(int errorCode) {
        // Exactly one entry: the error, and no event.
        assertEquals(Collections.singletonList("error " + errorCode), received);
        assertEquals("fail", status().getString("result", null));
        assertEquals(errorCode, status().getInt("error_code", 0));
    }

    // The README example: unpaid, a one-to-one call is refused as not purchased.
    @Test
    public void unpaidOneToOneCallIsNotPurchased() {
        call(null, "user2");
        assertFailed(TUICallDefine.ERROR_PACKAGE_NOT_PURCHASED);
        // After the refusal the media type is Unknown and the timers are off.
        assertEquals(TUICallDefine.MediaType.Unknown, engine.state.mediaType.get());
        assertFalse(engine.state.timers.enabled.get());
    }

    @Test
    public void unpaidGroupOrSeveralUsersAreNotSupported() {
        call("group1", "user2");
        assertFailed(TUICallDefine.ERROR_PACKAGE_NOT_SUPPORTED);
        received.clear();
        // Two invitees without a group are refused as well.
        call(null, "user2", "user3");
        assertEquals(Collections.singletonList("error " + TUICallDefine.ERROR_PACKAGE_NOT_SUPPORTED), received);
    }

    @Test
    public void abilityErrorReachesObserverThroughHandler() {
        // A fresh report context lets the failure be written to the status file.
        engine.reportContext = new ReportContext(engine.context, engine.state);
        // onError does not notify at once: received stays empty and reportContext is already null,
        // and the error arrives only after idling.
        new CallStartCallback(engine, null, Collections.singletonList("user2"), engine.eventDispatcher).onError(6014, "offline");
        assertTrue(received.isEmpty());
        assertNull(engine.reportContext);
        shadowOf(Looper.getMainLooper()).idle();
        // The code 6014 reaches the observer and the status file unchanged.
        assertFailed(6014);
    }

    @Test
    public void paidCallWithStatusNoneNotifiesWaiting() {
        V2TIMManager.getInstance().setAbility(true);
        call(null, "user2");
        assertEquals(Collections.singletonList("event " + TUICallDefine.Status.Waiting), received);
        assertTrue(engine.state.timers.enabled.get());
        // A started call copies the room id and media type into the CallStateManager singleton and
        // subscribes to the invitee.
        assertEquals(engine.state.roomId, CallStateManager.SingletonHolder.INSTANCE.roomId);
        assertEquals(TUICallDefine.MediaType.Video, CallStateManager.SingletonHolder.INSTANCE.mediaType);
        assertTrue(V2TIMManager.getInstance().getSubscribedUsers().contains("user2"));
    }

    @Test
    public void paidCallWhileWaitingIsRepeated() {
        V2TIMManager.getInstance().setAbility(true);
        // A call made while already waiting is refused as repeated, and the status is set back to
        // None.
        engine.state.callStatus = TUICallDefine.Status.Waiting;
        call(null, "user2");
        assertFailed(TUICallDefine.ERROR_REQUEST_REPEATED);
        assertEquals(TUICallDefine.Status.None, engine.state.callStatus);
    }

    @Test
    public void paidCallRunsFlagQueryOnlyWhenFlagSet() {
        V2TIMManager.getInstance().setAbility(true);
        engine.uiState = new CallUiState();
        call(null, "user2");
        // With flag false the flag query does not run, so uiState stays disabled.
        assertFalse(engine.uiState.enabled);

        engine.flag = true;
        call(null, "user2");
        assertTrue(engine.uiState.enabled);
    }

    @Test
    public void flagCallbackTakesOnlyBooleans() {
        engine.uiState = new CallUiState();
        FlagCallback flagCallback = new FlagCallback(engine);
        flagCallback.onSuccess(Boolean.TRUE);
        assertTrue(engine.flag);
        assertTrue(engine.uiState.enabled);
        // A string or null result is ignored, leaving the earlier true in place.
        flagCallback.onSuccess("false");
        flagCallback.onSuccess(null);
        assertTrue(engine.flag);
        assertTrue(engine.uiState.enabled);
    }
}
