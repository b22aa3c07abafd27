/*
 * Inflation hook that creates each view itself and applies skin attributes to it before returning
 * it to the inflater. When it cannot create the view it returns null, and the inflater then falls
 * back to its normal creation path.
 */
package io.fennemex.oversea.customer.fragment.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public class SkinInflaterFactory implements LayoutInflater.Factory2 {
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = createView(name, context, attrs);
        if (view != null) {
            SkinHelper.applySkin(view, attrs);
        }
        return view;
    }

    private View createView(String name, Context context, AttributeSet attrs) {
        View view = null;
        // Names without a dot are short framework names. For example, "View" is tried under
        // android.view. first, "WebView" under android.webkit., and "TextView" goes straight to
        // android.widget.; a miss under the first prefix still falls back to android.widget.
        int index = name.indexOf('.');
        if (-1 == index) {
            if ("View".equalsIgnoreCase(name) || "ViewGroup".equalsIgnoreCase(name)) {
                view = createView(name, context, attrs, "android.view.");
            } else if ("WebView".equalsIgnoreCase(name)) {
                view = createView(name, context, attrs, "android.webkit.");
            }
            if (view == null) {
                view = createView(name, context, attrs, "android.widget.");
            }
        } else {
            // Fully qualified names, such as custom views, are loaded exactly as written.
            view = createView(name, context, attrs, null);
        }
        return view;
    }

    private View createView(String name, Context context, AttributeSet attrs, String prefix) {

        View view = null;
        try {
            // Any failure, such as the class not existing under the tried prefix, becomes null so
            // the next prefix or the inflater's own path can be tried.
            view = LayoutInflater.from(context).createView(name, prefix, attrs);
        } catch (Exception ignored) {

        }
        return view;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // The parent is not used; both Factory2 entry points share one creation path.
        return this.onCreateView(name, context, attrs);
    }
}
