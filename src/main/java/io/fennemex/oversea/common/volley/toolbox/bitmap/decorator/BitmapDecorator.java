package io.fennemex.oversea.common.volley.toolbox.bitmap.decorator;

import android.graphics.Bitmap;

/**
 * 图片装饰器,可以将图片进行效果处理(圆形图片、圆角图片等)
 */
public interface BitmapDecorator {

    /**
     * 对图片进行效果处理
     * @param bitmap
     * @return
     */
    Bitmap decorate(Bitmap bitmap);
}
