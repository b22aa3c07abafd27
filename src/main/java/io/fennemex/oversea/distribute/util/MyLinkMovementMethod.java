/*
 * Lets a scrollable TextView also fire clickable spans. The scrolling handler sees every touch
 * first; a touch that lands on a span is then consumed, and its click fires on release.
 */
package io.fennemex.oversea.distribute.util;

import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class MyLinkMovementMethod extends ScrollingMovementMethod {

    /**
     * Handles touch events so that clickable spans receive clicks
     * while the text stays scrollable.
     *
     * @param widget the TextView being touched.
     * @param buffer The Text.
     * @param event  the touch event.
     * @return True if the event was handled, false otherwise.
     */
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {

        boolean ret = super.onTouchEvent(widget, buffer, event);
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates by removing padding and adding the
            // current scroll, so touches still hit the right text after scrolling.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            int endOfLine = layout.getLineEnd(line);
            Rect bounds = new Rect();
            layout.getLineBounds(line, bounds);
            // The touch must fall within the line's bounds, and an offset of endOfLine minus one
            // is not tested: on a line ending at 10, offset 9 gives 10 < 10 and is ignored.
            if (bounds.contains(x, y) && off + 1 < endOfLine) {
                ClickableSpan[] links = buffer.getSpans(off, off,
                        ClickableSpan.class);
                if (links.length > 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        links[0].onClick(widget);
                    }
                    // Returning true on down as well as up keeps the gesture with this view so the
                    // up event arrives; the click fires only on up.
                    return true;
                }
            }
        }

        return ret;
    }

    /**
     * Lazily created shared instance.
     */
    public static MovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new MyLinkMovementMethod();

        return sInstance;
    }

    private static MovementMethod sInstance;
}
