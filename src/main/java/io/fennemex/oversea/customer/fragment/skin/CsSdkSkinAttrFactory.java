/*
 * Built-in factory that maps the six sk_* layout attribute names to their handler classes,
 * matching names case-insensitively. Each handler gets a resource helper obtained from the current
 * game activity. When no activity is available, every name yields null and the attribute is
 * skipped.
 */
package io.fennemex.oversea.customer.fragment.skin;

import android.app.Activity;

import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.customer.util.ResourceFileUtil;

import java.util.ArrayList;
import java.util.List;

public class CsSdkSkinAttrFactory extends AbstractSkinAttrFactory {
    public static final String SK_STYLE_ATTR_NAME = "sk_style";
    public static final String SK_BACKGROUND_ATTR_NAME = "sk_background";
    public static final String SK_SRC_ATTR_NAME = "sk_src";
    public static final String SK_TEXTCOLOR_ATTR_NAME = "sk_textColor";
    public static final String SK_TEXT_ATTR_NAME = "sk_text";
    public static final String SK_SHADOWCOLOR_ATTR_NAME = "sk_shadowColor";

    @Override
    public BaseSkinAttr create(String attrName) {
        Activity gameActivity = CsSdkHelper.getGameActivity();
        BaseSkinAttr attr = null;
        // Without an activity no resource helper can be obtained. Returning null lets
        // Factory.create move on to the next factory.
        if (gameActivity == null) {
            return null;
        }
        // init is called once per create call, so once for each handler built.
        ResourceFileUtil resourceFileUtil = ResourceFileUtil.init(CsSdkHelper.getGameActivity());

        if (SK_BACKGROUND_ATTR_NAME.equalsIgnoreCase(attrName)) {
            attr = new BackgroundAttr(resourceFileUtil);
        } else if (SK_SRC_ATTR_NAME.equalsIgnoreCase(attrName)) {
            attr = new SrcAttr(resourceFileUtil);
        } else if (SK_TEXTCOLOR_ATTR_NAME.equalsIgnoreCase(attrName)) {
            attr = new TextColorAttr(resourceFileUtil);
        } else if (SK_TEXT_ATTR_NAME.equalsIgnoreCase(attrName)) {
            attr = new TextAttr(resourceFileUtil);
        } else if (SK_STYLE_ATTR_NAME.equalsIgnoreCase(attrName)) {
            attr = new StyleAttr(resourceFileUtil);
        } else if (SK_SHADOWCOLOR_ATTR_NAME.equalsIgnoreCase(attrName)) {
            attr = new ShadowColorAttr(resourceFileUtil);
        }
        // Names that match no branch return null; for example "sk_hint" falls through every
        // comparison.
        return attr;
    }

    @Override
    public List<String> getAttrNameList() {
        // These names are registered with SkinHelper when this factory is passed to addSdkFactory.
        // SkinHelper only looks up registered names, so a name handled in create but left out of
        // this list is never applied. A fresh list is built on each call.
        List<String> attrNameList = new ArrayList<>();
        attrNameList.add(SK_STYLE_ATTR_NAME);
        attrNameList.add(SK_BACKGROUND_ATTR_NAME);
        attrNameList.add(SK_SRC_ATTR_NAME);
        attrNameList.add(SK_TEXTCOLOR_ATTR_NAME);
        attrNameList.add(SK_TEXT_ATTR_NAME);
        attrNameList.add(SK_SHADOWCOLOR_ATTR_NAME);

        return attrNameList;
    }
}
