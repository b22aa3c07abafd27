/*
 * Shows the list of chat users offered when mentioning someone, one row per ChatUser with a
 * nickname and an avatar. The base adapter supplies the inflater, the items list and the item
 * click listener. onCreateViewHolder inflates a row, and onBindViewHolder fills it through
 * AtUserHolder.setData and forwards taps with the user and the position. A user whose role id is
 * "AT_ALL" is drawn as a mention-everyone entry, without an avatar frame.
 */
package io.fennemex.oversea.chat.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.chat.connect.data.ChatUser;
import io.fennemex.oversea.chat.ui.widgets.HeaderImageView;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.GlideUtil;

/**
 * 被@的用户列表
 */
public class AtUserAdapter extends BaseAdapter<ChatUser, AtUserAdapter.AtUserHolder> {

    public AtUserAdapter(Context context) {
        super(context);
    }

    @Override
    public AtUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AtUserHolder(inflater.inflate(ChatResource.layout.dgchat_item_at_user, parent, false));
    }

    @Override
    public void onBindViewHolder(AtUserHolder holder, int position) {
        // The user is captured by the click listener below, so a tap reports the user bound to
        // this row.
        ChatUser item = items.get(position);
        holder.setData(item, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no item click listener has been set, a tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClicked(v, item, position);
                }
            }
        });
    }

    static class AtUserHolder extends RecyclerView.ViewHolder {
        private HeaderImageView headerView;
        private TextView tvName;

        public AtUserHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(ChatResource.id.dgchat_header_view);
            tvName = itemView.findViewById(ChatResource.id.dgchat_tv_name);
        }

        public void setData(ChatUser data, int position) {
            tvName.setText(data.getNickName());
            // The constant is on the left so a null role id does not throw; a null role id takes
            // the ordinary branch.
            if ("AT_ALL".equals(data.getRoleId())) {
                // No frame is loaded for this entry. The at-all icon drawable is passed as an
                // extra argument to the avatar load.
                headerView.hideFrame();
                GlideUtil.loadAvatar(itemView.getContext(), data.getAvatar(), headerView.getImgAvatar(), ChatResource.drawable.dgchat_icon_at_all());
            } else {
                // Ordinary users get both their avatar and their avatar frame loaded from their
                // own data.
                GlideUtil.loadAvatar(itemView.getContext(), data.getAvatar(), headerView.getImgAvatar());
                GlideUtil.loadAvatarFrame(itemView.getContext(), data.getAvatarFrame(), headerView);
            }
        }
    }
}
