/*
 * Returns the current time in milliseconds as a decimal string.
 */
package com.aldanor.app.utils;

public class RandCodeGen {
    public static String random() {
        // Two calls within the same millisecond return the same string.
        return Long.toString(System.currentTimeMillis());
    }
}
