/*
 * Shows a sectioned conversation list that mixes section headers, player rows and group rows, all
 * carried as FriendInfoTO items whose getType picks the row layout. Row taps go to the base
 * adapter's item click listener. The accept and close buttons on player rows go instead to a
 * separate OnItemChildClickListener, through a forwarder that onCreateViewHolder gives each player
 * holder. Headers show a count and an arrow turned by the item's expanded flag. Whether accept and
 * close appear depends on the item's index and on ChatSdkHelper's default friend provider setting.
 */
package io.fennemex.oversea.chat.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.PlayerTO;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.tos.FriendInfoTO;
import io.fennemex.oversea.chat.ui.widgets.HeaderImageView;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.GlideUtil;

/**
 * 聊天会话列表
 */
public class FriendInfoAdapter extends BaseAdapter<FriendInfoTO, FriendInfoAdapter.BaseFriendInfoHolder> {

    /**
     * Each player holder's forwarder reads this at tap time, so it may be set after rows already
     * exist.
     */
    private OnItemChildClickListener onItemChildClickListener;

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    public FriendInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type is used as the view type, so the values checked in
        // onCreateViewHolder must match what getType returns.
        return items.get(position).getType();
    }

    @Override
    public BaseFriendInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view types: 1 header, 2 player, 3 group
        if (viewType == 1) {
            return new HeaderHolder(inflater.inflate(ChatResource.layout.dgchat_item_friend_info_header, parent, false));
        } else if (viewType == 2) {
            PlayerHolder playerHolder = new PlayerHolder(inflater.inflate(ChatResource.layout.dgchat_item_friend_info_player, parent, false));
            // The holder's field is set directly because the holder is nested in this file. Header
            // and group holders get no forwarder, since they have no child buttons.
            playerHolder.onItemChildClickListener = new OnItemChildClickListener() {
                @Override
                public void onItemChildClicked(View view, FriendInfoTO item, int position, int type) {
                    if (onItemChildClickListener != null) {
                        onItemChildClickListener.onItemChildClicked(view, item, position, type);
                    }
                }
            };
            return playerHolder;
        } else if (viewType == 3) {
            return new GroupHolder(inflater.inflate(ChatResource.layout.dgchat_item_friend_info_group, parent, false));
        } else {
            // Any other type falls back to the header layout, so an unknown type still gets a
            // holder and is drawn by HeaderHolder.setData.
            return new HeaderHolder(inflater.inflate(ChatResource.layout.dgchat_item_friend_info_header, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseFriendInfoHolder holder, int position) {
        // Made final so the click listener can capture it; a row tap reports this item and the
        // position it was bound at.
        final FriendInfoTO item = items.get(position);
        holder.setData(item, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClicked(v, item, position);
                }
            }
        });
    }

    static class HeaderHolder extends BaseFriendInfoHolder {

        ImageView imgArrow;
        TextView tvTitle, tvCount;

        public HeaderHolder(View itemView) {
            super(itemView);
            imgArrow = findViewById(ChatResource.id.dgchat_img_arrow);
            tvTitle = findViewById(ChatResource.id.dgchat_tv_title);
            tvCount = findViewById(ChatResource.id.dgchat_tv_count);
        }

        @Override
        public void setData(FriendInfoTO data, int position) {
            // Expanded sections show the arrow at 0 degrees and collapsed ones at -90 degrees, and
            // the rotation is set on every bind.
            if (data.isExtends()) {
                imgArrow.setRotation(0);
            } else {
                imgArrow.setRotation(-90);
            }
            // The count is turned into a String because setText with an int would treat it as a
            // string resource id.
            tvCount.setText(String.valueOf(data.getCount()));
            tvTitle.setText(data.getTitle());
        }
    }


    static class PlayerHolder extends BaseFriendInfoHolder {
        HeaderImageView headerView;
        TextView tvName, tvAccept;
        ImageView imgClose;

        OnItemChildClickListener onItemChildClickListener;

        public PlayerHolder(View itemView) {
            super(itemView);
            headerView = findViewById(ChatResource.id.dgchat_header_view);
            tvName = findViewById(ChatResource.id.dgchat_tv_name);
            tvAccept = findViewById(ChatResource.id.dgchat_tv_accpet);
            imgClose = findViewById(ChatResource.id.dgchat_img_close);
        }

        @Override
        public void setData(final FriendInfoTO item, final int pos) {
            // Both buttons are shown or hidden together on every bind, so a recycled row never
            // keeps the previous item's buttons.
            if (showAccept(item)) {
                tvAccept.setVisibility(View.VISIBLE);
                imgClose.setVisibility(View.VISIBLE);
            } else {
                tvAccept.setVisibility(View.GONE);
                imgClose.setVisibility(View.GONE);
            }
            PlayerTO data = item.getPlayer();
            tvName.setText(data.getNickName());
            GlideUtil.loadAvatar(itemView.getContext(), data.getAvatar(), headerView.getImgAvatar());
            GlideUtil.loadAvatarFrame(itemView.getContext(), data.getAvatarFrame(), headerView);
            // Listeners are attached again on each bind, so they report this row's current item
            // and position, not those of a recycled row.
            tvAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemChildClickListener != null) {
                        onItemChildClickListener.onItemChildClicked(v, item, pos, OnItemChildClickListener.TYPE_ACCEPT);
                    }
                }
            });
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemChildClickListener != null) {
                        onItemChildClickListener.onItemChildClicked(v, item, pos, OnItemChildClickListener.TYPE_CLOSE);
                    }
                }
            });
        }

        private boolean showAccept(FriendInfoTO friendInfoTO) {
            // The buttons appear only for an item at index 0, and only while the default friend
            // provider is in use; an item at index 1 never shows them.
            return friendInfoTO.getIndex() == 0 && ChatSdkHelper.get().isDefaultFriendProvider();
        }

    }

    static class GroupHolder extends BaseFriendInfoHolder {
        ImageView imgAvatar;
        TextView tvName;

        public GroupHolder(View itemView) {
            super(itemView);
            imgAvatar = findViewById(ChatResource.id.dgchat_img_avatar);
            tvName = findViewById(ChatResource.id.dgchat_tv_name);
        }

        @Override
        public void setData(FriendInfoTO data, int position) {
            ChatGroup chatGroup = data.getGroup();
            tvName.setText(chatGroup.getName());
            // The default group icon drawable is passed as an extra argument to the avatar load.
            GlideUtil.loadAvatar(itemView.getContext(), chatGroup.getAvatar(), imgAvatar, ChatResource.drawable.dgchat_icon_group_default());
        }
    }


    /**
     * Common base of all three row holders, so onBindViewHolder can bind any row through a single
     * setData call.
     */
    static abstract class BaseFriendInfoHolder extends RecyclerView.ViewHolder {

        public BaseFriendInfoHolder(View itemView) {
            super(itemView);
        }

        /**
         * A generic lookup inside itemView that takes its return type from the assignment, which
         * saves a cast in each holder.
         */
        protected <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }

        public abstract void setData(FriendInfoTO data, int position);
    }

    /**
     * Callback for buttons inside a row; its type argument tells which button was tapped.
     */
    public interface OnItemChildClickListener {
        /**
         * PlayerHolder sends TYPE_ACCEPT from the accept button and TYPE_CLOSE from the close
         * button.
         */
        int TYPE_ACCEPT = 0x01;
        int TYPE_CLOSE = 0x02;
        void onItemChildClicked(View v, FriendInfoTO item, int position, int type);
    }
}
