/*
 * Drives KsInterstitialAdAgent inside a launched CreatorWbActivity and checks both ADParam's
 * status and the scripts it causes. The KsLoadManager and KsInterstitialAd shown here answer
 * within each call, so results are checked right after load and open without waiting.
 */
package com.brilavan.ad.ADAgents;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.creatorbridge.CreatorWbActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static com.brilavan.BridgeScripts.all;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class KsInterstitialAdAgentTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own resumed activity.
     */
    private final ActivityController<CreatorWbActivity> controller = Robolectric.buildActivity(CreatorWbActivity.class).setup();
    private final ADContainer container = new ADContainer(controller.get());
    private final KsInterstitialAdAgent agent = new KsInterstitialAdAgent();

    @After
    public void close() {
        // Destroy unregisters the activity from EventBus, so a later test's posts don't reach it.
        controller.pause().stop().destroy();
    }

    private static ADParam param(int id, String code) {
        // The id goes into sid and tradeId so callbacks can be told apart; id 3, for example,
        // gives sid3 and trade3.
        return new ADParam(id, code, "plaque", "interstitial", "kuaishou", 80, "sid" + id, "1", "trade" + id);
    }

    @Test
    public void loadIsAcceptedForAPositionIdAndRefusedOtherwise() {
        // 9001 passes KsLoadManager's check that posId is above 0; 0 fails it and ends in load
        // fail.
        ADParam accepted = param(1, "9001"), refused = param(2, "0");
        agent.loadIntersitial(accepted);
        agent.loadIntersitial(refused);
        assertEquals(ADParam.STATUS_LOAD_SUCCESS, accepted.getStatus());
        assertEquals(ADParam.STATUS_LOAD_FAIL, refused.getStatus());
    }

    @Test
    public void openAfterLoadIsClickedThenSucceeds() {
        ADParam adParam = param(3, "9001");
        agent.loadIntersitial(adParam);
        agent.openIntersitial(adParam, container);
        // The shown ad fires a click first, then the success result with its fields in order.
        assertEquals(Arrays.asList("cc.ADManager.AdClicked(\"plaque\")",
                "cc.ADManager.VideoCallBack(\"plaque#true#80#sid3#kuaishou#1#trade3\")"), all());
        // Close comes last, so status ends at CLOSED rather than OPEN_SUCCESS.
        assertEquals(ADParam.STATUS_CLOSED, adParam.getStatus());
    }

    @Test
    public void openFailsWithoutLoadOrWithoutActivity() {
        ADParam unloaded = param(4, "9001"), loaded = param(5, "9001");
        agent.openIntersitial(unloaded, container);
        agent.loadIntersitial(loaded);
        // The ad is loaded, but there is no activity to show it in, so this open fails too.
        agent.openIntersitial(loaded, new ADContainer(null));
        assertEquals(Arrays.asList(
                "cc.ADManager.VideoCallBack(\"plaque#false#80#sid4#kuaishou#1#trade4\")",
                "cc.ADManager.VideoCallBack(\"plaque#false#80#sid5#kuaishou#1#trade5\")"), all());
        assertEquals(ADParam.STATUS_OPEN_FAIL, unloaded.getStatus());
        assertEquals(ADParam.STATUS_OPEN_FAIL, loaded.getStatus());
    }
}
