/*
 * Reads the sk_ skin attributes from the res-auto namespace of a view's attribute set and applies
 * each one that is present through its handler from the BaseSkinAttr factory.
 */
package io.fennemex.oversea.distribute.ui.skin;

import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class SkinHelper {
    static final String DEFAULT_SCHEMA_NAME = "http://schemas.android.com/apk/res-auto";
    static final String ENABLED_ATTR_NAME = "dcn_skin_enabled";
    static final String SK_BACKGROUND_ATTR_NAME = "sk_background";
    static final String SK_TEXTCOLOR_ATTR_NAME = "sk_textColor";
    static final String SK_TEXT_ATTR_NAME = "sk_text";
    static final String SK_SHADOWCOLOR_ATTR_NAME = "sk_shadowColor";
    static final String SK_SRC_ATTR_NAME = "sk_src";
    static final String SK_STYLE_ATTR_NAME = "sk_style";


    public static void applySkin(View view, AttributeSet attrs) {
        if (view == null) {
            return;
        }
        if (attrs == null) {
            return;
        }
        // sk_style is applied first, so attributes written directly on the view run afterwards and
        // set the same properties last.
        applyAttr(view, attrs, SK_STYLE_ATTR_NAME);
        applyAttr(view, attrs, SK_BACKGROUND_ATTR_NAME);
        applyAttr(view, attrs, SK_TEXTCOLOR_ATTR_NAME);
        applyAttr(view, attrs, SK_TEXT_ATTR_NAME);
        applyAttr(view, attrs, SK_SHADOWCOLOR_ATTR_NAME);
        applyAttr(view, attrs, SK_SRC_ATTR_NAME);
    }

    private static void applyAttr(View view, AttributeSet attrs, String attrName) {
        // Values are read raw, for example "@color/title_bg" or "#FF0000". A missing or empty
        // value means nothing is applied for that name.
        String attrValue = attrs.getAttributeValue(DEFAULT_SCHEMA_NAME, attrName);
        if (TextUtils.isEmpty(attrValue)) {
            return;
        }
        BaseSkinAttr skinAttr = BaseSkinAttr.Factory.create(attrName);
        if (skinAttr != null) {
            skinAttr.apply(view, attrs, attrName, attrValue);
        }
    }
}
