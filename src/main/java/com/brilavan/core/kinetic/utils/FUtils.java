/*
 * Reads the classpath resource text.txt through the application's class loader, at most once per
 * instance, and logs its contents; decode triggers that read.
 */
package com.brilavan.core.kinetic.utils;

import com.brilavan.core.common.pattern.SingletonParent;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.api.CoreManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FUtils extends SingletonParent {

    private boolean loaded = false;

    private void loadTextOnce() {
        if (loaded)
            return;
        // The flag is set before reading, so a missing resource or an IOException is never retried
        // on later calls.
        loaded = true;
        ClassLoader loader = CoreManager.getInstance().getApplication().getClass().getClassLoader();
        InputStream inputStream = loader.getResourceAsStream("text.txt");
        if (inputStream == null)
            return;
        StringBuilder stringBuilder = new StringBuilder();
        InputStreamReader inputStreamReader = null;
        BufferedReader br = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream);
            br = new BufferedReader(inputStreamReader);
            // readLine drops line terminators, so lines are appended back to back, e.g. "ab" and
            // "cd" log as "abcd"; the loop ends once ready() reports no more buffered input.
            while (br.ready())
                stringBuilder.append(br.readLine());
            br.close();
        } catch (IOException e) {
            return;
        }
        LogUtil.i("FUtils", " values = " + stringBuilder.toString());
    }

    public static FUtils getInstance() {
        // Casts the shared instance that SingletonParent returns for FUtils.class.
        return (FUtils) SingletonParent.getInstance(FUtils.class);
    }

    public String decode(String path) {
        loadTextOnce();
        return "";
    }
}
