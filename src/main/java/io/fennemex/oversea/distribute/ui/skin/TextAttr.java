/*
 * Sets a TextView's text from sk_text. An @string/ reference is resolved by name through
 * StringResUtil, and any other value is used as literal text.
 */
package io.fennemex.oversea.distribute.ui.skin;

import android.view.View;
import android.widget.TextView;

import io.fennemex.oversea.distribute.util.StringResUtil;

class TextAttr extends BaseSkinAttr {
    @Override
    public void parse(String attrName, String attrValue) {
        super.parse(attrName, attrValue);
        // This replaces the base parse result; for example, "#FFF" is shown as the text "#FFF"
        // rather than treated as a colour.
        if (attrValue.startsWith("@string/")) {
            this.entryName = attrValue.replace("@string/", "");
            this.entryType = "string";
        } else {
            this.entryType = "stringValue";
            this.entryName = attrValue;
        }
    }

    @Override
    public void doApply(View view) {
        if (view instanceof TextView) {
            if (isStringType()) {
                String tempValue = StringResUtil.get(entryName);
                ((TextView) view).setText(tempValue);
            } else {
                ((TextView) view).setText(entryName);
            }
        }
    }

    boolean isStringType() {
        return "string".equalsIgnoreCase(entryType);
    }
}
