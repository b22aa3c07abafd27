/*
 * Wraps another drawable and paints a small badge over one corner of it. State, alpha, color
 * filter, opacity, intrinsic size and bounds all go to the wrapped drawable, so the view keeps its
 * layout. draw() paints the wrapped drawable first, then, when enabled, the badge moved to the
 * chosen corner. The static showBadge installs the wrapper as a view's background the first time
 * and afterwards only toggles it.
 */
package io.fennemex.oversea.distribute.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class BadgeDrawable extends Drawable {

    public static final int TOP_LEFT = 0;
    public static final int TOP_RIGHT = 1;
    public static final int BOTTOM_LEFT = 2;
    public static final int BOTTOM_RIGHT = 3;

    /**
     * Corner values are bit fields: bit 0 set means right and bit 1 set means bottom, so
     * BOTTOM_RIGHT (3) has both bits set and TOP_LEFT (0) has neither.
     */
    private static final int X_MASK = 0x01;
    private static final int Y_MASK = 0x02;

    private Drawable orig;
    private Drawable badge;
    private boolean showBadge = true;
    /**
     * Gap in pixels between the badge and the two edges of its corner.
     */
    private int paddingX = 2; //px
    private int paddingY = 2; //px
    private int corner = TOP_RIGHT;

    public BadgeDrawable(Drawable orig, Drawable badge) {
        this.orig = orig;
        this.badge = badge;
    }

    public void showBadge(boolean show) {

        this.showBadge = show;
        invalidateSelf();
    }

    public void setPadding(int px, int py) {
        paddingX = px;
        paddingY = py;
        invalidateSelf();
    }

    public void setCorner(int corner) {
        this.corner = corner;
        invalidateSelf();
    }

    /**
     * State and constant state come from the wrapped drawable, so a copy made from
     * getConstantState is a plain copy of it, without the badge.
     */
    @Override
    public int[] getState() {
        return orig.getState();
    }

    @Override
    public boolean setState(int[] stateSet) {
        return orig.setState(stateSet);
    }

    @Override
    public ConstantState getConstantState() {
        return orig.getConstantState();
    }

    @Override
    public boolean isStateful() {
        return orig.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        orig.jumpToCurrentState();
    }

    @Override
    public void draw(Canvas canvas) {
        orig.draw(canvas);

        if (showBadge) {

            // The badge keeps its own bounds size and is placed with a canvas translate, which
            // assumes bounds starting at 0,0 as getBadge sets them. For example, TOP_RIGHT on
            // bounds 0,0,100,40 with a 16px badge and 2px padding draws at dx = 100 - 16 - 2 = 82
            // and dy = 2.
            int w = badge.getBounds().width();
            int h = badge.getBounds().height();
            Rect bounds = getBounds();

            float dx, dy;
            boolean isLeft = (corner & X_MASK) == 0;
            boolean isTop = (corner & Y_MASK) == 0;

            if (isLeft) {
                dx = bounds.left + paddingX;
            } else {
                dx = bounds.right - w - paddingX;
            }

            if (isTop) {
                dy = bounds.top + paddingY;
            } else {
                dy = bounds.bottom - h - paddingY;
            }

            // save and restore keep the translation from affecting later drawing on the same
            // canvas.
            canvas.save();
            canvas.translate(dx, dy);
            badge.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        orig.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        orig.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return orig.getOpacity();
    }

    @Override
    public int getIntrinsicWidth() {
        return orig.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return orig.getIntrinsicHeight();
    }

    /**
     * Both overloads update this drawable and the wrapped one, so getBounds() here matches the
     * area the wrapped drawable draws in.
     */
    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
        orig.setBounds(bounds);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        orig.setBounds(left, top, right, bottom);
    }

    /**
     * If the background is already a wrapper, only its flag changes. If it is not wrapped and show
     * is false, nothing happens, so a view without a badge keeps its background untouched.
     */
    public static void showBadge(View view, boolean show) {

        Drawable bg = view.getBackground();
        if (bg instanceof BadgeDrawable) {
            ((BadgeDrawable) bg).showBadge(show);
            return;
        }

        if (!show) {
            return;
        }

        // A transparent placeholder gives the wrapper something to delegate to when the view has
        // no background.
        if (bg == null) {
            bg = new ColorDrawable(Color.TRANSPARENT);
        }

        Drawable badge = getBadge();
        BadgeDrawable drawable = new BadgeDrawable(bg, badge);
        drawable.setCorner(TOP_RIGHT);
        drawable.showBadge(show);

        // Padding is read before setBackground and restored afterwards, because setting a
        // background can replace the view's padding with the drawable's own padding.
        int left = view.getPaddingLeft();
        int right = view.getPaddingRight();
        int top = view.getPaddingTop();
        int bottom = view.getPaddingBottom();

        view.setBackground(drawable);
        view.setPadding(left, top, right, bottom);
    }

    /**
     * A fixed 16x16 px red circle with a 2px white stroke. The bounds set here are the size that
     * draw() uses.
     */
    private static Drawable getBadge() {

        GradientDrawable circle = new GradientDrawable();
        circle.setColor(Color.RED);
        circle.setShape(GradientDrawable.OVAL);
        circle.setStroke(2, Color.WHITE);
        circle.setBounds(0, 0, 16, 16);

        return circle;
    }
}
