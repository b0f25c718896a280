// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not rebuilt: how an ad plays; no settings are used.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

    public static class Builder {

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
