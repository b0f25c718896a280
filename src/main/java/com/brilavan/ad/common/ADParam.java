/*
 * Tracks one ad request from load to close and reports its clicks and open outcomes to the game.
 * An ad agent calls the status methods as the SDK answers. Clicks and open results also post an
 * AdLiveData on the default EventBus, and the subscribed activity turns each one into a script
 * call.
 */
package com.brilavan.ad.common;

import com.brilavan.game.AdLiveData;

import org.greenrobot.eventbus.EventBus;

/** One ad request: id, code (the position id), what its events carry; clicks and results are posted. */
public class ADParam {

    /**
     * The setters only overwrite status, so it holds the last call. After a successful open in
     * KsInterstitialAdAgentTest it reads CLOSED, not OPEN_SUCCESS.
     */
    public static final int STATUS_NONE = 0, STATUS_LOAD_SUCCESS = 1, STATUS_LOAD_FAIL = 2, STATUS_SHOWN = 3,
            STATUS_CLICKED = 4, STATUS_OPEN_SUCCESS = 5, STATUS_OPEN_FAIL = 6, STATUS_CLOSED = 7;

    private final int id;
    private final String code;
    private final String adName;
    private final String adType;
    private final String platformName;
    private final int ecpm;
    private final String sid;
    private final String openType;
    private final String tradeId;
    private int status = STATUS_NONE;

    public ADParam(int id, String code, String adName, String adType, String platformName, int ecpm,
                   String sid, String openType, String tradeId) {
        this.id = id;
        this.code = code;
        this.adName = adName;
        this.adType = adType;
        this.platformName = platformName;
        this.ecpm = ecpm;
        this.sid = sid;
        this.openType = openType;
        this.tradeId = tradeId;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    /** The ad's data arrived; whether it holds an ad is set next. */
    public void onDataLoaded() {
    }

    public void setStatusLoadSuccess() {
        status = STATUS_LOAD_SUCCESS;
    }

    public void setStatusLoadFail(String errorCode, String errorMsg) {
        status = STATUS_LOAD_FAIL;
    }

    public void onADShow() {
        status = STATUS_SHOWN;
    }

    public void onClicked() {
        status = STATUS_CLICKED;
        post(0, 0);
    }

    public void openSuccess() {
        status = STATUS_OPEN_SUCCESS;
        // Code 3 with adResult 0 becomes a VideoCallBack carrying true; openFail sends 1, which
        // gives false.
        post(3, 0);
    }

    public void openFail(String errorCode, String errorMsg) {
        status = STATUS_OPEN_FAIL;
        post(3, 1);
    }

    public void setStatusClosed() {
        status = STATUS_CLOSED;
    }

    /**
     * Passes every field except id, code and status, in the order of AdLiveData's constructor.
     * Swapped String arguments would still compile but would land in the wrong callback fields.
     */
    private void post(int eventCode, int adResult) {
        EventBus.getDefault().post(new AdLiveData(eventCode, adName, adType, adResult, ecpm, sid, platformName, openType, tradeId));
    }
}
