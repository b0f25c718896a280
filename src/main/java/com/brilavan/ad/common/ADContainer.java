/*
 * Hands an ad agent the activity to open the ad in; a container holding null makes opening fail.
 */
package com.brilavan.ad.common;

import android.app.Activity;

/** The activity that an ad shows in. */
public class ADContainer {

    private final Activity activity;

    public ADContainer(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
