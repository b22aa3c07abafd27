/*
 * Shows a three-choice rating prompt and records the pick. bindData either redraws a stored rating
 * through setStatus without notifying, or resets all three options to their default icons, enabled
 * state and normal color. Each option's click first passes checkTimeout, then calls setStatus with
 * 1, 2 or 3 and notify on. setStatus disables the options, highlights the chosen one, dims the
 * others, and reports action code 7 with the rating to the inherited holderClickListener. The
 * avatar overrides adjust the content's right padding: 32 dp of space when the avatar is hidden,
 * none when it is shown.
 */
package io.fennemex.oversea.customer.adapter.talk;

import android.view.View;
import android.widget.TextView;

import io.fennemex.oversea.customer.data.TalkMsgContentTO;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.util.CsToastUtil;
import io.fennemex.oversea.customer.util.CsUtil;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.Util;

public class TalkCommendHolder extends BaseHolder {
    private TextView tvDissatisfied;
    private TextView tvSoso;
    private TextView tvHappy;
    private View layoutContent;

    public TalkCommendHolder(View itemView) {
        super(itemView);
        tvDissatisfied = findViewById(Resource.id.dgcs_item_talk_commend_dissatisfied);
        tvSoso = findViewById(Resource.id.dgcs_item_talk_commend_soso);
        tvHappy = findViewById(Resource.id.dgcs_item_talk_commend_happy);
        layoutContent = findViewById(Resource.id.dgcs_layout_content);
    }

    @Override
    protected void showAvatar(TalkMsgTO item) {
        super.showAvatar(item);
        // Only the right padding changes; left, top and bottom are read back so they stay as they
        // are.
        layoutContent.setPadding(layoutContent.getPaddingLeft(), layoutContent.getPaddingTop(), 0, layoutContent.getPaddingBottom());
    }

    @Override
    protected void hideAvatar() {
        super.hideAvatar();
        layoutContent.setPadding(layoutContent.getPaddingLeft(), layoutContent.getPaddingTop(), Util.dip2px(getContext(), 32), layoutContent.getPaddingBottom());
    }

    @Override
    protected boolean hasAvatar() {
        // Always true, whatever the message.
        return true;
    }

    @Override
    protected void bindData(final TalkMsgTO item, final int pos) {
        TalkMsgContentTO contentObj = item.getContentObj();
        // A stored rating means the choice was already made, so it is redrawn with notify false to
        // avoid reporting it again on rebind.
        if (null != contentObj && null != contentObj.getRating()) {
            setStatus(contentObj.getRating(), false, item, pos);
        } else {
            CsUtil.setDrawableTop(tvDissatisfied, Resource.drawable.dgcs_icon_dissatisfied_default());
            CsUtil.setDrawableTop(tvSoso, Resource.drawable.dgcs_icon_soso_default());
            CsUtil.setDrawableTop(tvHappy, Resource.drawable.dgcs_icon_happy_default());
            // Re-enabling is needed because an earlier bind on this holder may have disabled the
            // options through setStatus.
            setTextEnable(true);
            tvDissatisfied.setTextColor(Resource.color.dgcs_item_left_text());
            tvSoso.setTextColor(Resource.color.dgcs_item_left_text());
            tvHappy.setTextColor(Resource.color.dgcs_item_left_text());
        }

        tvDissatisfied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkTimeout(item)) {
                    return;
                }
                setStatus(1, true, item, pos);
            }
        });
        tvSoso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkTimeout(item)) {
                    return;
                }
                setStatus(2, true, item, pos);
            }
        });
        tvHappy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkTimeout(item)) {
                    return;
                }
                setStatus(3, true, item, pos);
            }
        });
    }

    /**
     * 点击超时检查，超时不能点了
     */
    private boolean checkTimeout(TalkMsgTO item){
        // The age is the current time minus the creation time, compared with 5*60*1000 = 300000
        // ms. A message created 6 minutes earlier is 360000 ms old, so it shows the toast and
        // returns true; one 4 minutes old returns false.
        if (System.currentTimeMillis() - item.getCreateTime() > 5*60*1000) {
            CsToastUtil.showToast(itemView.getContext(), Resource.string.dgcs_talk_commend_invalidate());
            return true;
        }
        return false;
    }

    private void setStatus(int status, boolean notify, TalkMsgTO item, int pos) {
        // Disabling all three options stops a second choice once one is shown as selected.
        setTextEnable(false);
        if (status == 1) {
            CsUtil.setDrawableTop(tvDissatisfied, Resource.drawable.dgcs_icon_dissatisfied());
            CsUtil.setDrawableTop(tvSoso, Resource.drawable.dgcs_icon_soso_disable());
            CsUtil.setDrawableTop(tvHappy, Resource.drawable.dgcs_icon_happy_disable());
            setTextColor(tvDissatisfied, tvSoso, tvHappy);
        } else if (status == 2) {
            CsUtil.setDrawableTop(tvDissatisfied, Resource.drawable.dgcs_icon_dissatisfied_disable());
            CsUtil.setDrawableTop(tvSoso, Resource.drawable.dgcs_icon_soso());
            CsUtil.setDrawableTop(tvHappy, Resource.drawable.dgcs_icon_happy_disable());
            setTextColor(tvSoso, tvDissatisfied, tvHappy);
        } else {
            // Any status other than 1 or 2, including 3, is drawn as the third choice.
            CsUtil.setDrawableTop(tvDissatisfied, Resource.drawable.dgcs_icon_dissatisfied_disable());
            CsUtil.setDrawableTop(tvSoso, Resource.drawable.dgcs_icon_soso_disable());
            CsUtil.setDrawableTop(tvHappy, Resource.drawable.dgcs_icon_happy());
            setTextColor(tvHappy, tvDissatisfied, tvSoso);
        }

        // Only user clicks pass notify true; the rating number is sent as the last argument along
        // with code 7.
        if (notify && null != holderClickListener) {
            holderClickListener.onHolderClicked(itemView, 7, item, pos, status);
        }
    }

    /**
     * The first view gets the normal left-text color, and every view in others gets
     * dgcs_item_msg_cant_commend_color. Each call site passes the chosen option first.
     */
    private void setTextColor(TextView textView, TextView... others) {
        if (null != textView) {
            textView.setTextColor(Resource.color.dgcs_item_left_text());
        }
        if (null != others) {
            for (TextView tv : others) {
                tv.setTextColor(Resource.color.dgcs_item_msg_cant_commend_color());
            }
        }
    }

    /**
     * 设置三个评价选项是否可点击
     */
    private void setTextEnable(boolean enable) {
        tvDissatisfied.setEnabled(enable);
        tvSoso.setEnabled(enable);
        tvHappy.setEnabled(enable);
    }
}
