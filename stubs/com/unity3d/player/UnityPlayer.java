// Stand-in for the Unity engine's UnityPlayer, which the host game provides: it only logs each
// message that Unity would deliver, under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    /** The activity that the Unity host runs; the host sets it. */
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
