/*
 * Bridges game calls to the device and to the points service. It keeps the activity from
 * initContext, reads the music volume and Wi-Fi name through it, holds the back-key flag, and
 * relays points and order calls to its IntegralService. Results return on the default EventBus,
 * data as GameEvent type 6 and each paid order as an outOrderId# string.
 */
package com.brilavan.game;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleObserver;

import com.brilavan.core.common.pattern.SingletonParent;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.integral.IntegralService;

import org.greenrobot.eventbus.EventBus;

public class GameManager extends SingletonParent implements LifecycleObserver {

    /**
     * Null until initContext; getMusicVolume and getWifiSSID throw NullPointerException before
     * that call.
     */
    private Activity activity;
    private boolean keyEnable;
    private final Handler handler = new Handler(Looper.getMainLooper());
    IntegralService integralService = new IntegralService();

    public static GameManager getInstance() {
        return (GameManager) SingletonParent.getInstance(GameManager.class);
    }

    public void initContext(Activity activity) {
        this.activity = activity;
        CoreManager.getInstance().setApplication(activity.getApplication());
    }

    /** The game takes the back key. */
    public boolean isKey() {
        return true;
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    /** After delayMs on the main looper; a later call drops a pending one. */
    public void setKeyEnable(final boolean enable, long delayMs) {
        // Clears every pending change, so the latest call wins; for example, a pause just after a
        // resume keeps keys off.
        handler.removeCallbacksAndMessages(null);
        if (delayMs <= 0) {
            keyEnable = enable;
            return;
        }
        // In the activity test the enable queued by resume lands after 600 ms: at 599 ms keys are
        // still off.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyEnable = enable;
            }
        }, delayMs);
    }

    public int getMusicVolume() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public String getWifiSSID() {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Android quotes a UTF-8 network name and this passes it on unchanged, so home-net comes
        // back as "home-net".
        return wifiManager.getConnectionInfo().getSSID();
    }

    public void openIntegralActivity() {
        integralService.openIntegralActivity(activity);
    }

    public boolean redeemEnable() {
        return integralService.redeemEnable();
    }

    public void reportIntegral(String data) {
        integralService.reportIntegral(data);
    }

    public void getIntegralData() {
        // The activity joins data and label with #, so points=120 gives
        // GetIntegralDataCallBack("points=120#integral").
        EventBus.getDefault().post(new GameEvent(6, integralService.getIntegralData(), "integral"));
    }

    public void getProdouctData() {
        EventBus.getDefault().post(new GameEvent(6, integralService.getProductData(), "product"));
    }

    public void getOrderData(String orderId) {
        if (integralService.isPaid(orderId)) {
            // The activity strips the outOrderId# prefix and passes the rest, such as A-42, to
            // IntegralOutOrderIdCallBack.
            EventBus.getDefault().post("outOrderId#" + orderId);
        }
    }

    public void getLostOrderData() {
        for (String orderId : integralService.getLostOrders()) {
            EventBus.getDefault().post("outOrderId#" + orderId);
        }
    }

    public void updateOrderState(String orderId) {
        integralService.updateOrderState(orderId);
    }

    public void openNewIntegralActivity(String orderId) {
        integralService.openNewIntegralActivity(activity, orderId);
    }
}
