/*
 * Renders an FAQ answer message with an optional title, HTML content with clickable links, a
 * "more" row, and two evaluation buttons. Binding sets the title and content, then checks the line
 * count after layout to decide whether "more" appears. It applies the stored evaluation state to
 * both buttons and wires clicks to the holder listener with action codes 1, 5 and 6. Because the
 * base class has hasAvatar returning true, the avatar is toggled per message and the content
 * container's right padding follows it.
 */
package io.fennemex.oversea.customer.adapter.talk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import io.fennemex.oversea.customer.data.TalkMsgContentTO;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.util.CsUtil;
import io.fennemex.oversea.customer.util.LinkMovementClickMethod;
import io.fennemex.oversea.customer.util.ReplyHtmlTagHandler;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.Util;

public class FaqHolder extends BaseHolder {

    /**
     * Static and computed once, so every FaqHolder uses the width derived from the first context
     * it saw.
     */
    private static int maxWidth = 0;

    private TextView tvTitle;
    private View tvTitleDivider;
    private View layoutFaqContainer;
    private TextView tvContent;
    private View layoutMore;
    private TextView tvMore;
    private TextView tvCai;
    private TextView tvZan;

    public FaqHolder(View itemView) {
        super(itemView);
        tvTitle = findViewById(Resource.id.dgcs_item_faq_title);
        tvTitleDivider = findViewById(Resource.id.dgcs_item_faq_divider);
        layoutFaqContainer = findViewById(Resource.id.dgcs_item_faq_container);
        tvContent = findViewById(Resource.id.dgcs_item_faq_content);
        layoutMore = findViewById(Resource.id.dgcs_item_faq_layout_more);
        tvMore = findViewById(Resource.id.dgcs_item_faq_more);
        tvCai = findViewById(Resource.id.dgcs_item_faq_cai);
        tvZan = findViewById(Resource.id.dgcs_item_faq_zan);

        if(maxWidth == 0) {
            Context context = itemView.getContext();
            // Half of the message width left after removing 64dp; example: a 600px message width
            // at density 2 gives (600 - 128) / 2 = 236px per button.
            maxWidth = (CsUtil.getMsgWidth(context) - Util.dip2px(context, 64)) / 2;
        }
        tvZan.setMaxWidth(maxWidth);
        tvCai.setMaxWidth(maxWidth);
    }

    @Override
    protected void showAvatar(TalkMsgTO item) {
        super.showAvatar(item);
        // With the avatar shown, the container gets 16dp of right padding; the left, top and
        // bottom padding are kept.
        layoutFaqContainer.setPadding(layoutFaqContainer.getPaddingLeft(), layoutFaqContainer.getPaddingTop(), Util.dip2px(getContext(), 16), layoutFaqContainer.getPaddingBottom());
    }

    @Override
    protected void hideAvatar() {
        super.hideAvatar();
        // With the avatar hidden, the right padding returns to 0 so recycled rows do not keep the
        // 16dp.
        layoutFaqContainer.setPadding(layoutFaqContainer.getPaddingLeft(), layoutFaqContainer.getPaddingTop(), Util.dip2px(getContext(), 0), layoutFaqContainer.getPaddingBottom());
    }

