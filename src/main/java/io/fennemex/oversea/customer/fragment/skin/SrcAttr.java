/*
 * Sets an ImageView's image from a skin value. The value can be a drawable entry, a color entry or
 * a literal color; the last two are wrapped in a ColorDrawable.
 */
package io.fennemex.oversea.customer.fragment.skin;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SrcAttr extends BaseSkinAttr {

    public SrcAttr(IResourceFileUtil resourceFileUtil) {
        super(resourceFileUtil);
    }

    public void doApply(View view) {
        if (!(view instanceof ImageView)) {
            return;
        }
        if (isDrawableType()) {
            Drawable drawable = getDrawable(resourceFileUtil, entryName);
            // If the drawable cannot be found, the current image is left unchanged.
            if (drawable != null) {
                ((ImageView) view).setImageDrawable(drawable);
            }
        } else if (isColorType()) {
            ((ImageView) view).setImageDrawable(new ColorDrawable(resourceFileUtil.getColor(entryName)));
        } else if (isColorValueType()) {
            ((ImageView) view).setImageDrawable(new ColorDrawable(Color.parseColor(entryName)));
        }
    }

    /**
     * First asks the resource helper for the drawable by name. If that returns null, it looks for
     * a method declared on the helper's own class whose name equals the entry name and invokes it
     * without a receiver, so only a static no-argument method can supply the drawable. Any of the
     * three caught reflection failures is printed and leaves the result null.
     */
    private Drawable getDrawable(IResourceFileUtil util, String entryName) {
        Drawable drawable = util.getDrawable(entryName);
        if (drawable == null) {
            try {
                Method method = resourceFileUtil.getClass().getDeclaredMethod(entryName);
                drawable = (Drawable) method.invoke(null);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

}
