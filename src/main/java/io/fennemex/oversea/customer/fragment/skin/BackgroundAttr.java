package io.fennemex.oversea.customer.fragment.skin;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Skin attribute sk_background: the view's background from the skin pack's drawables or colours,
 * or a literal colour value.
 */
public class BackgroundAttr extends BaseSkinAttr {

    public BackgroundAttr(IResourceFileUtil resourceFileUtil) {
        super(resourceFileUtil);
    }

    public void doApply(View view) {
        // Checked in this order: drawable, then colour, then literal. A missing drawable leaves
        // the old background in place.
        if (isDrawableType()) {
            Drawable drawable = resourceFileUtil.getDrawable(entryName);
            if (drawable != null) {
                view.setBackground(drawable);
            }
        } else if (isColorType()) {
            view.setBackground(new ColorDrawable(resourceFileUtil.getColor(entryName)));
        } else if (isColorValueType()) {
            // Color.parseColor throws IllegalArgumentException for a string it doesn't know.
            view.setBackground(new ColorDrawable(Color.parseColor(entryName)));
        }
    }
}
