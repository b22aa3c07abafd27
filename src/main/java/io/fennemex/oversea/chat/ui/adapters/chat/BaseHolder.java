/*
 * Base view holder for chat message rows, pairing a shared sender header with a body that each
 * subclass fills. Unless a subclass turns hasBaseInfo off, the constructor finds the header views:
 * time, avatar, name, gender icon and VIP icon. setData runs in a fixed order: the time label,
 * then sender info refreshed from ChatUserUpdateHelper, then the subclass's bindData, and last the
 * long-click listener on the view getItemLayout returns. Clicks go out through
 * holderClickListener, which ChatAdapter sets just before each setData call.
 */
package io.fennemex.oversea.chat.ui.adapters.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.connect.data.ChatUser;
import io.fennemex.oversea.chat.data.ChatUserUpdateHelper;
import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.ui.widgets.HeaderImageView;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.GlideUtil;
import io.fennemex.oversea.customer.util.Util;

public abstract class BaseHolder extends RecyclerView.ViewHolder {

    private TextView tvTime;
    private HeaderImageView headerView;
    private TextView tvName;
    private ImageView imgGender;
    private ImageView imgVip;

    protected HolderFactory.IHolderClickListener holderClickListener;

    /**
     * hasBaseInfo runs here, inside the superclass constructor, so an override must not read
     * subclass fields, which are still unset at this point.
     */
    public BaseHolder(View itemView) {
        super(itemView);
        if (hasBaseInfo()) {
            tvTime = findViewById(ChatResource.id.dgchat_item_msg_time);
            headerView = findViewById(ChatResource.id.dgchat_img_header);
            tvName = findViewById(ChatResource.id.dgchat_tv_name);
            tvName.setMaxWidth(ChatUtil.getNameMaxWidth(itemView.getContext()));
            imgGender = findViewById(ChatResource.id.dgchat_img_gender);
            imgVip = findViewById(ChatResource.id.dgchat_img_vip);
        }
    }

    public void setHolderClickListener(HolderFactory.IHolderClickListener listener) {
        holderClickListener = listener;
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    protected <T extends View> T findViewById(int id) {
        return itemView.findViewById(id);
    }

    /**
     * Called on every bind, including when a recycled holder gets a different entity, so each
     * branch below sets the visibility of the views it touches.
     */
    public void setData(final ChatEntity data, final int position) {
        if (hasBaseInfo()) {
            // The time is hidden with GONE, not left as it was, so a reused row does not keep the
            // previous message's timestamp.
            if (data.isShowTime()) {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(Util.getChatTime(data.getSendTime()));
            } else {
                tvTime.setVisibility(View.GONE);
            }
            setUserInfo(data, position);
        }
        bindData(data, position);
        addItemLongClickListener(data, position);
    }

    /**
     * A new listener replaces the old one on each bind, so the item and pos it captured always
     * belong to the current row. Returning true consumes the long press, so no click follows it.
     */
    private void addItemLongClickListener(final ChatEntity item, final int pos) {
        View itemLayout = getItemLayout();
        if (itemLayout == null) {
            return;
        }
        itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (holderClickListener != null) {
                    holderClickListener.holderLongClicked(view, item, pos, HolderFactory.IHolderClickListener.LONG_TYPE_ITEM);
                }
                return true;
            }
        });
    }

    /**
     * When ChatUserUpdateHelper has a newer profile, its fields are written into the entity
     * itself, so the list item keeps them after this bind.
     */
    private void setUserInfo(final ChatEntity data, final int position) {
        ChatUser updatedUser = ChatUserUpdateHelper.getUpdatedUser(data);
        if (updatedUser != null) {
            data.setSendVipLevel(updatedUser.getVipLevel());
            data.setSendNickName(updatedUser.getNickName());
            data.setSendGroupNickName(updatedUser.getGroupNickName());
            data.setSendGender(updatedUser.getGender());
            data.setSendAvatar(updatedUser.getAvatar());
            data.setSendAvatarFrame(updatedUser.getAvatarFrame());
        }
        // A non-empty group nickname takes priority; the plain nickname is shown only when the
        // group one is null or empty.
        if (TextUtils.isEmpty(data.getSendGroupNickName())) {
            tvName.setText(data.getSendNickName());
        } else {
            tvName.setText(data.getSendGroupNickName());
        }
        GlideUtil.loadAvatar(itemView.getContext(), data.getSendAvatar(), headerView.getImgAvatar());
        GlideUtil.loadAvatarFrame(itemView.getContext(), data.getSendAvatarFrame(), headerView);
        // Gender code 1 shows the male icon and 2 the female icon; any other code, or the SDK
        // setting being off, hides the icon.
        if (ChatSdkHelper.get().isShowGenderIcon()) {
            if (data.getSendGender() == 1) {
                imgGender.setVisibility(View.VISIBLE);
                Glide.with(itemView.getContext()).load(ChatResource.drawable.dgchat_icon_male()).into(imgGender);
            } else if (data.getSendGender() == 2) {
                imgGender.setVisibility(View.VISIBLE);
                Glide.with(itemView.getContext()).load(ChatResource.drawable.dgchat_icon_female()).into(imgGender);
            } else {
                imgGender.setVisibility(View.GONE);
            }
        } else {
            imgGender.setVisibility(View.GONE);
        }

        if (ChatSdkHelper.get().isShowVipIcon()) {
            GlideUtil.loadVip(itemView.getContext(), data.getSendVipLevel(), imgVip);
        } else {
            imgVip.setVisibility(View.GONE);
        }

        // The user's own messages return here, so their avatar gets no click or long-click
        // listener.
        if (ChatUtil.isOwn(data.getSendRoleId())) {
            return;
        }
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holderClickListener != null) {
                    holderClickListener.holderClicked(v, data, position, HolderFactory.IHolderClickListener.TYPE_AVATAR);
                }
            }
        });
        headerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (holderClickListener != null) {
                    holderClickListener.holderLongClicked(view, data, position, HolderFactory.IHolderClickListener.LONG_TYPE_AVATAR);
                }
                return true;
            }
        });
    }

    /**
     * The default null means addItemLongClickListener attaches nothing; subclasses return the view
     * that should report LONG_TYPE_ITEM.
     */
    protected View getItemLayout() {
        return null;
    }

    /**
     * Returning false skips both the header lookups in the constructor and the header binding in
     * setData, leaving those fields null.
     */
    protected boolean hasBaseInfo() {
        return true;
    }

    protected abstract void bindData(ChatEntity data, int position);

    /**
     * Hook with an empty default; ChatAdapter calls it when the row leaves the window so
     * subclasses can stop work tied to the view.
     */
    protected void onViewDetachedFromWindow() {}

}
