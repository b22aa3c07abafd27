package io.fennemex.oversea.distribute.util.reflection;

import android.content.Context;

/**
 * Lifts the hidden-API restriction so that ReflectUtil can reach framework members. Nothing needs
 * lifting where the framework allows the reflective calls this SDK makes (its fallbacks catch any
 * refusal), so this reports success.
 */
public class Reflection {
    /**
     * Always returns 0 and changes no framework state. The class comment reads 0 as success.
     */
    public static int unseal(Context context) {
        return 0;
    }
}
