/*
 * Lays out one grid page of small emoji icons from a list of EmojiInfo, loading each icon from a
 * local file path. The list given to the constructor is kept by reference and not copied, so its
 * owner can refill it and call notifyDataSetChanged to redraw. Taps go to the single listener set
 * through setEmojiClickListener; until that is set, taps are ignored.
 */
package io.fennemex.oversea.chat.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.GlideUtil;
import io.fennemex.oversea.chat.util.helper.ChatEmojiHelper;
import io.fennemex.oversea.customer.data.EmojiInfo;

import java.util.List;

/**
 * 聊天表情列表
 */
public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {

    /**
     * Used only to get a LayoutInflater when rows are created.
     */
    private Context context;
    private List<EmojiInfo> items;
    private ChatEmojiHelper.OnEmojiClickListener emojiClickListener;

    public EmojiAdapter(Context context, List<EmojiInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EmojiViewHolder(LayoutInflater.from(context).inflate(ChatResource.layout.dgchat_item_emoji, parent, false));
    }

    @Override
    public void onBindViewHolder(EmojiViewHolder holder, int position) {
        holder.setData(items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emojiClickListener != null) {
                    // The emoji is looked up again at tap time, using the position captured when
                    // this row was bound.
                    emojiClickListener.onEmojiClicked(items.get(position));
                }
            }
        });
    }

    public void setEmojiClickListener(ChatEmojiHelper.OnEmojiClickListener emojiClickListener) {
        this.emojiClickListener = emojiClickListener;
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so changes made by the list's owner show after a
        // notify call.
        return items.size();
    }

    public static class EmojiViewHolder extends RecyclerView.ViewHolder {
        private ImageView emojiIcon;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            emojiIcon = itemView.findViewById(ChatResource.id.dgchat_img_emoji);
        }

        public void setData(EmojiInfo data) {
            GlideUtil.loadImage(itemView.getContext(), "file://" + data.getFilePath(), emojiIcon);
        }
    }
}
