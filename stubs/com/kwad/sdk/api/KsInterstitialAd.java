// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not rebuilt: an interstitial ad, played as a viewer would.
package com.kwad.sdk.api;

import android.app.Activity;

public class KsInterstitialAd {

    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onPageDismiss();

        void onSkippedAd();

        void onVideoPlayEnd();

        void onVideoPlayError(int errorCode, int extra);

        void onVideoPlayStart();

        void onAdClosed();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        if (listener == null) {
            return;
        }
        // Fires all callbacks at once; the Kuaishou SDK reports each one later, as the ad plays.
        listener.onAdShow();
        listener.onVideoPlayStart();
        listener.onAdClicked();
        listener.onVideoPlayEnd();
        listener.onPageDismiss();
        listener.onAdClosed();
    }
}
