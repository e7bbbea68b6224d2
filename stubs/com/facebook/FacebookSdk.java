package com.facebook;

/**
 * Stand-in for the Facebook SDK: the real SDK can only start with the app's own Facebook app id,
 * which the project does not have, so this only keeps the flag it is given.
 */
public final class FacebookSdk {

    private static boolean autoLogAppEventsEnabled;

    private FacebookSdk() {
    }

    public static void setAutoLogAppEventsEnabled(boolean flag) {
        autoLogAppEventsEnabled = flag;
    }
}
