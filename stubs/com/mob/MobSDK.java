// Stand-in for Mob's SDK (com.mob), written from this app's calls: the app key it runs under.
package com.mob;

public class MobSDK {
    public static String getAppkey() {
        return "standin";
    }
}
