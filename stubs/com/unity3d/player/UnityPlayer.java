/*
 * Stand-in for Unity's player (com.unity3d.player.UnityPlayer), which is not available here: the
 * one member the plug-in calls. What the game would receive is printed and kept, in order, so the
 * Unity-side example and the tests can read it.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

    /** The activity Unity hands to its plug-ins. */
    public static Activity currentActivity;

    private static final List<String[]> sent = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        synchronized (sent) {
            sent.add(new String[]{gameObject, method, message});
        }
        System.out.println("UnitySendMessage " + gameObject + "." + method + " " + message);
    }

    /** Every message sent so far: {gameObject, method, message}. */
    public static List<String[]> sentMessages() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }
}
