/*
 * Shares the activity that LifecycleManager last recorded on create or resume, through the one
 * instance SingletonParent keeps. The value stays set until the next such call, including after
 * pause or destroy.
 */
package com.brilavan.ad.common;

import android.app.Activity;

import com.brilavan.core.common.pattern.SingletonParent;

/** The activity in front, kept by LifecycleManager. */
public class SDKManager extends SingletonParent {

    private Activity currentActivity;

    public static SDKManager getInstance() {
        return (SDKManager) SingletonParent.getInstance(SDKManager.class);
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
