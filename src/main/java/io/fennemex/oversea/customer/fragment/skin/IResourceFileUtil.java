/*
 * Lookups by entry name that skin handlers use to resolve colors, drawables and strings.
 */
package io.fennemex.oversea.customer.fragment.skin;

import android.graphics.drawable.Drawable;

public interface IResourceFileUtil extends ISkinResourceAttr {
    int getColor(String colorName);

    Drawable getDrawable(String drawableName);

    String getString(String stringName);
}
