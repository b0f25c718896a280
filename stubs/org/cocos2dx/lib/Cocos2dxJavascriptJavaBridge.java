// Stand-in for the Cocos2d-x engine's JS bridge (org.cocos2dx.lib): no JS engine runs here.
// evalString logs the script it is given, so a run reads what the game scripts would receive.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
