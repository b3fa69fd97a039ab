// Stand-in for Umeng's UmengUpdateAgent (not served by any registry): there is no update service
// here, so it only keeps the setting.
package com.umeng.update;

public class UmengUpdateAgent {
    private static boolean sUpdateOnlyWifi;

    public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
        sUpdateOnlyWifi = updateOnlyWifi;
    }
}
