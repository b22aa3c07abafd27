/*
 * Shows a text bubble with an optional translation area. The avatar hooks resize both text views
 * so the bubble fits with or without the avatar. bindData sets the emoji-rendered text, a
 * long-press popup and a translate tap. Only TYPE_TEXT messages go through dealTranslate, which
 * shows the translation, a spinning loading icon or the translate button. Other types hide the
 * button through hideTranslateBtn, and the translatePaddingReduced flag keeps the right padding
 * from being shrunk or restored twice between those two paths.
 */
package io.fennemex.oversea.customer.adapter.talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.fennemex.oversea.customer.adapter.talk.HolderFactory.IHolderClickListener;
import io.fennemex.oversea.customer.data.TalkMsgContentTO;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.util.CsEmojiHelper;
import io.fennemex.oversea.customer.util.CsUtil;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.Util;
import io.fennemex.oversea.customer.widget.RotationAnimWrapper;

public class LeftTextHolder extends BaseHolder {
    private TextView tvContent = findViewById(Resource.id.dgcs_item_left_text_content);

    private View translateDivider = findViewById(Resource.id.dgcs_item_left_text_divider);
    private TextView tvTranslate = findViewById(Resource.id.dgcs_item_left_text_translate);
    private ImageView imgTranslate = findViewById(Resource.id.dgcs_item_left_img_translate);

    private View layoutContent = findViewById(Resource.id.dgcs_layout_content);
    /**
     * True while the content's right padding is 26dp narrower because hideTranslateBtn removed the
     * button's space; dealTranslate adds it back and clears the flag.
     */
    private boolean translatePaddingReduced;

    public LeftTextHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void showAvatar(TalkMsgTO item) {
        super.showAvatar(item);
        // With the avatar the bubble loses 114dp of the message width, without it 66dp, so hiding
        // the avatar widens both text views by 48dp.
        int maxWidth = CsUtil.getMsgWidth(getContext()) - Util.dip2px(getContext(), 114);
        tvContent.setMaxWidth(maxWidth);
        tvTranslate.setMaxWidth(maxWidth);
    }

    @Override
    protected void hideAvatar() {
        super.hideAvatar();
        int maxWidth = CsUtil.getMsgWidth(getContext()) - Util.dip2px(getContext(), 66);
        tvContent.setMaxWidth(maxWidth);
        tvTranslate.setMaxWidth(maxWidth);
    }

    @Override
    protected boolean hasAvatar() {
        return true;
    }

    @Override
    public void bindData(final TalkMsgTO item, final int pos) {
        tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (holderClickListener != null) {
                    holderClickListener.onHolderClicked(v, IHolderClickListener.LONG_CLICK_POP, item, pos, null);
                }
                // Returning true consumes the long press, so it does not also fire a normal click.
                return true;
            }
        });
        TalkMsgContentTO contentObj = item.getContentObj();
        if (contentObj == null) {
            // Clearing the text stops a recycled holder from showing the previous message's text.
            tvContent.setText("");
            return;
        }

        tvContent.setText(CsEmojiHelper.generateEmojiText(getContext(), contentObj.getText()));

        if (item.getType() == HolderFactory.MsgType.TYPE_TEXT) {
            dealTranslate(item, pos);
        } else {
            hideTranslateBtn();
            translateDivider.setVisibility(View.GONE);
            tvTranslate.setVisibility(View.GONE);
        }

        imgTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holderClickListener != null) {
                    holderClickListener.onHolderClicked(view, IHolderClickListener.CLICK_TYPE_TRANSLATE, item, pos, null);
                }
            }
        });
    }

    /**
     * The visibility check stops a second call from subtracting 26dp again. For a right padding of
     * 40dp, the first call leaves 14dp and later calls keep 14dp.
     */
    private void hideTranslateBtn() {
        // already hidden: the padding was reduced on an earlier bind
        if (imgTranslate.getVisibility() == View.GONE) {
            return;
        }
        imgTranslate.setVisibility(View.GONE);
        layoutContent.setPadding(layoutContent.getPaddingLeft(), layoutContent.getPaddingTop(), layoutContent.getPaddingRight() - Util.dip2px(getContext(),26), layoutContent.getPaddingBottom());
        translatePaddingReduced = true;
    }

    private void dealTranslate(TalkMsgTO item, int pos) {
        TalkMsgContentTO contentObj = item.getContentObj();
        // Restores the 26dp taken by hideTranslateBtn before choosing a state, so a holder
        // recycled from a non-text message gets its full padding back.
        if (translatePaddingReduced) {
            layoutContent.setPadding(layoutContent.getPaddingLeft(), layoutContent.getPaddingTop(), layoutContent.getPaddingRight() + Util.dip2px(getContext(),26), layoutContent.getPaddingBottom());
            translatePaddingReduced = false;
        }
        int translateState = contentObj.getTranslateState();
        // State 2 shows the translated text under a divider and hides the button. State 4 shows
        // the loading icon spinning. Any other value shows the plain translate button.
        if (translateState == 2) {
            imgTranslate.setVisibility(View.GONE);

            translateDivider.setVisibility(View.VISIBLE);
            tvTranslate.setVisibility(View.VISIBLE);
            tvTranslate.setText(CsEmojiHelper.generateEmojiText(getContext(), contentObj.getTranslateText()));
        } else if (translateState == 4) {
            imgTranslate.setVisibility(View.VISIBLE);
            imgTranslate.setImageDrawable(Resource.drawable.dgcs_icon_translate_loading());
            translateDivider.setVisibility(View.GONE);
            tvTranslate.setVisibility(View.GONE);
            executeTranslateLoading(imgTranslate);
        } else {
            translateDivider.setVisibility(View.GONE);
            tvTranslate.setVisibility(View.GONE);

            imgTranslate.setVisibility(View.VISIBLE);
            // Resets any rotation a cancelled spinner may have left on the icon.
            imgTranslate.setRotation(0);
            imgTranslate.setImageDrawable(Resource.drawable.dgcs_icon_translate());
            cancelTranslateAnim(imgTranslate);
        }
    }

    private void cancelTranslateAnim(ImageView imgTranslate) {
        // The running animation is kept in the view's tag, so a later bind of this recycled view
        // can find and cancel it.
        RotationAnimWrapper anim = (RotationAnimWrapper) imgTranslate.getTag();
        if (anim != null) {
            anim.cancel();
            imgTranslate.setTag(null);
        }
    }

    private void executeTranslateLoading(ImageView imgTranslate) {
        // Cancelling first keeps at most one rotation running on the icon.
        cancelTranslateAnim(imgTranslate);
        RotationAnimWrapper anim = new RotationAnimWrapper(imgTranslate);
        imgTranslate.setTag(anim);
        anim.start();
    }
}
