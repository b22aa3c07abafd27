/*
 * Applies a text shadow color to TextViews.
 */
package io.fennemex.oversea.customer.fragment.skin;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class ShadowColorAttr extends BaseSkinAttr {
    public ShadowColorAttr(IResourceFileUtil resourceFileUtil) {
        super(resourceFileUtil);
    }

    @Override
    protected void doApply(View view) {

        // Other views and drawable entries are ignored. The shadow radius and both offsets are
        // fixed at 4 pixels; only the color comes from the skin value.
        if (view instanceof TextView) {
            if (isColorType()) {
                ((TextView) view).setShadowLayer(4F, 4F, 4F, resourceFileUtil.getColor(entryName));
            } else if (isColorValueType()) {
                ((TextView) view).setShadowLayer(4F, 4F, 4F, Color.parseColor(entryName));
            }
        }
    }
}
