package io.fennemex.oversea.chat.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.chat.connect.data.ChatGroup;
import io.fennemex.oversea.chat.ui.widgets.HeaderImageView;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.GlideUtil;

/**
 * Adapter listing chat groups as share targets. Each row shows a group name and avatar and reports
 * clicks to onItemClickListener.
 */
public class ShareAdapter extends BaseAdapter<ChatGroup, ShareAdapter.ShareHolder> {

    public ShareAdapter(Context context) {
        super(context);
    }

    @Override
    public ShareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShareHolder(inflater.inflate(ChatResource.layout.dgchat_item_share_group, parent, false));
    }

    @Override
    public void onBindViewHolder(ShareHolder holder, int position) {
        final ChatGroup item = items.get(position);
        holder.setData(item, position);

        // The click reports the item and the position captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClicked(v, item, position);
                }
            }
        });
    }

    static class ShareHolder extends RecyclerView.ViewHolder {

        HeaderImageView headerView;
        TextView tvName;

        public ShareHolder(View itemView) {
            super(itemView);

            headerView = itemView.findViewById(ChatResource.id.dgchat_header_view);
            tvName = itemView.findViewById(ChatResource.id.dgchat_tv_name);
        }

        public void setData(ChatGroup item, int position) {
            tvName.setText(item.getName());

            Context context = itemView.getContext();
            // As in the menu, group type 2 passes a null default avatar, so that type has no
            // placeholder while its image loads.
            Drawable defaultAvatar = (item.getGroupType() == 2 ?
                    null :
                    ChatResource.drawable.dgchat_icon_group_default());
            // The avatar image and the frame load separately. The frame is drawn on the header
            // view, which wraps the avatar image view.
            GlideUtil.loadAvatar(context,
                    item.getAvatar(),
                    headerView.getImgAvatar(),
                    defaultAvatar);
            GlideUtil.loadAvatarFrame(context,
                    item.getAvatarFrame(),
                    headerView);
        }
    }
}
