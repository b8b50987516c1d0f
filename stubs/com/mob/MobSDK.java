// Stand-in for Mob's SDK (com.mob), written from this app's calls: the app key it runs under.
package com.mob;

public class MobSDK {
    private static final String APPKEY = "standin";

    public static String getAppkey() {
        return APPKEY;
    }
}
