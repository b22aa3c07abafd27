/*
 * Expands an sk_style reference into the skin attributes that the style defines. parse reads the
 * style resource id from the view's attribute set and resolves sk_background, sk_text,
 * sk_textColor and sk_shadowColor through obtainStyledAttributes. It keeps one handler for each
 * non-empty value, and doApply then runs each handler on the same view. sk_src and sk_style are
 * not looked up inside the style.
 */
package io.fennemex.oversea.distribute.ui.skin;

import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;

import io.fennemex.oversea.distribute.util.Resource;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class StyleAttr extends BaseSkinAttr {
    private Map<BaseSkinAttr, Pair<String, String>> skinAttrs;

    @Override
    protected void parse(String attrName, String attrValue) {
        super.parse(attrName, attrValue);

        // Only resource references are expanded. A literal value still goes through the base parse
        // but produces no handlers, so doApply does nothing.
        if (attrValue.startsWith("@")) {
            View view = viewRef.get();
            if (view == null) {
                return;
            }
            // SparseArray keeps its keys sorted, so attr and skNames share ascending id order.
            // obtainStyledAttributes expects that order, and it lets TypedArray index i match
            // skNames[i].
            SparseArray<String> attrArray = new SparseArray<>();
            attrArray.put(Resource.attr.sk_background, SkinHelper.SK_BACKGROUND_ATTR_NAME);
            attrArray.put(Resource.attr.sk_text, SkinHelper.SK_TEXT_ATTR_NAME);
            attrArray.put(Resource.attr.sk_textColor, SkinHelper.SK_TEXTCOLOR_ATTR_NAME);
            attrArray.put(Resource.attr.sk_shadowColor, SkinHelper.SK_SHADOWCOLOR_ATTR_NAME);
            int[] attr = new int[attrArray.size()];
            int typedArraySize = attrArray.size();
            String[] skNames = new String[typedArraySize];
            int index = 0;

            for (int i = 0; i < attrArray.size(); i++) {
                int key = attrArray.keyAt(i);
                attr[i] = key;
                skNames[i] = attrArray.valueAt(i);
            }
            int styleRes = 0;
            // If the attribute appears more than once, the last match wins. If it is absent,
            // styleRes stays 0 and only the view's own attributes and the theme are read.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (attrName.equals(attrs.getAttributeName(i))) {
                    styleRes = attrs.getAttributeResourceValue(i, 0);
                }
            }
            TypedArray ta = view.getContext().obtainStyledAttributes(attrs, attr, 0, styleRes);
            // The LinkedHashMap keeps handlers in attribute-id order for doApply. Each key is a
            // new instance, so no entry replaces another.
            skinAttrs = new LinkedHashMap<>();
            while (index < typedArraySize) {
                String skName = skNames[index];
                String skValue = ta.getString(index);
                if (!TextUtils.isEmpty(skValue)) {
                    BaseSkinAttr skinAttr = BaseSkinAttr.Factory.create(skName);
                    if (skinAttr != null) {
                        skinAttrs.put(skinAttr, new Pair<>(skName, skValue));
                    }
                }
                index++;
            }
            // The TypedArray is recycled only after every value has been copied into skinAttrs.
            ta.recycle();
        }
    }

    @Override
    protected void doApply(View view) {
        if (view != null && skinAttrs != null && !skinAttrs.isEmpty()) {
            Set<Map.Entry<BaseSkinAttr, Pair<String, String>>> entrySet = skinAttrs.entrySet();
            for (Map.Entry<BaseSkinAttr, Pair<String, String>> entry : entrySet) {
                BaseSkinAttr skinAttr = entry.getKey();
                Pair<String, String> pair = entry.getValue();
                // Each nested handler gets the same attribute set and runs its own parse, so a
                // style value such as "@color/x" resolves as if it were written directly on the
                // view.
                skinAttr.apply(view, attrs, pair.first, pair.second);
            }
        }
    }


}
