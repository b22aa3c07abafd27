/*
 * Single-method hook that takes a bitmap and returns a decorated bitmap.
 */
package io.fennemex.oversea.customer.volley.toolbox.bitmap.decorator;

import android.graphics.Bitmap;

public interface BitmapDecorator {
    Bitmap decorate(Bitmap bitmap);
}
