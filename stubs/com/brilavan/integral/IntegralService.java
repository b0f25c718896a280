// Stand-in for the operator's points (integral) redemption service, a billing-like server with pages:
// it keeps what the game reports and the orders opened through it, says redemption is closed, never
// reports an order paid, and has no pages (opening one is logged).
package com.brilavan.integral;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IntegralService {

    private static final String TAG = "IntegralService";

    private String integral = "";
    /** Order id -> whether the game has updated its state (handled it). */
    private final Map<String, Boolean> orders = new LinkedHashMap<>();

    public void openIntegralActivity(Activity activity) {
        Log.i(TAG, "no points page to open");
    }

    public void openNewIntegralActivity(Activity activity, String orderId) {
        orders.putIfAbsent(orderId, false);
        Log.i(TAG, "no page to open for order " + orderId);
    }

    public boolean redeemEnable() {
        return false;
    }

    public void reportIntegral(String data) {
        integral = data;
    }

    public String getIntegralData() {
        return integral;
    }

    public String getProductData() {
        return "";
    }

    public boolean isPaid(String orderId) {
        return false;
    }

    /** Paid orders not yet handled. */
    public List<String> getLostOrders() {
        List<String> lost = new ArrayList<>();
        for (Map.Entry<String, Boolean> order : orders.entrySet()) {
            if (!order.getValue() && isPaid(order.getKey())) {
                lost.add(order.getKey());
            }
        }
        return lost;
    }

    public void updateOrderState(String orderId) {
        orders.put(orderId, true);
    }
}
