/*
 * Base for small tip dialogs shown as fragments. show() fills in the default tips layout, and
 * onCreateView inflates it through the skin wrapper. onViewCreated then hands the content view to
 * a ViewBinder that was set beforehand. TipsLayoutViewBinder looks up the title, content, remark
 * and button views, then calls the subclass's onBind to fill them. setContentHtml turns HTML into
 * text whose links call back through OnUrlClickListener instead of opening by themselves. The
 * window's width is capped and its height wraps the content.
 */
package io.fennemex.oversea.distribute.ui;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import io.fennemex.oversea.distribute.ui.skin.SkinContextThemeWrapper;
import io.fennemex.oversea.distribute.util.MyLinkMovementMethod;
import io.fennemex.oversea.distribute.util.Resource;
import io.fennemex.oversea.distribute.util.Util;

public abstract class AbstractTipsFragment extends BaseFragment {

    /**
     * Set through setViewBinder. It is applied only in onViewCreated, so a binder set after the
     * view exists is not bound to the current view.
     */
    private ViewBinder viewBinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The passed inflater is discarded in favour of one from SkinContextThemeWrapper, so the
        // layout is inflated through the skin wrapper.
        inflater = SkinContextThemeWrapper.getLayoutInflater(context);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        if (viewBinder != null) {
            bindView(viewBinder);
        }
    }

    /**
     * Width is the screen width capped at 320 dp in portrait or 560 dp in landscape, each
     * converted by Util.dip2px. For example, if 320 dp converts to 960 on a 1080px-wide portrait
     * screen, the width is min(1080, 960) = 960. Height is WRAP_CONTENT.
     */
    @Override
    protected int[] getWindowSize() {

        if (getActivity() == null) {
            return super.getWindowSize();
        }

        boolean portrait = getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        int maxWidth = Util.dip2px(getActivity(), portrait ? 320 : 560);
        int width = Math.min(Util.getScreenWidth(getActivity()), maxWidth);
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        Util.getScreenHeight(getActivity());

        return new int[]{width, height};
    }

    public void setViewBinder(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    /**
     * Posts to the UI thread. It does nothing if there is no Activity, or if contentView is still
     * null when the runnable runs, so the binder only ever receives a created view.
     */
    private void bindView(final ViewBinder viewBinder) {

        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AbstractTipsFragment.this.contentView != null) {
                    viewBinder.bind(contentView);
                }
            }
        });
    }

    /**
     * An unset layout id reads as 0, so both a null Bundle and a missing id fall back to
     * dg_tips_layout before the call goes to the generic show with this class.
     */
    protected static BaseFragment show(Activity activity, Bundle args) {

        args = args == null ? new Bundle() : args;

        if (args.getInt("KEY_CONTENT_LAYOUT_ID", 0) == 0) {
            args.putInt("KEY_CONTENT_LAYOUT_ID", Resource.layout.dg_tips_layout);
        }

        return show(activity, AbstractTipsFragment.class, args);
    }

    /**
     * Answers true for every back press, whatever state the dialog is in.
     */
    @Override
    protected boolean onBackPressed() {
        return true;
    }

    public interface ViewBinder {
        abstract void bind(View contentView);
    }

    /**
     * The view fields are null until bind() fills them, so they are only usable from onBind
     * onward.
     */
    protected abstract static class TipsLayoutViewBinder implements ViewBinder {

        TextView prev;
        TextView next;
        TextView title;
        TextView content;
        TextView remark;
        TextView remark2;
        ViewGroup contentParent;

        /**
         * Final so subclasses cannot skip the lookups: every field is found before onBind runs.
         * content must sit in a ViewGroup, and on API 16+ that parent must have a
         * LayoutTransition, or the call fails.
         */
        @Override
        public final void bind(View contentView) {

            prev = contentView.findViewById(Resource.id.dg_tips_negative);
            next = contentView.findViewById(Resource.id.dg_tips_positive);
            title = contentView.findViewById(Resource.id.dg_tips_title);
            content = contentView.findViewById(Resource.id.dg_tips_content);
            remark = contentView.findViewById(Resource.id.dg_tips_remark);
            remark2 = contentView.findViewById(Resource.id.dg_tips_remark2);
            contentParent = (ViewGroup) content.getParent();

            // The custom movement method is what lets the clickable spans set in setContentHtml
            // receive taps.
            content.setMovementMethod(MyLinkMovementMethod.getInstance());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                contentParent.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
            }

            onBind(contentView);
        }

        abstract void onBind(View contentView);

        /**
         * 更新content区域
         */
        protected final void setContentHtml(String html, final OnUrlClickListener urlClickListener) {

            Spanned spanned;
            // API 24+ takes the flags overload; legacy mode keeps the parsing of the older call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, null);
            } else {
                spanned = Html.fromHtml(html, null, null);
            }

            // Copied into a builder because the link spans are replaced in place below.
            SpannableStringBuilder spannable = new SpannableStringBuilder(spanned);

            // 将url截取出来自定义点击事件响应
            URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
            if (urlSpans != null) {
                // Each URLSpan is swapped for a ClickableSpan over the same range. The new span
                // passes span.getURL() to the listener and draws without an underline. With a null
                // listener, tapping the link does nothing.
                for (final URLSpan span : urlSpans) {
                    int start = spannable.getSpanStart(span);
                    int end = spannable.getSpanEnd(span);
                    spannable.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (urlClickListener != null) {
                                urlClickListener.onClick(widget, span.getURL());
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Removing the original leaves the custom span as the only clickable span over
                    // that text.
                    spannable.removeSpan(span);
                }
            }

            content.setText(spannable, TextView.BufferType.SPANNABLE);
            content.requestLayout();
            content.invalidate();
            // Posted rather than called directly, so the scroll reset runs on a later pass of the
            // UI loop, after setText and requestLayout have been issued.
            content.post(new Runnable() {
                @Override
                public void run() {
                    onContentChanged();
                }
            });
        }

        /**
         * Scrolls both the text and its parent back to the top. Subclasses may override this to
         * keep another position.
         */
        protected void onContentChanged() {
            content.setScrollY(0);
            contentParent.setScrollY(0);
        }

        /**
         * 全角转半角
         *
         * @param input String.
         * @return 半角字符串.
         */
        private static String toDBC(CharSequence input) {
            char c[] = new char[input.length()];
            for (int i = 0; i < c.length; i++) {
                c[i] = input.charAt(i);
                if (c[i] == '\u3000') {
                    c[i] = ' ';
                } else if (c[i] > '\uff00' && c[i] < '\uff5f') {
                    c[i] = (char) (c[i] - 65248);
                }
            }
            return new String(c);
        }

        /**
         * Receives the raw href of a tapped link from setContentHtml.
         */
        interface OnUrlClickListener {
            void onClick(View widget, String url);
        }
    }

    /**
     * Callers pass NEGATIVE or POSITIVE to say which button closed the tip.
     */
    public interface OnCompleteListener {

        int NEGATIVE = -1;
        int POSITIVE = 1;

        void onComplete(int which);
    }
}
