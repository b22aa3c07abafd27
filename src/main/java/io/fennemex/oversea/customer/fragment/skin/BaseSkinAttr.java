/*
 * Base for handlers that apply one skin attribute to an inflated view: apply stores the attribute
 * set and a weak view reference, parses the raw value into an entry type and entry name, then
 * passes the view to the subclass's doApply. The nested Factory keeps one process-wide list of
 * factories and asks them in order until one returns a handler.
 */
package io.fennemex.oversea.customer.fragment.skin;

import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseSkinAttr {
    public String attrName;
    public String attrValue;
    /**
     * After parse this is "color", "drawable" or "colorValue"; when the value matches none of
     * those prefixes it is left as it was.
     */
    public String entryType;
    public String entryName;
    protected IResourceFileUtil resourceFileUtil;
    protected WeakReference<View> viewRef;
    protected AttributeSet attrs;

    public BaseSkinAttr(IResourceFileUtil resourceFileUtil) {
        this.resourceFileUtil = resourceFileUtil;
    }

    public final void apply(View view, AttributeSet attrs, String attrName, String attrValue) {
        // attrs and viewRef must be set before parse runs, because StyleAttr.parse reads both of
        // them.
        this.attrs = attrs;
        viewRef = new WeakReference<>(view);
        parse(attrName, attrValue);
        doApply(view);
    }

    protected abstract void doApply(View view);

    protected void parse(String attrName, String attrValue) {
        this.attrName = attrName;
        this.attrValue = attrValue;
        if (attrValue.startsWith("@color/")) {
            // Example: "@color/title_bg" gives entryName "title_bg" and entryType "color".
            entryName = attrValue.replace("@color/", "");
            entryType = "color";
        } else if (attrValue.startsWith("@drawable/")) {
            entryName = attrValue.replace("@drawable/", "");
            entryType = "drawable";
        } else if (attrValue.startsWith("#")) {
            entryType = "colorValue";
            entryName = attrValue;
        }
    }

    public boolean isDrawableType() {
        return "drawable".equalsIgnoreCase(entryType);
    }

    public boolean isColorType() {
        return "color".equalsIgnoreCase(entryType);
    }

    public boolean isColorValueType() {
        return "colorValue".equalsIgnoreCase(entryType);
    }

    public static class Factory {
        private static List<AbstractSkinAttrFactory> factories = new ArrayList<>();

        public static void addSdkFactory(AbstractSkinAttrFactory factory) {
            // Inserting at index 0 means the most recently added factory is asked first and wins
            // when two factories handle the same name.
            factories.add(0, factory);
            List<String> attrNameList = factory.getAttrNameList();
            if (attrNameList != null && !attrNameList.isEmpty()) {
                for (String attrName : attrNameList) {
                    SkinHelper.registerAttrName(attrName);
                }
            }
        }

        /**
         * Returns null when the list is empty or no factory recognises the name.
         */
        public static BaseSkinAttr create(String attrName) {
            BaseSkinAttr attr = null;
            for (AbstractSkinAttrFactory factory : factories) {
                attr = factory.create(attrName);
                if (attr != null) {
                    break;
                }
            }
            return attr;
        }
    }
}
