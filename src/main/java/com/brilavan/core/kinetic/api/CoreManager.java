/*
 * Shares one Application through the instance SingletonParent keeps. getApplication gives null
 * before any initContext call, and each later call replaces the value.
 */
package com.brilavan.core.kinetic.api;

import android.app.Application;

import com.brilavan.core.common.pattern.SingletonParent;

/** Holds the app's Application, set by GameManager.initContext. */
public class CoreManager extends SingletonParent {

    private Application application;

    public static CoreManager getInstance() {
        return (CoreManager) SingletonParent.getInstance(CoreManager.class);
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
