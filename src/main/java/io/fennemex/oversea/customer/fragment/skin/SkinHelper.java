/*
 * Keeps the shared list of skin attribute names. For each newly inflated view, it looks up every
 * registered name among the view's app-namespace attributes and applies the ones that are present.
 */
package io.fennemex.oversea.customer.fragment.skin;

import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SkinHelper {
    static final String DEFAULT_SCHEMA_NAME = "http://schemas.android.com/apk/res-auto";
    static final String ENABLED_ATTR_NAME = "dcn_skin_enabled";

    private static List<String> registeredAttrName = new ArrayList<>();

    static void registerAttrName(String attrName) {
        // Duplicates are dropped, so a name registered by several factories is applied only once
        // per view.
        if (!registeredAttrName.contains(attrName)) {
            registeredAttrName.add(attrName);
        }
    }

    public static void applySkin(View view, AttributeSet attrs) {
        if (view == null) {
            return;
        }
        // A view created without an attribute set has nothing to skin.
        if (attrs == null) {
            return;
        }
        for (String attrName : registeredAttrName) {
            applyAttr(view, attrs, attrName);
        }
    }

    private static void applyAttr(View view, AttributeSet attrs, String attrName) {
        String attrValue = attrs.getAttributeValue(DEFAULT_SCHEMA_NAME, attrName);
        // Attributes missing from the layout come back null or empty and are skipped before any
        // handler is created.
        if (TextUtils.isEmpty(attrValue)) {
            return;
        }
        // A fresh handler is created for each view and attribute, so handler state is not shared
        // between views.
        BaseSkinAttr attr = BaseSkinAttr.Factory.create(attrName);
        if (attr != null) {
            attr.apply(view, attrs, attrName, attrValue);
        }
    }
}
