/*
 * Replays the activity's lifecycle callbacks into a LifecycleRegistry that the activity hands out
 * as its lifecycle, so observers follow it from create to destroy. On create and resume it also
 * records the activity in SDKManager for ad code. Each method must be called from the matching
 * activity callback, because the registry knows only what it is told.
 */
package com.brilavan.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.brilavan.ad.common.SDKManager;

public class LifecycleManager {

    private final LifecycleRegistry lifecycle;

    public LifecycleManager(LifecycleOwner owner) {
        lifecycle = new LifecycleRegistry(owner);
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        // Recorded before ON_CREATE goes out, so observers reacting to that event already find
        // this activity.
        SDKManager.getInstance().setCurrentActivity(activity);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    public void onStart() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    public void onResume(Activity activity) {
        // Set again on resume, so whichever activity returns to the front becomes the current one.
        SDKManager.getInstance().setCurrentActivity(activity);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    public void onPause(Activity activity) {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    public void onStop() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy() {
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** Takes the press: the game exits through its scripts. */
    public void onBackPressed() {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }
}
