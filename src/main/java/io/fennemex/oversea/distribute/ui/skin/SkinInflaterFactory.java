/*
 * A LayoutInflater.Factory2 that takes over view creation only for tags carrying
 * dcn_skin_enabled="true" in the res-auto namespace. It creates the view through the context's
 * LayoutInflater and then applies its sk_ attributes. Returning null for other tags, or when
 * creation fails, leaves those tags to the inflater's normal path.
 */
package io.fennemex.oversea.distribute.ui.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public class SkinInflaterFactory implements LayoutInflater.Factory2 {
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // The parent is ignored; both Factory2 entry points behave the same.
        return onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Defaults to false, so tags without the attribute are never created here.
        boolean enabledSkin = attrs.getAttributeBooleanValue(SkinHelper.DEFAULT_SCHEMA_NAME, SkinHelper.ENABLED_ATTR_NAME, false);
        View view = null;
        if (enabledSkin) {
            view = createView(name, context, attrs);
            if (view != null) {
                SkinHelper.applySkin(view, attrs);
            }
        }
        return view;
    }

    private View createView(String name, Context context, AttributeSet attrs) {
        int index = name.indexOf('.');
        View view = null;
        if (-1 == index) {
            // Matching ignores case. Any bare name not created under android.view. or
            // android.webkit. is retried under android.widget., so "TextView" becomes
            // android.widget.TextView.
            if ("View".equalsIgnoreCase(name) || "ViewGroup".equalsIgnoreCase(name)) {
                view = createView(name, context, attrs, "android.view.");

            } else if ("WebView".equalsIgnoreCase(name)) {
                view = createView(name, context, attrs, "android.webkit.");
            }
            if (view == null) {
                view = createView(name, context, attrs, "android.widget.");
            }

        } else {
            view = createView(name, context, attrs, null);
        }
        return view;
    }

    private View createView(String name, Context context, AttributeSet attrs, String prefix) {
        View view = null;
        try {
            view = LayoutInflater.from(context).createView(name, prefix, attrs);
        } catch (Exception e) {
            // a null result leaves inflation to the default inflater
        }
        return view;
    }
}
