/*
 * Routes layout inflation through a skin-aware inflater. The theme wrapper hands out one cached
 * SkinLayoutInflater for the layout inflater service, and the static getLayoutInflater wraps any
 * other context before building one. The inner inflater creates each view itself, resolving bare
 * tag names under android.view, android.webkit or android.widget. When that yields nothing, it
 * calls the wrapped inflater's onCreateView through reflection. Every view it returns, including
 * null, is passed with its attributes to SkinHelper.applySkin.
 */
package io.fennemex.oversea.distribute.ui.skin;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Wraps Theme.
 */
public class SkinContextThemeWrapper extends ContextThemeWrapper {

    private Context base;

    private LayoutInflater mLayoutInflater;

    public SkinContextThemeWrapper(Context base, int themeRes) {
        super(base, themeRes);
        this.base = base;
    }

    public SkinContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
        this.base = base;
    }

    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            // The inflater is created once per wrapper and reused; the inflater obtained from
            // super is kept as its fallback.
            if (mLayoutInflater == null) {
                LayoutInflater inflater = (LayoutInflater) super.getSystemService(name);
                mLayoutInflater = new SkinLayoutInflater(this, inflater);
            }
            return mLayoutInflater;
        }
        return super.getSystemService(name);
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        if (!(context instanceof SkinContextThemeWrapper)) {
            // On API 23 and later the existing Theme object can be passed on directly. Older
            // releases get the theme resource id instead, read by reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context = new SkinContextThemeWrapper(context, context.getTheme());
            } else {
                int themeResId = getThemeResId(context);
                context = new SkinContextThemeWrapper(context, themeResId);
            }
        }
        // A new inflater is built on each call, unlike getSystemService, which caches one. Its
        // fallback comes from LayoutInflater.from on the wrapper.
        return new SkinLayoutInflater(context);
    }

    private static int getThemeResId(Context context) {
        // Stays 0 if the reflective call throws, and 0 is then used as the theme resource.
        int themeResId = 0;
        try {
            Method method = Context.class.getDeclaredMethod("getThemeResId", (Class[]) null);
            method.setAccessible(true);
            themeResId = (int) method.invoke(context);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return themeResId;
    }

    private static class SkinLayoutInflater extends LayoutInflater {

        private LayoutInflater orig;

        SkinLayoutInflater(Context context) {
            this(context, from(context));
        }

        SkinLayoutInflater(Context context, LayoutInflater orig) {
            super(context);
            this.orig = orig;
        }

        @Override
        public LayoutInflater cloneInContext(Context newContext) {
            // Both layers are cloned so that the fallback inflater also follows the new context.
            return new SkinLayoutInflater(newContext, orig.cloneInContext(newContext));
        }

        @Override
        public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
            // Delegates unchanged; skinning happens per view in onCreateView.
            return super.inflate(resource, root, attachToRoot);
        }

        @Override
        protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
            View textView = null;
            // tagName holds the qualified name only for the failure log.
            String tagName = name;
            try {
                // This mimics the {@code PhoneLayoutInflater} in the way it tries to inflate the base
                // classes, if this is a call to create a non-custom view.
                if (name.contains(".")) {
                    // A dotted name is treated as fully qualified and loaded with no prefix.
                    textView = createView(name, null, attrs);
                } else {
                    // Example: "ImageView" resolves to android.widget.ImageView, while "View" and
                    // "ViewGroup" resolve under android.view. and "WebView" under android.webkit.
                    if ("View".equals(name) || "ViewGroup".equals(name)) {
                        tagName = "android.view." + name;
                        textView = createView(name, "android.view.", attrs);
                    } else if ("WebView".equals(name)) {
                        tagName = "android.webkit." + name;
                        textView = createView(name, "android.webkit.", attrs);
                    } else {
                        tagName = "android.widget." + name;
                        textView = createView(name, "android.widget.", attrs);
                    }
                }
            } catch (InflateException e) {
                Log.e("skinWrapper", "inflate " + tagName + " failed");
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // Reached when direct creation threw. The wrapped inflater's protected onCreateView is
            // invoked reflectively, and any failure there leaves the view null.
            if (textView == null) {
                try {
                    Method onCreateMethod = orig.getClass().getDeclaredMethod("onCreateView", String.class, AttributeSet.class);
                    onCreateMethod.setAccessible(true);
                    textView = (View) onCreateMethod.invoke(orig, name, attrs);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Skin attributes are applied here to each view this inflater builds; applySkin
            // returns at once when the view is null.
            SkinHelper.applySkin(textView, attrs);
            return textView;
        }
    }
}
