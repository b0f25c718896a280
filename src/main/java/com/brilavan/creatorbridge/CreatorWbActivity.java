/*
 * Hosts the Cocos2d-x game view and bridges native events to the game's JavaScript. Ad results,
 * game events and order-id strings arrive on the main thread through EventBus subscriptions. Each
 * one becomes a cc.* JavaScript call string that is evaluated on the GL thread through
 * Cocos2dxHelper.runOnGLThread. Activity lifecycle callbacks are forwarded to a LifecycleManager,
 * whose Lifecycle is also what this activity reports; GameManager observes that lifecycle and
 * gates key handling. The public methods at the end hand requests straight to GameManager.
 */
package com.brilavan.creatorbridge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.brilavan.core.common.utils.Base64;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.game.AdLiveData;
import com.brilavan.game.GameEvent;
import com.brilavan.game.GameManager;
import com.brilavan.game.LifecycleManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CreatorWbActivity extends Cocos2dxActivity implements LifecycleOwner {

    GameManager gameManager;
    /**
     * Created with this activity as its owner, and supplies the Lifecycle that getLifecycle
     * returns.
     */
    LifecycleManager gameLifecycle = new LifecycleManager(this);
    public void AdClickedCall(final String adName)
    {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Evaluated on the GL thread, where the Cocos JavaScript bridge is called
                // throughout this class; e.g. adName "reward" yields
                // cc.ADManager.AdClicked("reward").
                String jsResult = "cc.ADManager.AdClicked(\"" + adName + "\")";
                Cocos2dxJavascriptJavaBridge.evalString(jsResult);
            }
        });
    }

    public void AdResultCall(boolean isSuccess, AdLiveData adLiveData)
    {
        // Fields are joined with '#' in a fixed order for the JS side to split, and are read on
        // the calling thread before the hop; e.g. name "video", success, ecpm 120 gives
        // "video#true#120#" followed by sid, platform name, open type and trade id.
        final String message = String.format("%s#%b#%d#%s#%s#%s#%s",adLiveData.getAdName(), isSuccess, adLiveData.getEcpm(), adLiveData.getSid(), adLiveData.getPalatformName(), adLiveData.getOpenType(), adLiveData.getTradeId());
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String jsResult = "cc.ADManager.VideoCallBack(\"" + message + "\")";
                Cocos2dxJavascriptJavaBridge.evalString(jsResult);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(AdLiveData adLiveData) {
        if(adLiveData != null){
            String adName = adLiveData.getAdName();
            String adType = adLiveData.getAdType();
            int adResult = adLiveData.getAdResult();
            LogUtil.e("CreatorWbActivity", "广告回调 code:"+adLiveData.getCode()+",adName:"+adName);
            // Code 0 is treated as a click and code 3 as a finished ad; any other code is only
            // logged.
            if(adLiveData.getCode() == 0){
                AdClickedCall(adName);
            }else if(adLiveData.getCode() == 3){
                // Banner results are never forwarded, and adType must be non-null here or equals
                // throws.
                if(!adType.equals("banner")){
                    LogUtil.e("CreatorWbActivity", "广告回调 adResult:"+adResult);
                    // An adResult of 0 is reported as success; any other value is reported as
                    // failure.
                    if(adResult == 0){
                        AdResultCall(true, adLiveData);
                    }else{
                        AdResultCall(false, adLiveData);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(GameEvent gameEvent) {
        if(gameEvent != null){
            Object[] objs = gameEvent.getObjs();
            // Types 1 and 2 both go to the user-info callback, and unlisted types are ignored.
            // objs must hold the exact types in order for each case, e.g. type 5 expects two
            // Integers and a String; a mismatch throws ClassCastException and unboxing a null
            // throws NullPointerException.
            switch (gameEvent.getEventType()){
                case 1:
                case 2:
                    getUserInfoResultCallCreator((boolean) objs[0], (String)objs[1]);
                    break;
                case 0:
                    loginResultCallCreator((boolean) objs[0]);
                    break;
                case 4:
                    requestGameParamCallCreator((String)objs[0], (Integer)objs[1]);
                    break;
                case 6:
                    requestIntegralDataCallCreator((String)objs[0], (String)objs[1]);
                    break;
                case 5:
                    requestCashInfoCallCreator((int) objs[0], (int) objs[1], (String) objs[2]);
                    break;
                case 8:
                    requestInviteInfoCallCreator((int)objs[0], (String)objs[1], (String)objs[2]);
                    break;
                case 7:
                    requestNetCashInfoCallCreator((int)objs[0], (String)objs[1], (String)objs[2]);
                    break;
                case 12:
                    requestHbGroupInfoCallCreator((int)objs[0], (String)objs[1], (String)objs[2]);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String data) {
        if (!TextUtils.isEmpty(data)) {
            // Expects "outOrderId#<id>"; "outOrderId#A17" splits on '#' so that element 1, "A17",
            // becomes the order id.
            if (data.contains("outOrderId#")) {
                String[] dataStr=data.split("#");
                final String orderId = dataStr[1];
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        String jsResult = "cc.CoreManager.IntegralOutOrderIdCallBack(\"" + orderId + "\")";
                        Cocos2dxJavascriptJavaBridge.evalString(jsResult);
                    }
                });
            }
        }
    }

    public void loginResultCallCreator(boolean result)
    {
        // State 0 means success and 1 failure, the same convention the other callbacks use.
        final int state = result ? 0 : 1;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String value = "login result";
                // Arguments are passed as single-quoted JS strings, with the text payload
                // Base64-encoded before quoting.
                String data = "'"+state+"','"+Base64.encode(value.getBytes())+"'";
                String jsResult = "cc.SocialManager.GetSocialCallBack("+data+");";
                Cocos2dxJavascriptJavaBridge.evalString(jsResult);
            }
        });
    }

    public void requestGameParamCallCreator(final String gameParam, final int state)
    {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String jsResult = "cc.CoreManager.GetGameConfigCallBack(\"" + state + "\")";
                Cocos2dxJavascriptJavaBridge.evalString(jsResult);
            }
        });
    }

    public void getUserInfoResultCallCreator(boolean result, final String info)
    {
        final int state = result ? 0 : 1;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // info must be non-null, and getBytes uses the platform default charset before
                // encoding.
                String data = "'"+state+"','"+Base64.encode(info.getBytes())+"'";
                String jsResult = "cc.SocialManager.GetUserInfoCallBack("+data+");";
                Cocos2dxJavascriptJavaBridge.evalString(jsResult);
            }
        });
    }

    public void requestIntegralDataCallCreator(final String data, final String msg)
    {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // JSONObject.quote turns the joined text into a valid JS string literal; data "10"
                // and msg "ok" become "10#ok" in quotes.
                String jsResult = "cc.CoreManager.GetIntegralDataCallBack(" + JSONObject.quote(data + "#" + msg) + ")";
                Cocos2dxJavascriptJavaBridge.evalString(jsResult);
            }
        });

    }

    public void requestCashInfoCallCreator(final int state, final int count, final String info)
    {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Only info is Base64-encoded; state and count are inserted as plain numbers
                // inside the quotes.
                String data = Base64.encode(info.getBytes());
                data = "'"+state+"','"+count+"','"+data+"'";
                String jsResult = "cc.CashManager.GetCashCallBack("+data+");";
                Cocos2dxJavascriptJavaBridge.evalString(jsResult);
            }
        });
    }

    public void requestInviteInfoCallCreator(final int state, final String sInviteCode, final String err)
    {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Only err is encoded here; the invite code is inserted as is.
                String data = Base64.encode(err.getBytes());
                data = "'"+state+"','"+sInviteCode+"','"+data+"'";
                String jsResult = "cc.InviteManager.GetInviteCallBack("+data+");";
                Cocos2dxJavascriptJavaBridge.evalString(jsResult);
            }
        });
    }

    public void requestNetCashInfoCallCreator(final int state, final String err, final String info)
    {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Only info is encoded; err is inserted as is between single quotes.
                String data = Base64.encode(info.getBytes());
                data = "'"+state+"','"+err+"','"+data+"'";
                String jsResult = "cc.NetCashManager.GetNetCashCallBack("+data+");";
                Cocos2dxJavascriptJavaBridge.evalString(jsResult);
            }
        });
    }

    public void requestHbGroupInfoCallCreator(final int state, final String err, final String info)
    {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Same layout as the net-cash callback: state, raw err, then Base64 info.
                String data = Base64.encode(info.getBytes());
                data = "'"+state+"','"+err+"','"+data+"'";
                String jsResult = "cc.HbGroupManager.GetHbGroupCallBack("+data+");";
                Cocos2dxJavascriptJavaBridge.evalString(jsResult);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwarded after the superclass has handled the focus change.
        gameLifecycle.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy ties the EventBus subscriptions to this
        // activity's lifetime.
        EventBus.getDefault().register(this);
        // GameManager is added as an observer before gameLifecycle.onCreate runs, so it is already
        // watching when the create step is dispatched.
        initViewModel();
        gameLifecycle.onCreate(savedInstanceState,this);

    }
    void initViewModel() {
        gameManager = GameManager.getInstance();
        gameManager.initContext(this);
        this.getLifecycle().addObserver(gameManager);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // CreatorWeb should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restores key handling from GameManager's isKey flag on resume; onPause turns it off
        // again.
        gameManager.setKeyEnable(gameManager.isKey(), 600);
        gameLifecycle.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        gameManager.setKeyEnable(false, 0);
        gameLifecycle.onPause(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling does not run and the decision is left
        // to gameLifecycle.
        gameLifecycle.onBackPressed();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this,intent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While keys are disabled, returning false leaves the event unhandled; otherwise releasing
        // back asks the game's JS to exit.
        if (!gameManager.getKeyEnable()) return false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    String jsResult = "cc.HomeMain.exitApp()";
                    Cocos2dxJavascriptJavaBridge.evalString(jsResult);
                }
            });
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!gameManager.getKeyEnable()) return false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back presses are consumed on key down so that only the key-up path acts on them.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        // LifecycleOwner is implemented by delegation, so the GameManager observer follows
        // gameLifecycle's state.
        return gameLifecycle.getLifecycle();
    }

    public void openIntegralActivity() {
        // These bridge methods add no logic; each forwards to the GameManager singleton and
        // returns its result unchanged.
        GameManager.getInstance().openIntegralActivity();
    }

    public boolean redeemEnable() {
        return GameManager.getInstance().redeemEnable();
    }

    public void reportIntegral(String data) {
        GameManager.getInstance().reportIntegral(data);
    }

    public void getIntegralData() {
        GameManager.getInstance().getIntegralData();
    }

    public void getProdouctData() {
        GameManager.getInstance().getProdouctData();
    }

    public void getOrderData(String orderId) {
        GameManager.getInstance().getOrderData(orderId);
    }

    public void getLostOrderData() {
        GameManager.getInstance().getLostOrderData();
    }

    public void updateOrderState(String orderId) {
        GameManager.getInstance().updateOrderState(orderId);
    }

    public void openNewIntegralActivity(String orderId) {
        GameManager.getInstance().openNewIntegralActivity(orderId);
    }

    public int getMusicVolume() {
        return GameManager.getInstance().getMusicVolume();
    }

    public String getWifiSSID() {
        return GameManager.getInstance().getWifiSSID();
    }
}
