/*
 * Sets a text shadow on TextView targets from a colour resource or a literal # value, with a fixed
 * 4f radius and 4f x and y offsets. Drawable entries and views that are not TextViews are ignored.
 */
package io.fennemex.oversea.distribute.ui.skin;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

class ShadowColorAttr extends BaseSkinAttr {
    @Override
    protected void doApply(View view) {
        if (view instanceof TextView) {
            ResourceFileUtil resourceUtil = ResourceFileUtil.init(view.getContext());
            if (isColorType()) {
                ((TextView) view).setShadowLayer(4f, 4f, 4f, resourceUtil.getColor(entryName));
            } else if (isColorValueType()) {
                ((TextView) view).setShadowLayer(4f, 4f, 4f, Color.parseColor(entryName));
            }
        }
    }
}
