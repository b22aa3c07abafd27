/*
 * Maps a skin attribute name found in a layout to the customer-service attribute object that
 * applies it, using the chat skin pack's resource helper. getAttrNameList gives the names the skin
 * system looks for.
 */
package io.fennemex.oversea.chat.ui.skin;

import io.fennemex.oversea.chat.util.ChatResFileUtil;
import io.fennemex.oversea.customer.fragment.skin.AbstractSkinAttrFactory;
import io.fennemex.oversea.customer.fragment.skin.BackgroundAttr;
import io.fennemex.oversea.customer.fragment.skin.BaseSkinAttr;
import io.fennemex.oversea.customer.fragment.skin.ShadowColorAttr;
import io.fennemex.oversea.customer.fragment.skin.SrcAttr;
import io.fennemex.oversea.customer.fragment.skin.TextAttr;
import io.fennemex.oversea.customer.fragment.skin.TextColorAttr;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer-service skin attributes under the chat names (chat_background, chat_src,
 * chat_textColor, chat_text, chat_shadowColor), read from the chat skin pack.
 */
public class ChatSdkSkinAttrFactory extends AbstractSkinAttrFactory {

    @Override
    public BaseSkinAttr create(String attrName) {
        ChatResFileUtil res = ChatResFileUtil.getInstance();
        // Without a ChatResFileUtil instance no attribute can be applied, so every name yields
        // null.
        if (res == null) {
            return null;
        }
        // Names are compared ignoring case, and the first match wins in the order background, src,
        // text colour, text, shadow colour. Each new attribute object holds the same resource
        // helper.
        if (res.getBackGroundAttrName().equalsIgnoreCase(attrName)) {
            return new BackgroundAttr(res);
        } else if (res.getSrcAttrName().equalsIgnoreCase(attrName)) {
            return new SrcAttr(res);
        } else if (res.getTextColorAttrName().equalsIgnoreCase(attrName)) {
            return new TextColorAttr(res);
        } else if (res.getTextAttrName().equalsIgnoreCase(attrName)) {
            return new TextAttr(res);
        } else if (res.getShadowColorAttrName().equalsIgnoreCase(attrName)) {
            return new ShadowColorAttr(res);
        }
        // An unknown name gets null, so no attribute is made for it.
        return null;
    }

    @Override
    public List<String> getAttrNameList() {
        // A fresh list is built on each call.
        List<String> names = new ArrayList<>();
        names.add("chat_background");
        names.add("chat_src");
        names.add("chat_textColor");
        names.add("chat_text");
        names.add("chat_shadowColor");
        return names;
    }
}
