package io.fennemex.oversea.chat.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.connect.data.ChatUser;
import io.fennemex.oversea.chat.ui.widgets.HeaderImageView;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.GlideUtil;

public class MemberListAdapter extends BaseAdapter<ChatUser, MemberListAdapter.MemberListHolder> {

    /**
     * When true, every row except the current user's shows a selection checkbox.
     */
    private boolean editMode = false;    //是否为编辑模式
    public MemberListAdapter(Context context) {
        super(context);
    }

    /**
     * Callers must refresh the adapter themselves after changing the mode. This setter does not
     * notify it.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public MemberListAdapter.MemberListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberListAdapter.MemberListHolder(inflater.inflate(ChatResource.layout.dgchat_item_member_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MemberListAdapter.MemberListHolder holder, int position) {
        final ChatUser item = items.get(position);
        // The mode is passed into every bind so that recycled rows pick up the current mode.
        holder.setData(item, position, editMode);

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

        ImageView imgSelected;
        HeaderImageView headerView;
        TextView tvName;

        public MemberListHolder(View itemView) {
            super(itemView);

            imgSelected = itemView.findViewById(ChatResource.id.dgchat_img_selected);
            headerView = itemView.findViewById(ChatResource.id.dgchat_header_view);
            tvName = itemView.findViewById(ChatResource.id.dgchat_tv_name);
        }

        public void setData(ChatUser item, int position, boolean editMode) {
            if (editMode) {
                // The current user is matched by role id against ChatSdkHelper. A null role id
                // never matches, so that row shows a checkbox like any other member.
                if (null != item.getRoleId() && item.getRoleId().equals(ChatSdkHelper.get().getRoleId())) {  //自己
                    imgSelected.setVisibility(View.GONE);
                } else {
                    imgSelected.setVisibility(View.VISIBLE);
                    // The icon follows item.isSelected(), so selection state lives on the ChatUser
                    // itself rather than in the adapter.
                    imgSelected.setImageDrawable(item.isSelected() ?
                            ChatResource.drawable.dgchat_icon_selected() : ChatResource.drawable.dgchat_icon_checkbox());
                }
            } else {
                // Checkboxes are hidden in every row outside edit mode, including rows recycled
                // from edit mode.
                imgSelected.setVisibility(View.GONE);
            }

            tvName.setText(item.getNickName());
            GlideUtil.loadAvatar(itemView.getContext(), item.getAvatar(), headerView.getImgAvatar());
            GlideUtil.loadAvatarFrame(itemView.getContext(), item.getAvatarFrame(), headerView);
        }
    }
}
