/*
 * Lists players on a chat detail screen, one PlayerTO per row, each with an avatar, an avatar
 * frame and a nickname. When ChatSdkHelper reports the default friend provider, each row also
 * shows a friendship label chosen from the player's friend status; otherwise the label is hidden.
 * Row taps go to the base adapter's item click listener with the player and the position.
 */
package io.fennemex.oversea.chat.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.PlayerTO;
import io.fennemex.oversea.chat.ui.widgets.HeaderImageView;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.GlideUtil;

/**
 * 聊天明细好友列表
 */
public class FriendItemAdapter extends BaseAdapter<PlayerTO, FriendItemAdapter.MemberListHolder> {


    public FriendItemAdapter(Context context) {
        super(context);
    }

    @Override
    public MemberListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single row layout, so viewType is not consulted.
        return new MemberListHolder(inflater.inflate(ChatResource.layout.dgchat_item_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(MemberListHolder holder, int position) {
        // Captured by the click listener, so a tap reports the player bound to this row.
        final PlayerTO item = items.get(position);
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

    static final class MemberListHolder extends RecyclerView.ViewHolder {
        HeaderImageView headerView;
        TextView tvName, tvApply;

        public MemberListHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(ChatResource.id.dgchat_header_view);
            tvName = itemView.findViewById(ChatResource.id.dgchat_tv_name);
            tvApply = itemView.findViewById(ChatResource.id.dgchat_tv_apply);
        }

        public void setData(PlayerTO data, int position) {
            int friendStatus = data.getFriendStatus();
            // A status of -1 hides the label, and so does any status while a different friend
            // provider is in use.
            if (ChatSdkHelper.get().isDefaultFriendProvider() && friendStatus != -1) {
                tvApply.setVisibility(View.VISIBLE);
                // A status of 0 shows the already-applied text; any other status apart from -1,
                // such as 1, shows the already-friend text.
                if (friendStatus == 0) {
                    tvApply.setText(ChatResource.string.dgchat_already_apply());
                } else {
                    tvApply.setText(ChatResource.string.dgchat_already_friend());
                }
            } else {
                // The label is hidden explicitly so a recycled row does not keep the label of its
                // previous player.
                tvApply.setVisibility(View.GONE);
            }
            tvName.setText(data.getNickName());
            GlideUtil.loadAvatar(itemView.getContext(), data.getAvatar(), headerView.getImgAvatar());
            GlideUtil.loadAvatarFrame(itemView.getContext(), data.getAvatarFrame(), headerView);
        }
    }
}
