/*
 * Runs the activity's points and order calls through GameManager to an IntegralService and checks
 * the scripts that come back. GameManager is one shared instance, so each test first sets its own
 * service there.
 */
package com.brilavan.game;

import com.brilavan.creatorbridge.CreatorWbActivity;
import com.brilavan.integral.IntegralService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static com.brilavan.BridgeScripts.all;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class IntegralCallsTest {

    private final ActivityController<CreatorWbActivity> controller = Robolectric.buildActivity(CreatorWbActivity.class).setup();
    private final CreatorWbActivity activity = controller.get();
    private final Set<String> paid = new HashSet<>();

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void pointsComeBackAsDataAndUnpaidOrdersAreNeverHandedOn() {
        // A fresh service keeps points or orders left by earlier use of the shared GameManager out
        // of this test.
        GameManager.getInstance().integralService = new IntegralService();
        activity.reportIntegral("points=120");
        activity.getIntegralData();
        // The product callback carries only its label.
        activity.getProdouctData();
        activity.openIntegralActivity();
        // Opening pages sends no script; the service only records order o-1.
        activity.openNewIntegralActivity("o-1");
        // o-1 is unpaid, so neither this call nor the lost-order scan posts anything.
        activity.getOrderData("o-1");
        activity.getLostOrderData();
        assertEquals(Arrays.asList("cc.CoreManager.GetIntegralDataCallBack(\"points=120#integral\")",
                "cc.CoreManager.GetIntegralDataCallBack(\"#product\")"), all());
        assertFalse(activity.redeemEnable());
    }

    @Test
    public void paidOrderComesOutUntilItsStateIsUpdated() {
        // getLostOrders calls isPaid on the object, so the scan sees this override too.
        GameManager.getInstance().integralService = new IntegralService() {
            @Override
            public boolean isPaid(String orderId) {
                return paid.contains(orderId);
            }
        };
        activity.openNewIntegralActivity("o-1");
        activity.openNewIntegralActivity("o-2");
        paid.add("o-2");
        activity.getOrderData("o-1");
        activity.getOrderData("o-2");
        // o-2 is paid and not yet handled, so the scan posts it again.
        activity.getLostOrderData();
        activity.updateOrderState("o-2");
        // Once marked handled, o-2 drops out of the scan, which leaves two callbacks in all.
        activity.getLostOrderData();
        String callback = "cc.CoreManager.IntegralOutOrderIdCallBack(\"o-2\")";
        assertEquals(Arrays.asList(callback, callback), all());
    }
}
