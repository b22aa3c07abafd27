/*
 * Base class for the skin attribute handlers. The nested factory maps an sk_ attribute name,
 * ignoring case, to one handler subclass. apply stores the attribute set and a weak reference to
 * the view, parses the value into an entry type and name, and then lets the subclass push that
 * onto the view. parse reads the view back through viewRef, so apply must set viewRef before
 * calling parse.
 */
package io.fennemex.oversea.distribute.ui.skin;

import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;

abstract class BaseSkinAttr {
    protected AttributeSet attrs;
    public String attrName;
    public String attrValue;
    public String entryName;
    public String entryType;
    protected WeakReference<View> viewRef;

    public static class Factory {
        /**
         * Returns null for any name outside the six sk_ constants, so callers must check the
         * result. Because the comparison ignores case, "SK_TEXTCOLOR" still gets the text colour
         * handler.
         */
        public static BaseSkinAttr create(String attrName) {
            if (SkinHelper.SK_BACKGROUND_ATTR_NAME.equalsIgnoreCase(attrName)) {
                return new BackgroundAttr();
            } else if (SkinHelper.SK_TEXTCOLOR_ATTR_NAME.equalsIgnoreCase(attrName)) {
                return new TextColorAttr();
            } else if (SkinHelper.SK_TEXT_ATTR_NAME.equalsIgnoreCase(attrName)) {
                return new TextAttr();
            } else if (SkinHelper.SK_STYLE_ATTR_NAME.equalsIgnoreCase(attrName)) {
                return new StyleAttr();
            } else if (SkinHelper.SK_SHADOWCOLOR_ATTR_NAME.equalsIgnoreCase(attrName)) {
                return new ShadowColorAttr();
            } else if (SkinHelper.SK_SRC_ATTR_NAME.equalsIgnoreCase(attrName)) {
                return new SrcAttr();
            }
            return null;
        }
    }

    public final void apply(View view, AttributeSet attrs, String attrName, String attrValue) {
        this.attrs = attrs;
        this.viewRef = new WeakReference<>(view);
        parse(attrName, attrValue);
        doApply(view);
    }

    protected void parse(String attrName, String attrValue) {
        this.attrName = attrName;
        this.attrValue = attrValue;
        // Example: "@color/title_bg" gives entryType color and entryName title_bg. A value that
        // matches none of the three prefixes, such as "?attr/x", leaves entryType and entryName
        // unset on a new handler.
        if (attrValue.startsWith("@color/")) {
            entryName = attrValue.replace("@color/", "");
            entryType = "color";
            // The context comes from the weakly held view, so the view must still be reachable
            // while parse runs.
            entryName = SkinMode.getModeResName(viewRef.get().getContext(), entryName);

        } else if (attrValue.startsWith("@drawable/")) {
            entryName = attrValue.replace("@drawable/", "");
            entryType = "drawable";
            entryName = SkinMode.getModeResName(viewRef.get().getContext(), entryName);

        } else if (attrValue.startsWith("#")) {
            entryType = "colorValue";
            entryName = attrValue;
        }
    }

    protected abstract void doApply(View view);

    boolean isDrawableType() {
        return "drawable".equalsIgnoreCase(entryType);
    }

    boolean isColorType() {
        return "color".equalsIgnoreCase(entryType);
    }

    boolean isColorValueType() {
        return "colorValue".equalsIgnoreCase(entryType);
    }
}
