// Stand-in for the game engine's native side (the host program, not here): each call writes one
// log line, so a run shows what reached the game.
package com.alvelor.impt;

import android.util.Log;

public class RelayNative {
    private static final String TAG = "RelayNative";

    public static void LogMsg(String strMsg) {
        Log.i(TAG, "LogMsg " + strMsg);
    }

    public static void OnLogin(int nCode, String strInfo) {
        Log.i(TAG, "OnLogin " + nCode + " " + strInfo);
    }

    public static void OnPay(String strInfo) {
        Log.i(TAG, "OnPay " + strInfo);
    }

    public static void OnLogout() {
        Log.i(TAG, "OnLogout");
    }
}
