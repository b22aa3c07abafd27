/*
 * Expands a style reference into the individual skin attributes it sets. parse reads the values of
 * five known attributes through the view's context and the stored attribute set, and creates a
 * handler for each non-empty value. doApply then runs those handlers on the same view in that
 * order. It relies on apply having stored the view reference and the attributes before parse runs.
 */
package io.fennemex.oversea.customer.fragment.skin;

import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public class StyleAttr extends BaseSkinAttr {
    /**
     * Maps each nested handler to its attribute name and raw value, and LinkedHashMap keeps them
     * in creation order. The field stays null when the value is not a reference or the view has
     * already been collected.
     */
    private Map<BaseSkinAttr, Pair<String, String>> skinAttrs;

    public StyleAttr(IResourceFileUtil resourceFileUtil) {
        super(resourceFileUtil);
    }

    @Override
    protected void parse(String attrName, String attrValue) {
        super.parse(attrName, attrValue);
        // Only references such as "@style/..." are expanded. Any other value leaves skinAttrs
        // null, so doApply does nothing.
        if (attrValue.startsWith("@")) {
            View view = viewRef.get();
            if (view == null) {
                return;
            }

            // SparseArray keys are the attribute ids, so keyAt returns them in ascending order,
            // which is the order obtainStyledAttributes expects. If two ids are equal, only the
            // last name put survives.
            SparseArray<String> attrNameArray = new SparseArray<>();
            attrNameArray.put(resourceFileUtil.getBackGroundAttr(), resourceFileUtil.getBackGroundAttrName());
            attrNameArray.put(resourceFileUtil.getTextAttr(), resourceFileUtil.getTextAttrName());
            attrNameArray.put(resourceFileUtil.getTextColorAttr(), resourceFileUtil.getTextColorAttrName());
            attrNameArray.put(resourceFileUtil.getShadowColorAttr(), resourceFileUtil.getShadowColorAttrName());
            attrNameArray.put(resourceFileUtil.getSrcAttr(), resourceFileUtil.getSrcAttrName());

            int[] attrIds = new int[attrNameArray.size()];
            int len = attrNameArray.size();
            String[] attrNames = new String[len];
            for (int i = 0; i < attrNameArray.size(); i++) {
                attrIds[i] = attrNameArray.keyAt(i);
                attrNames[i] = attrNameArray.valueAt(i);
            }
            // Index i of the TypedArray corresponds to attrIds[i], so attrNames[i] names the value
            // read at that index.
            TypedArray typedArray = view.getContext().obtainStyledAttributes(attrs, attrIds);

            skinAttrs = new LinkedHashMap<>();
            for (int i = 0; i < len; i++) {
                String attrName1 = attrNames[i];
                String attrValue1 = typedArray.getString(i);
                if (!TextUtils.isEmpty(attrValue1)) {
                    // Handlers come from the shared factory list, so a name that no factory
                    // recognises is dropped.
                    BaseSkinAttr attr = BaseSkinAttr.Factory.create(attrName1);
                    if (attr != null) {
                        skinAttrs.put(attr, new Pair<>(attrName1, attrValue1));
                    }
                }
            }
            // Recycling returns the array to the pool, so it must not be read after this line.
            typedArray.recycle();
        }
    }

    @Override
    protected void doApply(View view) {
        if (view == null) {
            return;
        }
        if (skinAttrs == null || skinAttrs.isEmpty()) {
            return;
        }

        for (Map.Entry<BaseSkinAttr, Pair<String, String>> entry : skinAttrs.entrySet()) {
            BaseSkinAttr key = entry.getKey();
            Pair<String, String> value = entry.getValue();
            // Each nested handler runs its own parse with its own name and value, so a style value
            // that resolves to a literal such as "#FF0000" is applied as a literal color.
            key.apply(view, attrs, value.first, value.second);
        }
    }
}
