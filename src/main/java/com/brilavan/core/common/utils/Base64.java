/*
 * Encodes through Android's codec, so it needs an Android or Robolectric runtime.
 */
package com.brilavan.core.common.utils;

public class Base64 {

    /** The Base64 text of data, on one line. */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
