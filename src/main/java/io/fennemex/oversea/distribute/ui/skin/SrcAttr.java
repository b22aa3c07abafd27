/*
 * Sets an ImageView's image from the parsed entry: either a named drawable, or a solid
 * ColorDrawable built from a colour resource or a literal # value.
 */
package io.fennemex.oversea.distribute.ui.skin;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

class SrcAttr extends BaseSkinAttr {
    @Override
    public void doApply(View view) {
        if (view != null) {
            ResourceFileUtil resourceUtil = ResourceFileUtil.init(view.getContext());
            Drawable drawable;
            if (isDrawableType()) {
                drawable = resourceUtil.getDrawable(entryName);
                // A drawable that cannot be found keeps the current image, while both colour
                // branches always replace it.
                if (drawable != null) {
                    ((ImageView) view).setImageDrawable(drawable);
                }
            } else if (isColorType()) {
                drawable = new ColorDrawable(resourceUtil.getColor(entryName));
                ((ImageView) view).setImageDrawable(drawable);
            } else if (isColorValueType()) {
                drawable = new ColorDrawable(Color.parseColor(entryName));
                ((ImageView) view).setImageDrawable(drawable);
            }
        }
    }
}
