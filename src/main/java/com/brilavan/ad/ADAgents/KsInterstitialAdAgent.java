/*
 * Loads interstitial ads through the KsAdSDK load manager and shows them later. Each loaded ad is
 * kept in a SparseArray keyed by the ADParam id, which is how a load and a later open for the same
 * request find each other. loadIntersitial reports load success or failure to the ADParam.
 * openIntersitial attaches an interaction listener that forwards click, show, dismiss, error and
 * close events to that same ADParam, then shows the ad on the container's activity. A stored ad is
 * dropped on close or on a playback error, so a new load is needed before the next open with that
 * id.
 */
package com.brilavan.ad.ADAgents;

import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;

import java.util.List;

public class KsInterstitialAdAgent {

    public String TAG = "KsInterstitialAdAgent";
    public KsInterstitialAd mKsInterstitialAd;
    /**
     * Loaded ads keyed by ADParam.getId(); a second successful load for the same id overwrites the
     * earlier ad.
     */
    private SparseArray<KsInterstitialAd> ads = new SparseArray<>();

    public KsInterstitialAdAgent() {
    }

    public void loadIntersitial(final ADParam adParam) {
        mKsInterstitialAd = null;
        // The ad code must be a decimal slot id; a non-numeric code throws NumberFormatException
        // here, before any request is made.
        long id = Long.parseLong(adParam.getCode());
        KsScene scene = new KsScene.Builder(id).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene,
                new KsLoadManager.InterstitialAdListener() {

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        Log.e(TAG, "Intersitial video load fail,errorCode=" + errorCode + "errorMsg=" + errorMsg);
                        adParam.setStatusLoadFail("" + errorCode, errorMsg);
                    }

                    @Override
                    public void onInterstitialAdLoad(List<KsInterstitialAd> ksInterstitialAds) {
                        //请求联盟成功后，会通过此回调获取KsInterstitialAd对象
                        adParam.onDataLoaded();
                        // Only the first ad of a non-empty list is kept; a null or empty list
                        // counts as a load failure even though onDataLoaded has already been
                        // called.
                        if (ksInterstitialAds != null && ksInterstitialAds.size() > 0) {
                            adParam.setStatusLoadSuccess();
                            Log.i(TAG, "Intersitial load success");
                            ads.put(adParam.getId(), ksInterstitialAds.get(0));
                        } else {
                            adParam.setStatusLoadFail("", "Ad data is null");
                        }
                    }

                    @Override
                    public void onRequestResult(int i) {
                        Log.e(TAG, "Intersitial video  onRequestResult " + i);
                    }
                });
    }

    public void openIntersitial(final ADParam adParam, final ADContainer container) {
        // Null when no successful load was recorded for this id, or after the ad was closed or
        // failed to play; that case leads to the openFail branch at the end.
        KsInterstitialAd ksInterstitialAd = ads.get(adParam.getId());
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder().build();
        if (ksInterstitialAd != null) {
            ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Log.i(TAG, "ksInterstitialAd video click");
                    Toast.makeText(SDKManager.getInstance().getCurrentActivity(), "正在下载...", Toast.LENGTH_SHORT).show();
                    adParam.onClicked();
                }

                @Override
                public void onAdShow() {
                    adParam.onADShow();
                }

                //广告消失的回调处理
                @Override
                public void onPageDismiss() {
                    // Dismissing the ad page is what reports a successful open, while onAdClosed
                    // separately marks the status closed.
                    adParam.openSuccess();
                }

                @Override
                public void onSkippedAd() {
                    Log.i(TAG, "ksInterstitialAd Skip");
                }

                @Override
                public void onVideoPlayEnd() {
                    Log.i(TAG, "ksInterstitialAd play end");
                }

                @Override
                public void onVideoPlayError(int errorCode, int extra) {
                    Log.i(TAG, "Full screen video play error,errorCode=" + errorCode + ",extra" + extra);
                    // Error and extra codes are passed on as strings, and the ad is removed so a
                    // retry needs a fresh load.
                    adParam.openFail(errorCode+"", extra+"");
                    ads.remove(adParam.getId());
                }

                @Override
                public void onVideoPlayStart() {
                    Log.i(TAG, "ksInterstitialAd play Start");

                }

                @Override
                public void onAdClosed() {
                    adParam.setStatusClosed();
                    ads.remove(adParam.getId());
                    Log.i(TAG, "ksInterstitialAd video closed");
                }
            });
            // Showing needs a live activity; without one the listener is still attached, the open
            // fails at once and the ad stays stored for a later attempt.
            if (container!=null&&container.getActivity()!=null) {
                ksInterstitialAd.showInterstitialAd(container.getActivity(), playConfig);
            }else {
                Log.i(TAG,"container is null");
                adParam.openFail("", "container is null");
            }
        } else {
            Log.e(TAG, "Video is null or is not enable");
            adParam.openFail("", "Video is null or is not enable");
        }

    }
}
