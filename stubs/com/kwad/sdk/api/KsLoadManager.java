// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not rebuilt: one ad for a positive position id.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

public class KsLoadManager {

    public interface InterstitialAdListener {
        void onError(int errorCode, String errorMsg);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);

        void onRequestResult(int adCount);
    }

    /**
     * Calls back at once, whereas the Kuaishou SDK calls back after a network request.
     */
    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        if (scene.getPosId() <= 0) {
            listener.onError(-1, "invalid position id " + scene.getPosId());
            return;
        }
        listener.onRequestResult(1);
        listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
    }
}
