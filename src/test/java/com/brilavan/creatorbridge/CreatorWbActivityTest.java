/*
 * Launches CreatorWbActivity under Robolectric and checks what it hands the game scripts. Bus
 * events, back-key presses and device queries each show up as a call logged by the bridge and read
 * back with BridgeScripts.all. Each test starts with a fresh resumed activity, and close skips
 * destroying one the test already destroyed.
 */
package com.brilavan.creatorbridge;

import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.game.AdLiveData;
import com.brilavan.game.GameEvent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;

import static com.brilavan.BridgeScripts.all;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class CreatorWbActivityTest {

    private ActivityController<CreatorWbActivity> controller;
    private CreatorWbActivity activity;
    /**
     * This is the same default bus that ADParam and GameManager post to, so posts made here take
     * the same path as theirs.
     */
    private final EventBus bus = EventBus.getDefault();

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(CreatorWbActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void launchShowsGlViewAndRunsLifecycleUntilDestroy() {
        // The first child of the content frame is the GL view the activity creates.
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue(bus.isRegistered(activity));
        // Launch stored this activity's Application in CoreManager, which is what
        // GameManager.initContext does.
        assertSame(activity.getApplication(), CoreManager.getInstance().getApplication());
        LifecycleRegistry lifecycle = (LifecycleRegistry) activity.getLifecycle();
        assertEquals(Lifecycle.State.RESUMED, lifecycle.getCurrentState());
        assertEquals(1, lifecycle.getObserverCount());

        controller.pause().stop().destroy();
        assertEquals(Lifecycle.State.DESTROYED, lifecycle.getCurrentState());
        // Destroy unregisters the activity, so later posts on the shared bus don't reach it.
        assertFalse(bus.isRegistered(activity));
    }

    @Test
    public void backKeyAsksScriptsToExitOnlyWhileKeysAreEnabled() {
        // Keys are off right after launch, because resume's delayed enable waits for the main
        // looper to advance.
        assertFalse(pressBack());
        controller.pause().resume();
        // The enable after resume is 600 ms out: 599 ms is not enough, and one more millisecond
        // runs it.
        idleMainLooper(599, MILLISECONDS);
        assertFalse(pressBack());
        idleMainLooper(1, MILLISECONDS);
        // Down and up are both consumed while keys are on, yet only one exit script is sent per
        // press.
        assertTrue(pressBack());
        assertEquals(Arrays.asList("cc.HomeMain.exitApp()"), all());

        controller.pause();
        // Pause turns keys off at once.
        assertFalse(pressBack());
        // a pause within 600 ms of a resume is not undone by that resume's pending enable
        controller.resume().pause();
        idleMainLooper(1000, MILLISECONDS);
        assertFalse(pressBack());

        // Calling onBackPressed directly doesn't finish the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    private boolean pressBack() {
        // The up must match the down, so a press is consumed whole or not at all.
        boolean down = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(down, activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        return down;
    }

    @Test
    public void gameEventsReachTheirScriptCallbacks() {
        // Type 0 goes to GetSocialCallBack; true becomes '0', sent with text the activity
        // supplies.
        bus.post(new GameEvent(0, true));
        // Types 1 and 2 both go to GetUserInfoCallBack: false becomes '1', true becomes '0', and
        // the message goes as Base64.
        bus.post(new GameEvent(1, false, "info"));
        bus.post(new GameEvent(2, true, "info"));
        // Type 4 sends its second object as text, so 3 becomes "3".
        bus.post(new GameEvent(4, "param", 3));
        bus.post(new GameEvent(6, "data", "msg"));
        // The quotes and the newline are escaped, so the script stays one valid JS string.
        bus.post(new GameEvent(6, "{\"points\":5}", "line\nnext"));
        // Types 5, 8, 7 and 12 send the code and value in single quotes and the last text as
        // Base64.
        bus.post(new GameEvent(5, 0, 12, "cash"));
        bus.post(new GameEvent(8, 1, "CODE7", "bad code"));
        bus.post(new GameEvent(7, 0, "none", "net"));
        bus.post(new GameEvent(12, 2, "err", "group"));
        // Type 3 gives no script at all.
        bus.post(new GameEvent(3, "no such type"));
        assertEquals(Arrays.asList(
                "cc.SocialManager.GetSocialCallBack('0','bG9naW4gcmVzdWx0');",
                "cc.SocialManager.GetUserInfoCallBack('1','aW5mbw==');",
                "cc.SocialManager.GetUserInfoCallBack('0','aW5mbw==');",
                "cc.CoreManager.GetGameConfigCallBack(\"3\")",
                "cc.CoreManager.GetIntegralDataCallBack(\"data#msg\")",
                "cc.CoreManager.GetIntegralDataCallBack(\"{\\\"points\\\":5}#line\\nnext\")",
                "cc.CashManager.GetCashCallBack('0','12','Y2FzaA==');",
                "cc.InviteManager.GetInviteCallBack('1','CODE7','YmFkIGNvZGU=');",
                "cc.NetCashManager.GetNetCashCallBack('0','none','bmV0');",
                "cc.HbGroupManager.GetHbGroupCallBack('2','err','Z3JvdXA=');"), all());
    }

    @Test
    public void adAndOrderEventsReachTheirScriptCallbacks() {
        // Code 0 is a click, and only adName goes out.
        bus.post(new AdLiveData(0, "plaque", "interstitial", 0, 0, "", "", "", ""));
        // adResult 0 gives true; the fields join with # as adName, result, ecpm, sid, platform,
        // openType and tradeId.
        bus.post(new AdLiveData(3, "video", "reward", 0, 150, "s1", "ks", "1", "t9"));
        // Any other result, here 2, gives false.
        bus.post(new AdLiveData(3, "video", "reward", 2, 0, "s2", "ks", "0", "t10"));
        // A banner result gives no script.
        bus.post(new AdLiveData(3, "bottom", "banner", 0, 10, "s3", "ks", "0", "t11"));
        // A string without the outOrderId# prefix gives no script; with the prefix, the rest goes
        // to IntegralOutOrderIdCallBack.
        bus.post("payment done");
        bus.post("outOrderId#A-42");
        assertEquals(Arrays.asList(
                "cc.ADManager.AdClicked(\"plaque\")",
                "cc.ADManager.VideoCallBack(\"video#true#150#s1#ks#1#t9\")",
                "cc.ADManager.VideoCallBack(\"video#false#0#s2#ks#0#t10\")",
                "cc.CoreManager.IntegralOutOrderIdCallBack(\"A-42\")"), all());
    }

    @Test
    public void musicVolumeAndWifiSsidComeFromTheDevice() {
        ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        assertEquals(7, activity.getMusicVolume());

        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home-net");
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // Android quotes a UTF-8 network name, and the quotes reach the caller.
        assertEquals("\"home-net\"", activity.getWifiSSID());
    }
}
