/*
 * Wraps a context so that layout inflation goes through a LayoutInflater whose Factory2 applies
 * skin attributes to every view it creates. getSystemService hands out one cached skinning
 * inflater per wrapper. The static getLayoutInflater first wraps any plain context, carrying its
 * theme over, and then returns a new skinning inflater.
 */
package io.fennemex.oversea.customer.fragment.skin;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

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
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            // The inflater is created lazily and cached, so repeated lookups on the same wrapper
            // share one instance; the inflater obtained from the superclass is kept as its orig.
            if (mLayoutInflater == null) {
                LayoutInflater localInflater = (LayoutInflater) super.getSystemService(name);
                mLayoutInflater = new SkinLayoutInflater(this, localInflater);
            }
            return mLayoutInflater;
        }
        // All other services pass through to the wrapped context unchanged.
        return super.getSystemService(name);
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        if (!(context instanceof SkinContextThemeWrapper)) {
            // From API 23 the existing Theme object can be passed to the wrapper directly. Earlier
            // releases rebuild the theme from its resource id instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context = new SkinContextThemeWrapper(context, context.getTheme());
            } else {
                int themeId = getThemeResId(context);
                context = new SkinContextThemeWrapper(context, themeId);
            }
        }
        // Each call returns a new inflater. Its one-argument constructor takes orig from
        // LayoutInflater.from(context), which on a wrapper resolves through getSystemService and
        // so returns the wrapper's cached skinning inflater.
        return new SkinLayoutInflater(context);
    }

    private static int getThemeResId(Context context) {
        int themeId = 0;
        try {
            // getThemeResId is reached by reflection. On any of the three caught failures the
            // stack trace is printed and 0 is returned, so the wrapper is built with theme id 0.
            Method method = Context.class.getDeclaredMethod("getThemeResId");
            method.setAccessible(true);
            themeId = (Integer) method.invoke(context);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return themeId;
    }

    private static class SkinLayoutInflater extends LayoutInflater {
        private LayoutInflater orig;

        SkinLayoutInflater(Context base) {
            this(base, LayoutInflater.from(base));
        }

        SkinLayoutInflater(Context base, LayoutInflater orig) {
            super(base);
            this.orig = orig;
            // Installing the factory here makes every view created by this inflater pass through
            // SkinInflaterFactory.
            setFactory2(new SkinInflaterFactory());
        }

        @Override
        public LayoutInflater cloneInContext(Context newContext) {
            // Clones keep skinning: the clone gets its own factory plus a clone of orig bound to
            // the new context.
            return new SkinLayoutInflater(newContext, orig.cloneInContext(newContext));
        }

        @Override
        public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
            return super.inflate(resource, root, attachToRoot);
        }
    }
}
