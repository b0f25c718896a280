/*
 * Checks that FUtils.decode, after one launch of the activity, gives the same result for two keys
 * and reads its text only once.
 */
package com.brilavan.core.kinetic.utils;

import com.brilavan.creatorbridge.CreatorWbActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FUtilsTest {

    @Test
    public void decodeReadsTextOnceThroughTheAppsClassLoader() {
        Robolectric.buildActivity(CreatorWbActivity.class).setup().pause().stop().destroy();
        assertEquals("", FUtils.getInstance().decode("a"));
        assertEquals("", FUtils.getInstance().decode("b"));
        // One log line after two calls: the first decode loads the text and the second reuses it.
        assertEquals(1, ShadowLog.getLogsForTag("FUtils").size());
        assertEquals(" values = test data, not the app strings", ShadowLog.getLogsForTag("FUtils").get(0).msg);
    }
}
