/*
 * Lists, in send order, the scripts the bridge logged under its TAG in the current test. The list
 * holds only that test's scripts because Robolectric clears ShadowLog between tests.
 */
package com.brilavan;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public final class BridgeScripts {

    public static List<String> all() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }
}
