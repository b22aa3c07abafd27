/*
 * Applies a skin entry to a view's background, choosing by entry type between a named drawable, a
 * named color or a literal color string.
 */
package io.fennemex.oversea.distribute.ui.skin;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

class BackgroundAttr extends BaseSkinAttr {
    @Override
    public void doApply(View view) {
        // Same rules as SrcAttr, applied to the view's background: a missing drawable leaves the
        // current background in place.
        if (view != null) {
            ResourceFileUtil resourceUtil = ResourceFileUtil.init(view.getContext());
            if (isDrawableType()) {
                Drawable drawable = resourceUtil.getDrawable(entryName);
                if (drawable != null) {
                    view.setBackground(drawable);
                }
            } else if (isColorType()) {
                // Wrapped in a ColorDrawable because setBackground takes a drawable, not a color
                // int.
                view.setBackground(new ColorDrawable(resourceUtil.getColor(entryName)));
            } else if (isColorValueType()) {
                // Here entryName is itself the color text, such as "#FF0000"; Color.parseColor
                // throws IllegalArgumentException on text it cannot read.
                view.setBackground(new ColorDrawable(Color.parseColor(entryName)));
            }
        }
    }
}
