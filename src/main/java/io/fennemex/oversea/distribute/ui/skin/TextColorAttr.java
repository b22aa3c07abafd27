/*
 * Sets a TextView's text colour from a colour resource looked up by name through ResourceFileUtil,
 * or from a literal # value parsed by Color.parseColor. Drawable entries and views that are not
 * TextViews are ignored.
 */
package io.fennemex.oversea.distribute.ui.skin;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

class TextColorAttr extends BaseSkinAttr {
    @Override
    public void doApply(View view) {
        if (view instanceof TextView) {
            ResourceFileUtil resourceUtil = ResourceFileUtil.init(view.getContext());
            if (isColorType()) {
                ((TextView) view).setTextColor(resourceUtil.getColor(entryName));
            } else if (isColorValueType()) {
                ((TextView) view).setTextColor(Color.parseColor(entryName));
            }
        }
    }
}
