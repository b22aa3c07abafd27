/*
 * Holds one process-wide skin mode, flat or solid, as a static value, and looks up drawables and
 * colours by resource name through ResourceFileUtil. Each mode maps to a _flat or _solid suffix in
 * a static table.
 */
package io.fennemex.oversea.distribute.ui.skin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

@Deprecated
public class SkinMode {
    public final static int MODE_FLAT = 0;
    public final static int MODE_SOLID = 1;
    private final static String SUFFIX_FLAT = "_flat";
    private final static String SUFFIX_SOLID = "_solid";

    private static SparseArray<String> sModeMap = new SparseArray<>();

    private static int sCurrentMode = 0;

    static {
        sModeMap.put(MODE_FLAT, SUFFIX_FLAT);
        sModeMap.put(MODE_SOLID, SUFFIX_SOLID);
    }

    /**
     * The context is not read. The result is the static mode last stored by setCurrentMode, which
     * is 0 (MODE_FLAT) at start.
     */
    public static int getCurrentMode(Context context) {
        return sCurrentMode;
    }

    public static void setCurrentMode(int mode) {
        sCurrentMode = mode;
    }

    public static Drawable getModeDrawable(Context context, String resName) {
        String modeResName = getModeResName(context, resName);
        return ResourceFileUtil.init(context).getDrawable(modeResName);
    }

    public static int getModeColor(Context context, String resName) {
        String modeResName = getModeResName(context, resName);
        return ResourceFileUtil.init(context).getColor(modeResName);
    }

    /**
     * Returns resName unchanged. Callers in this package pass the result straight to
     * ResourceFileUtil.
     */
    public static String getModeResName(Context context, String resName) {
        return resName;
    }

}
