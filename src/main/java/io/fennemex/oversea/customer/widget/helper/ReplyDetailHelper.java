/*
 * Shows an FAQ answer in a bottom sheet: the title, plus HTML content rendered into a TextView
 * with clickable links and images. Images come from Glide through an Html.ImageGetter, which at
 * once returns a placeholder DrawableWrapper for each image URL and later fills in a bitmap scaled
 * to the content width. drawableMap links the getter and its load callbacks, and is replaced on
 * every show. When the sheet closes, that map and the list of image sources are cleared.
 */
package io.fennemex.oversea.customer.widget.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.fennemex.oversea.customer.data.FaqTO;
import io.fennemex.oversea.customer.util.CsUtil;
import io.fennemex.oversea.customer.util.DrawableWrapper;
import io.fennemex.oversea.customer.util.ReplyHtmlTagHandler;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.Util;
import io.fennemex.oversea.customer.widget.PreviewImageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回复详情界面底部弹出的显示
 */
public class ReplyDetailHelper extends UIHelper<FaqTO> {

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvContactCustomer;
    /**
     * The last max height given to the content view, grown by each loaded image.
     */
    private int tvH;
    /**
     * Keyed by image URL so that repeated sources share one wrapper; a callback that finds no
     * entry skips its update.
     */
    private Map<String, DrawableWrapper> drawableMap;
    /**
     * Image source URLs in the order they appear, rebuilt for each piece of content.
     */
    private List<String> imgSource = new ArrayList<>();
    private ImageSpan[] images;

    public ReplyDetailHelper(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        root = inflater.inflate(Resource.layout.dgcs_layout_reply_detail, null);
        tvTitle = (TextView) findViewById(Resource.id.dgcs_reply_detail_tv_title);
        tvContent = (TextView) findViewById(Resource.id.dgcs_reply_detail_tv_content);
        tvContactCustomer = (TextView) findViewById(Resource.id.dgcs_reply_detail_tv_contact_customer);
    }

    @Override
    public void show(FaqTO faq) {
        super.show(faq);
        tvTitle.setText(faq.getTitle());
        // Must be in place before dealContent, because Html.fromHtml calls getDrawable while it
        // parses.
        drawableMap = new HashMap<>();
        dealContent(faq.getContent());
    }

    public void setContactCustomerClick(View.OnClickListener listener) {
        tvContactCustomer.setOnClickListener(listener);
    }

    private void dealContent(String content) {
        Spanned spanned;
        // API 24 and later use compact mode with no tag handler; older versions pass
        // ReplyHtmlTagHandler instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT, new ReplyImageGetter(), null);
        } else {
            spanned = Html.fromHtml(content, new ReplyImageGetter(), new ReplyHtmlTagHandler("dcn"));
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        // Each link span is handed to CsUtil.setLinkClickAction.
        URLSpan[] urls = builder.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan span : urls) {
            CsUtil.setLinkClickAction(builder, span);
        }
        // Cleared first so the sources reflect only the current content.
        imgSource.clear();
        // The image spans come in document order, so imgSource holds the URLs in that same order.
        images = builder.getSpans(0, spanned.length(), ImageSpan.class);
        for (ImageSpan span : images) {
            imgSource.add(span.getSource());
            setImageClickAction(builder, span);
        }
        tvContent.setText(builder);
        // Without LinkMovementMethod, the link and image ClickableSpans would receive no taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置Html内图片的点击事件
     */
    private void setImageClickAction(SpannableStringBuilder builder, final ImageSpan imageSpan) {
        // The clickable span copies the image span's range and flags, so a tap anywhere on the
        // image opens the preview for its source.
        int start = builder.getSpanStart(imageSpan);
        int end = builder.getSpanEnd(imageSpan);
        int flags = builder.getSpanFlags(imageSpan);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PreviewImageDialog.show(imageSpan.getSource());
            }
        }, start, end, flags);
    }

    /**
     * 内容中图片的获取类
     */
    private class ReplyImageGetter implements Html.ImageGetter {

        private int imageWidth;
        private int defaultImageHeight;
        private RequestOptions options;

        ReplyImageGetter() {
            // Every loaded image is drawn at this width, which is the container width minus 60dp.
            imageWidth = CsUtil.getContainerWidth(context) - Util.dip2px(context, 60);
            defaultImageHeight = (int) context.getResources()
                    .getDimension(Resource.dimen.dgcs_reply_image_default_height);
            options = new RequestOptions().placeholder(Resource.drawable.dgcs_img_default())
                    .error(Resource.drawable.dgcs_img_default());
        }

        @Override
        public Drawable getDrawable(final String source) {
            // 同一图片地址复用已创建的包装类
            DrawableWrapper drawable = drawableMap.get(source);
            // The same URL returns the same wrapper, so one load updates every place that URL
            // appears.
            if (drawable != null) {
                return drawable;
            }
            drawable = new DrawableWrapper();
            setDefaultDrawable(drawable);
            drawableMap.put(source, drawable);
            // The load runs asynchronously while the placeholder wrapper is returned at once.
            Glide.with(context).asBitmap().load(source).apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(final Bitmap bitmap,
                                            Transition<? super Bitmap> transition) {
                    // Posted to the view so the span and layout changes run on the UI thread.
                    tvContent.post(new Runnable() {
                        @Override
                        public void run() {
                            Drawable newDrawable = new BitmapDrawable(bitmap);
                            // Keeps the aspect ratio at the fixed width; for example, width 900
                            // with a 600×400 bitmap gives 900*400/600 = 600, so the rect is
                            // (0,0,900,600).
                            Rect rect = new Rect(0, 0, imageWidth, imageWidth * bitmap.getHeight() / bitmap.getWidth());
                            newDrawable.setBounds(rect);
                            // 网络资源加载完之后刷新
                            DrawableWrapper drawableRef = drawableMap.get(source);
                            // The URL is looked up again because the map may have been cleared
                            // after the sheet closed.
                            if (drawableRef != null) {
                                drawableRef.setBounds(rect);
                                drawableRef.setDrawable(newDrawable);
                            }
                            // Takes the larger of the current height and the max height, adds the
                            // new image's height, and sets that as the new max height so the text
                            // view can grow.
                            tvH = Math.max(tvContent.getHeight(), tvContent.getMaxHeight()) + rect.bottom;
                            tvContent.setMaxHeight(tvH);
                            tvContent.postInvalidate();
                        }
                    });
                }
            });
            tvContent.postInvalidate();
            return drawable;
        }

        /**
         * 给图片一个默认的高度和宽度，做一个占位
         *
         * @param ref drawable包装类
         */
        private void setDefaultDrawable(DrawableWrapper ref) {
            // Both the wrapper and the inner drawable get the placeholder size (full width by the
            // default height dimension), because the span lays out using the wrapper's bounds.
            Drawable defaultDrawable = Resource.drawable.dgcs_img_default();
            Rect defaultRect = new Rect(0, 0, imageWidth, defaultImageHeight);
            defaultDrawable.setBounds(defaultRect);
            ref.setBounds(defaultRect);
            ref.setDrawable(defaultDrawable);
        }
    }

    @Override
    public void onBottomSheetClosed() {
        clear();
    }

    private void clear() {
        // drawableMap is null until the first show, hence the checks.
        if (imgSource != null) {
            imgSource.clear();
        }
        images = null;
        if (drawableMap != null) {
            drawableMap.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clear();
    }

    @Override
    protected String getTitle() {
        // This sheet shows no helper title.
        return "";
    }
}
