/*
 * Sets a TextView's text from a string resource entry, or else from the raw value itself.
 */
package io.fennemex.oversea.customer.fragment.skin;

import android.view.View;
import android.widget.TextView;

public class TextAttr extends BaseSkinAttr {

    public TextAttr(IResourceFileUtil resourceFileUtil) {
        super(resourceFileUtil);
    }

    @Override
    public void parse(String attrName, String attrValue) {
        // The base parse runs first only to record the name and value; both branches below then
        // overwrite whatever type and name it set.
        super.parse(attrName, attrValue);
        if (attrValue.startsWith("@string/")) {
            entryName = attrValue.replace("@string/", "");
            entryType = "string";
        } else {
            entryType = "stringValue";
            entryName = attrValue;
        }
    }

    @Override
    public void doApply(View view) {
        if (view instanceof TextView) {
            if (isStringType()) {
                ((TextView) view).setText(resourceFileUtil.getString(entryName));
            } else {
                ((TextView) view).setText(entryName);
            }
        }
    }

    boolean isStringType() {
        return "string".equalsIgnoreCase(entryType);
    }
}
