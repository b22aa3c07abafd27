/*
 * Base holder for chat message rows that binds the shared parts, a timestamp and an optional
 * customer avatar, and then hands off to the subclass's bindData. Subclasses override hasTime and
 * hasAvatar to turn those parts on or off, and the same flags guard both the view lookups in the
 * constructor and their use in setData. The click listener field is exposed to subclasses so they
 * can report taps.
 */
package io.fennemex.oversea.customer.adapter.talk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.util.CsGlideUtil;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.Util;

public abstract class BaseHolder extends RecyclerView.ViewHolder {

    private TextView tvTime;
    private ImageView imgAvatar;

    protected HolderFactory.IHolderClickListener holderClickListener;

    public BaseHolder(View itemView) {
        super(itemView);

        // hasTime and hasAvatar are called from the super constructor, so overrides run before
        // subclass fields are initialized and must not depend on them.
        if (hasTime()) {
            tvTime = findViewById(Resource.id.dgcs_item_msg_time);
        }

        // imgAvatar stays null unless hasAvatar is true, so showAvatar and hideAvatar are only
        // reached through the same check in setData.
        if (hasAvatar()) {
            imgAvatar = findViewById(Resource.id.dgcs_img_customer_avatar);
        }
    }

    public void setHolderClickListener(HolderFactory.IHolderClickListener holderClickListener) {
        this.holderClickListener = holderClickListener;
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    protected <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }

    /**
     * Shared views are updated first, then bindData, so a subclass can adjust padding or
     * visibility after the base state is applied.
     */
    public void setData(final TalkMsgTO item, final int pos) {

        if (hasTime()) {
            if (item.isShowTime()) {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(Util.getChatTime(item.getCreateTime()));
            } else {
                tvTime.setVisibility(View.GONE);
            }
        }

        if (hasAvatar()) {
            // An empty or null avatar URL hides the avatar view rather than loading a placeholder.
            if (TextUtils.isEmpty(item.getCustomerAvatar())) {
                hideAvatar();
            } else {
                showAvatar(item);
            }
        }

        bindData(item, pos);
    }

    protected void showAvatar(TalkMsgTO item) {
        imgAvatar.setVisibility(View.VISIBLE);
        // Loads the avatar as a circle at size 40.
        CsGlideUtil.loadCircleImage(getContext(), imgAvatar, item.getCustomerAvatar(), 40);
    }

    protected void hideAvatar() {
        imgAvatar.setVisibility(View.GONE);
    }

    protected abstract void bindData(final TalkMsgTO item, final int pos);

    protected boolean hasTime() {
        return true;
    }

    /**
     * Off by default; subclasses that show an avatar return true so the avatar view is found and
     * toggled.
     */
    protected boolean hasAvatar() {
        return false;
    }
}
