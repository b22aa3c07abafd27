/*
 * Sets a TextView's text color from a color entry or a literal hex color; drawable entries and
 * other views are left unchanged.
 */
package io.fennemex.oversea.customer.fragment.skin;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class TextColorAttr extends BaseSkinAttr {
    public TextColorAttr(IResourceFileUtil resourceFileUtil) {
        super(resourceFileUtil);
    }

    public void doApply(View view) {
        if (view instanceof TextView) {
            // A color entry is resolved through the resource helper; a literal value goes through
            // Color.parseColor, which accepts forms such as "#RRGGBB" and "#AARRGGBB".
            if (this.isColorType()) {
                ((TextView) view).setTextColor(resourceFileUtil.getColor(entryName));
            } else if (isColorValueType()) {
                ((TextView) view).setTextColor(Color.parseColor(entryName));
            }
        }
    }
}
