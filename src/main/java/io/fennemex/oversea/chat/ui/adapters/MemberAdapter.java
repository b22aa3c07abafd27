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
 * Adapter for a member grid whose rows are ChatUser entries. An entry whose type is
 * TYPE_ADD_MEMBER draws as an "add member" cell rather than a real user.
 */
public class MemberAdapter extends BaseAdapter<ChatUser, MemberAdapter.MemberHolder> {

    /**
     * Marker value read from ChatUser.getType(). Entries carrying it get the invite icon and label
     * instead of an avatar and nickname.
     */
    public static final int TYPE_ADD_MEMBER = 1;

    public MemberAdapter(Context context) {
        super(context);
    }

    @Override
    public MemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberHolder(inflater.inflate(ChatResource.layout.dgchat_item_member, parent, false));
    }

    @Override
    public void onBindViewHolder(MemberHolder holder, int position) {
        final ChatUser item = items.get(position);
        holder.setData(item, position);

        // The listener captures the position at bind time. If items move without a rebind, the
        // reported position can differ from the current adapter position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClicked(v, item, position);
                }
            }
        });
    }

    static final class MemberHolder extends RecyclerView.ViewHolder {

        HeaderImageView headerView;
        TextView tvName;

        public MemberHolder(View itemView) {
            super(itemView);

            headerView = itemView.findViewById(ChatResource.id.dgchat_header_view);
            tvName = itemView.findViewById(ChatResource.id.dgchat_tv_name);
        }

        public void setData(ChatUser item, int position) {
            // Both branches set the name and the avatar image. This matters because recycled
            // holders may switch between an add cell and a user cell.
            if (item.getType() == MemberAdapter.TYPE_ADD_MEMBER) {
                tvName.setText(ChatResource.string.dgchat_member_add());
                // The add cell has no avatar frame, so the frame is hidden before the static
                // invite icon is set.
                headerView.hideFrame();
                headerView.getImgAvatar().setImageDrawable(ChatResource.drawable.dgchat_icon_invite());
            } else {
                tvName.setText(item.getNickName());
                GlideUtil.loadAvatar(itemView.getContext(), item.getAvatar(), headerView.getImgAvatar());
                GlideUtil.loadAvatarFrame(itemView.getContext(), item.getAvatarFrame(), headerView);
            }
        }
    }
}
