/*
 * Binds a received text message and its translation state. Each bind first hides the divider, the
 * translated text, the translate button, the loading icon and the status line. A message with
 * status 2 then shows only the violation text and background. A "letsTalk" action shows a fixed
 * string. Any other message goes through dealTransStatus, which turns on the translation views
 * that fit the entity's translate state, and ChatUtil.setTextMsg then fills the text. Taps on the
 * translate button and on the retry link both reach holderClickListener with code 1.
 */
package io.fennemex.oversea.chat.ui.adapters.chat;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.util.ChatResFileUtil;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.helper.AnimHelper;
import io.fennemex.oversea.customer.util.LinkMovementClickMethod;

public class LeftTextHolder extends BaseHolder
{
    View layoutText;
    TextView tvText;
    TextView tvTrans;
    View vDivider;
    ImageView imgTrans;
    ImageView imgLoading;
    TextView tvTransStatus;

    /**
     * Both text views get the same max width from ChatUtil.getMaxWidth, so the original and the
     * translated text wrap at the same width.
     */
    public LeftTextHolder(View itemView)
    {
        super(itemView);
        layoutText = findViewById(ChatResource.id.dgchat_layout_text);
        tvText = findViewById(ChatResource.id.dgchat_tv_text);
        tvTrans = findViewById(ChatResource.id.dgchat_tv_trans_text);
        vDivider = findViewById(ChatResource.id.dgchat_item_divider);
        imgTrans = findViewById(ChatResource.id.dgchat_img_trans);
        imgLoading = findViewById(ChatResource.id.dgchat_img_loading);
        tvTransStatus = findViewById(ChatResource.id.dgchat_tv_trans_status);

        tvText.setMaxWidth(ChatUtil.getMaxWidth(getContext()));
        tvTrans.setMaxWidth(ChatUtil.getMaxWidth(getContext()));
    }

    /**
     * Returns the inner text view, not the outer layoutText that carries the background.
     */
    @Override
    public View getItemLayout()
    {
        return tvText;
    }


    @Override
    protected void bindData(final ChatEntity item, final int pos)
    {
        // Holders are recycled, so any view an earlier bind made visible in dealTransStatus would
        // stay on without this reset; each branch below turns on only what it needs.
        vDivider.setVisibility(View.GONE);
        tvTrans.setVisibility(View.GONE);
        imgTrans.setVisibility(View.GONE);
        imgLoading.setVisibility(View.GONE);
        tvTransStatus.setVisibility(View.GONE);

        //消息是否违规
        if (item.getStatus() == 2)
        {
            //显示违规消息
            tvText.setText(ChatResource.string.dgchat_main_chat_msg_violation());
            layoutText.setBackground(ChatResFileUtil.dgchat_item_violate_bg());
            tvText.setTextColor(ChatResource.color.dgchat_main_item_violate());
            // The early return skips dealTransStatus and the translate listener, so a violating
            // message shows no translation controls.
            return;
        }
        // Set on every non-violating bind to undo the violation background and color that a
        // recycled holder may still carry.
        layoutText.setBackground(ChatResFileUtil.dgchat_item_left_bg());
        tvText.setTextColor(ChatResource.color.dgchat_main_item_left_text());
        //设置消息内容
        if (item.getContentObj() != null)
        {

            // With the constant first, a null action compares false instead of throwing. This
            // return also skips the translate button, which stays hidden from the reset.
            if ("letsTalk".equals(item.getContentObj().getAction()))
            {
                tvText.setText(ChatResource.string.dgchat_lets_talk());
                return;
            }
        }

        //处理翻译状态
        dealTransStatus(item, pos);
        //设置文本消息内容
        ChatUtil.setTextMsg(tvText, item);
        // Set on every bind, but the button only becomes visible in the default branch of
        // dealTransStatus.
        imgTrans.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //点击翻译
                if (holderClickListener != null)
                {
                    holderClickListener.holderClicked(v, item, pos, 1);
                }
            }
        });

    }

    /**
     * 处理翻译状态
     */
    private void dealTransStatus(final ChatEntity item, final int pos)
    {
        // Stops any rotation left by an earlier bind before choosing a branch; only state 1 starts
        // it again.
        AnimHelper.clearAnim(imgLoading);
        int translateState = item.getTranslateState();
        // State 2 shows the translated text, the divider and the success status. State 3 shows the
        // failed text with a clickable retry part. State 1 shows the in-progress status and a
        // spinning loader. Any other value, such as 0, shows only the translate button.
        if (translateState == 2)
        {
            //翻译成功
            vDivider.setVisibility(View.VISIBLE);
            tvTrans.setVisibility(View.VISIBLE);
            ChatUtil.setTransTextMsg(tvTrans, item);

            tvTransStatus.setVisibility(View.VISIBLE);
            tvTransStatus.setText(ChatResource.string.dgchat_main_trans_ok());
        }
        else if (translateState == 3)
        {
            tvTransStatus.setVisibility(View.VISIBLE);
            // The retry span forwards to the same code 1 as the translate button, with the tapped
            // widget as the view.
            SpannableString spanned = getTransFailedSpan(new ClickableSpan()
            {
                @Override
                public void onClick(View widget)
                {
                    if (holderClickListener != null)
                    {
                        holderClickListener.holderClicked(widget, item, pos, 1);
                    }
                }
            });
            tvTransStatus.setText(spanned);
            // A ClickableSpan in a TextView gets taps only when a movement method is set; without
            // it, the retry part would show but not respond.
            tvTransStatus.setMovementMethod(LinkMovementClickMethod.getInstance());

        }
        else if (translateState == 1)
        {
            tvTransStatus.setVisibility(View.VISIBLE);
            tvTransStatus.setText(ChatResource.string.dgchat_main_trans_ing());
            imgLoading.setVisibility(View.VISIBLE);
            AnimHelper.rotation(imgLoading);
        }
        else
        {
            imgTrans.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins the failed text and the retry text, and colors only the retry suffix and makes only
     * that suffix clickable. For example, a 7-character failed text and a 5-character retry text
     * give spans over [7, 12), with the end excluded.
     */
    private SpannableString getTransFailedSpan(final ClickableSpan clickableSpan)
    {
        String reStr = ChatResource.string.dgchat_main_trans_re();
        String failedStr = ChatResource.string.dgchat_main_trans_failed();
        String failedReStr = failedStr + reStr;

        SpannableString spannableString = new SpannableString(failedReStr);
        spannableString
                .setSpan(new ForegroundColorSpan(ChatResource.color.dgchat_main_item_re_translate()),
                        failedStr.length(), failedReStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString
                .setSpan(new ClickableSpan()
                {
                    @Override
                    public void updateDrawState(TextPaint ds)
                    {
                        // Replaces the default link look: no underline, and the same color as the
                        // foreground span.
                        ds.setUnderlineText(false);
                        ds.setColor(ChatResource.color.dgchat_main_item_re_translate());
                    }

                    @Override
                    public void onClick(View widget)
                    {
                        // The wrapper hands the tap to the span passed in, and ignores the tap if
                        // that span is null.
                        if (clickableSpan != null)
                        {
                            clickableSpan.onClick(widget);
                        }
                    }
                }, failedStr.length(), failedReStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
