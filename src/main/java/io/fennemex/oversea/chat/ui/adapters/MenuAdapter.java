package io.fennemex.oversea.chat.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.chat.ChatConfigTO;
import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.connect.data.ChatMsg;
import io.fennemex.oversea.chat.data.MsgManagerHelper;
import io.fennemex.oversea.chat.ui.widgets.HeaderImageView;
import io.fennemex.oversea.chat.util.ChatResFileUtil;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.GlideUtil;
import io.fennemex.oversea.chat.util.helper.MainChatViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the chat group menu. Besides normal groups, it shows ChatConfigTO.GuildEntry items
 * with their own layouts and click handling.
 */
public class MenuAdapter extends BaseAdapter<ChatGroup, MenuAdapter.MenuHolder> {

    private List<ChatGroup> oldItems = new ArrayList<>();
    private MenuDiffCallback diffCallback = new MenuDiffCallback();

    public MenuAdapter(Context context) {
        super(context);
    }

    /**
     * View types: 0 is a portrait group, 1 a landscape group, 2 a portrait guild entry and 3 a
     * landscape guild entry. Orientation is read on every call, so the layout follows the current
     * rotation.
     */
    @Override
    public int getItemViewType(int position) {
        ChatGroup group = items.get(position);
        if (group instanceof ChatConfigTO.GuildEntry) {
            return ChatUtil.isPortrait(context) ? 2 : 3;
        } else {
            return ChatUtil.isPortrait(context) ? 0 : 1;
        }
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keep these cases in step with getItemViewType. Type 0 and any unknown type fall to the
        // portrait group layout.
        switch (viewType) {
            case 1:
                return new MenuHolder(inflater.inflate(ChatResource.layout.dgchat_item_menu_h, parent, false));
            case 2:
                return new GuildEntryMenuHolder(inflater.inflate(ChatResource.layout.dgchat_item_menu_guild_entry, parent, false));
            case 3:
                return new GuildEntryMenuHolder(inflater.inflate(ChatResource.layout.dgchat_item_menu_guild_entry_h, parent, false));
            default:
                return new MenuHolder(inflater.inflate(ChatResource.layout.dgchat_item_menu, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        final ChatGroup item = items.get(position);
        holder.setData(item, position);

        // A guild entry supplies its own click listener and has no long-click. Setting the
        // long-click listener to null clears one left by a recycled group row.
        if (item instanceof ChatConfigTO.GuildEntry) {
            ChatConfigTO.GuildEntry guildEntry = (ChatConfigTO.GuildEntry) item;
            holder.itemView.setOnClickListener(guildEntry.getOnClickListener());
            holder.itemView.setOnLongClickListener(null);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition is read at click time, so the position stays correct
                        // after diff-driven inserts and removals without a rebind.
                        onItemClickListener.onItemClicked(v, item, holder.getAdapterPosition());
                    }
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        return onItemLongClickListener.onItemLongClicked(v, item, holder.getAdapterPosition());
                    }
                    return false;
                }
            });
        }
    }

    /**
     * A null list is treated as empty. The previous list is kept only as the old side of the diff,
     * so callers should pass a new list object rather than mutate the one already shown.
     */
    public void setData(List<ChatGroup> data) {
        List<ChatGroup> newData = data == null ? new ArrayList<>() : data;
        oldItems = items;
        items = newData;
        // The callback is given the lists before the diff runs, and items has already been
        // replaced. Any rebinds triggered by dispatchUpdatesTo therefore read the new data.
        diffCallback.setData(items, oldItems);
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this);
    }

    public static class MenuHolder extends RecyclerView.ViewHolder {

        protected HeaderImageView imgAvatar;
        protected ImageView imgPin;
        protected TextView tvGroupName;
        protected TextView tvMsg;
        protected TextView tvTime;
        protected TextView tvAtTips;
        protected TextView tvUnreadMsg;
        protected View vNotDisturbMsg;

        public MenuHolder(View itemView) {
            super(itemView);

            imgAvatar = itemView.findViewById(ChatResource.id.dgchat_menu_img_avatar);
            imgPin = itemView.findViewById(ChatResource.id.dgchat_menu_img_pin);
            tvGroupName = itemView.findViewById(ChatResource.id.dgchat_menu_tv_group_name);
            tvMsg = itemView.findViewById(ChatResource.id.dgchat_menu_tv_msg);
            tvTime = itemView.findViewById(ChatResource.id.dgchat_menu_tv_time);
            tvAtTips = itemView.findViewById(ChatResource.id.dgchat_menu_tv_at_tips);
            tvUnreadMsg = itemView.findViewById(ChatResource.id.dgchat_menu_tv_unread_count);
            vNotDisturbMsg = itemView.findViewById(ChatResource.id.dgchat_menu_v_not_disturb_msg);
        }

        /**
         * Every view state is set on each bind, including the empty-text case. A recycled holder
         * therefore never keeps a previous group's badges, pin or preview.
         */
        public void setData(ChatGroup item, int position) {
            Context context = itemView.getContext();
            // Background and text colours mark the group currently open in the main chat view.
            setBgAndColor(item, MainChatViewHelper.isCurrGroup(item.getGroupId()));

            tvAtTips.setVisibility(item.isHasAtMsg() ? View.VISIBLE : View.GONE);

            int unreadCount = item.getUnreadMsgNumber();
            // Groups muted with not-disturb hide the numeric badge and show only a marker when
            // there is at least one unread message.
            if (item.isNotDisturb()) {
                tvUnreadMsg.setVisibility(View.GONE);
                vNotDisturbMsg.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
            } else {
                vNotDisturbMsg.setVisibility(View.GONE);
                ChatUtil.setUnreadCount(tvUnreadMsg, unreadCount);
            }

            tvGroupName.setText(item.getName());
            imgPin.setVisibility(item.isTop() ? View.VISIBLE : View.GONE);

            ChatMsg msg = item.getLastMsg();
            // A group with no last message clears both text fields, so old text does not linger on
            // recycled rows.
            if (msg != null) {
                tvMsg.setText(MsgManagerHelper.getInternalIntro(msg));
                tvTime.setText(ChatUtil.getMenuTime(msg.getSendTime()));
            } else {
                tvMsg.setText("");
                tvTime.setText("");
            }

            // group type 2 gets no placeholder avatar
            Drawable defaultAvatar = (item.getGroupType() == 2 ?
                    null :
                    ChatResource.drawable.dgchat_icon_group_default());
            // The default drawable passed here is the placeholder. Group type 2 passes null, so it
            // has no placeholder.
            GlideUtil.loadAvatar(context, item.getAvatar(), imgAvatar.getImgAvatar(), defaultAvatar);
            GlideUtil.loadAvatarFrame(context, item.getAvatarFrame(), imgAvatar);
        }

        private void setBgAndColor(ChatGroup item, boolean isCurrGroup) {
            if (isCurrGroup) {
                itemView.setBackground(ChatResFileUtil.dgchat_menu_item_bg_selected());
                tvGroupName.setTextColor(ChatResource.color.dgchat_menu_item_selected_title_color());
                tvMsg.setTextColor(ChatResource.color.dgchat_menu_item_selected_content_color());
                tvTime.setTextColor(ChatResource.color.dgchat_menu_item_selected_time_color());
            } else {
                itemView.setBackground(ChatResFileUtil.dgchat_menu_item_bg_normal());
                tvGroupName.setTextColor(ChatResource.color.dgchat_menu_item_title_color());
                tvMsg.setTextColor(ChatResource.color.dgchat_menu_item_content_color());
                tvTime.setTextColor(ChatResource.color.dgchat_menu_item_time_color());
            }
        }
    }

    public static class GuildEntryMenuHolder extends MenuHolder {

        public GuildEntryMenuHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(ChatGroup item, int position) {
            Context context = itemView.getContext();
            ChatConfigTO.GuildEntry entry = (ChatConfigTO.GuildEntry) item;

            // This builds a rounded rectangle 8dp in size, tinted with the entry's background
            // colour. The drawable is rebuilt on every bind.
            float radius = context.getResources().getDimensionPixelSize(ChatResource.dimen.dp_8);
            // Eight values give an x and y radius for each of the four corners, so all corners get
            // the same rounding.
            float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            RoundRectShape roundRectShape = new RoundRectShape(radii, null,null);
            ShapeDrawable shapeDrawable =new ShapeDrawable(roundRectShape);
            shapeDrawable.getPaint().setColor(entry.getBackgroundColor());
            itemView.setBackground(shapeDrawable);

            tvGroupName.setTextColor(entry.getTextColor());
            tvGroupName.setText(entry.getName());

            Drawable defaultAvatar = (entry.getGroupType() == 2 ?
                    null :
                    ChatResource.drawable.dgchat_icon_group_default());
            GlideUtil.loadAvatar(context, entry.getAvatar(), imgAvatar.getImgAvatar(), defaultAvatar);

            GlideUtil.loadAvatarFrame(context, entry.getAvatarFrame(), imgAvatar);
        }
    }

    public static class MenuDiffCallback extends DiffUtil.Callback {

        private List<ChatGroup> items;
        private List<ChatGroup> oldItems;

        public void setData(List<ChatGroup> items, List<ChatGroup> oldItems) {
            this.items = items;
            this.oldItems = oldItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return items.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Items only count as the same when they sit at the same position and have the same
            // group id. A reordered group is therefore reported as a removal plus an insertion,
            // not a move.
            ChatGroup oldItem = oldItems.get(oldItemPosition);
            ChatGroup newItem = items.get(newItemPosition);
            return oldItemPosition == newItemPosition && oldItem.getGroupId() == newItem.getGroupId();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            ChatGroup oldItem = oldItems.get(oldItemPosition);
            ChatGroup newItem = items.get(newItemPosition);
            // The content check relies on ChatGroup.equals. Equal entries are not rebound, so any
            // field shown in a row must take part in equals for its change to appear.
            return oldItem.equals(newItem);
        }
    }
}