    @Override
    protected void bindData(final TalkMsgTO item, final int pos) {
        TalkMsgContentTO contentObj = item.getContentObj();
        if(contentObj == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            dealTitle(contentObj.getLocalTitle());

            final String realContent = contentObj.getContent();
            // Content is rendered with image tags replaced, while realContent is kept so the check
            // below can still see the original images.
            dealContent(CsUtil.replaceImageTag(realContent));

            // 绑定查看更多事件
            tvContent.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so it runs after the text has been laid out; before layout
                    // getLineCount may not reflect the wrapped text. "More" appears when the text
                    // is truncated or when the original content contains images that are not shown
                    // inline.
                    if(tvContent.getLineCount() > tvContent.getMaxLines() || CsUtil.containsImageTag(realContent)) {
                        layoutMore.setVisibility(View.VISIBLE);
                        Drawable drawable = Resource.drawable.dgcs_icon_chankan();
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        tvMore.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        layoutMore.setVisibility(View.GONE);
                    }
                }
            });

            // 赞和踩
            dealStatus(contentObj);

            // 点击事件
            setListener(item, pos);
        }
    }

    /**
     * Listeners are reattached on every bind so they capture the current message and position of
     * the recycled holder.
     */
    private void setListener(final TalkMsgTO item, final int pos) {
        layoutMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holderClickListener != null)
                    holderClickListener.onHolderClicked(v, 1, item, pos, null);
            }
        });

        tvCai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holderClickListener != null)
                    holderClickListener.onHolderClicked(v, 6, item, pos, null);
            }
        });

        tvZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holderClickListener != null)
                    holderClickListener.onHolderClicked(v, 5, item, pos, null);
            }
        });
    }

    private void dealTitle(String title) {
        if(TextUtils.isEmpty(title)) {
            tvTitleDivider.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitleDivider.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
            // Applied after the text is set, so the ellipsis works on the current title.
            CsUtil.ellipsizeEnd(tvTitle);
        }
    }

    private void dealContent(String content) {
        Spanned spanned;
        // From API 24 onward the compact HTML mode is used without a tag handler; older versions
        // parse with ReplyHtmlTagHandler given "dcn".
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT, null, null);
        } else {
            spanned = Html.fromHtml(content, null, new ReplyHtmlTagHandler("dcn"));
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);

        // Each URL span in the full text is given a custom click action through CsUtil on the
        // mutable copy.
        URLSpan[] urlSpans = spannableStringBuilder.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            CsUtil.setLinkClickAction(spannableStringBuilder, urlSpan);
        }

        tvContent.setText(spannableStringBuilder);
        // A movement method is required for the link spans to receive taps.
        tvContent.setMovementMethod(LinkMovementClickMethod.getInstance());
    }

    private void dealStatus(TalkMsgContentTO contentObj) {
        Integer evaluateStatus = contentObj.getEvaluateStatus();
        if(evaluateStatus != null) {
            // Status 1 highlights tvZan and greys out tvCai, status 2 does the opposite, and null
            // or any other value resets both to defaults.
            if(evaluateStatus == 1) {
                CsUtil.setDrawableLeft(tvZan, Resource.drawable.dgcs_icon_useful());
                CsUtil.setDrawableLeft(tvCai, Resource.drawable.dgcs_icon_useless_disable());
                tvZan.setTextColor(Resource.color.dgcs_item_left_text());
                tvCai.setTextColor(Resource.color.dgcs_item_msg_cant_commend_color());
            } else if(evaluateStatus == 2) {
                CsUtil.setDrawableLeft(tvZan, Resource.drawable.dgcs_icon_useful_diable());
                CsUtil.setDrawableLeft(tvCai, Resource.drawable.dgcs_icon_useless());
                tvZan.setTextColor(Resource.color.dgcs_item_msg_cant_commend_color());
                tvCai.setTextColor(Resource.color.dgcs_item_left_text());
            } else {
                resetEvaluate();
            }
        } else {
            resetEvaluate();
        }
    }

    /**
     * Needed because holders are recycled, so a row that last showed an evaluated message must be
     * returned to the neutral icons and colors.
     */
    private void resetEvaluate() {
        CsUtil.setDrawableLeft(tvZan, Resource.drawable.dgcs_icon_useful_default());
        CsUtil.setDrawableLeft(tvCai, Resource.drawable.dgcs_icon_useless_default());
        tvZan.setTextColor(Resource.color.dgcs_item_left_text());
        tvCai.setTextColor(Resource.color.dgcs_item_left_text());
    }

    @Override
    protected boolean hasAvatar() {
        return true;
    }
}
