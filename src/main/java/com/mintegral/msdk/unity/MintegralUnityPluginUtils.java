/*
 * Gives plugin code the activity the Unity host has stored in UnityPlayer.currentActivity.
 */
package com.mintegral.msdk.unity;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

public class MintegralUnityPluginUtils {

    /** The activity that the Unity host runs, or null when there is none. */
    public static Activity getActivity() {
        return UnityPlayer.currentActivity;
    }
}
