/*
 * Works like EmojiAdapter but for larger image emojis. Each row's image view is sized once, when
 * its holder is created, from the emoji width and height that ChatSdkHelper supplies. When no
 * width is supplied, a square size is used instead. Data comes from a list shared by reference
 * with its owner, images load from local file paths, and taps go to the one listener set with
 * setEmojiClickListener.
 */
package io.fennemex.oversea.chat.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.GlideUtil;
import io.fennemex.oversea.chat.util.helper.ChatEmojiHelper;
import io.fennemex.oversea.customer.data.EmojiInfo;
import io.fennemex.oversea.customer.util.Util;

import java.util.List;

/**
 * 聊天表情列表
 */
public class EmojiImageAdapter extends RecyclerView.Adapter<EmojiImageAdapter.EmojiViewHolder> {

    private Context context;
    private List<EmojiInfo> items;
    private ChatEmojiHelper.OnEmojiClickListener emojiClickListener;

    public EmojiImageAdapter(Context context, List<EmojiInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public EmojiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EmojiViewHolder(LayoutInflater.from(context).inflate(ChatResource.layout.dgchat_item_emoji_image, parent, false));
    }

    @Override
    public void onBindViewHolder(EmojiViewHolder holder, int position) {
        holder.setData(items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emojiClickListener != null) {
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
        return items.size();
    }

    public static class EmojiViewHolder extends RecyclerView.ViewHolder {
        private ImageView emojiIcon;

        public EmojiViewHolder(View itemView) {
            super(itemView);
            emojiIcon = itemView.findViewById(ChatResource.id.dgchat_img_emoji);
            // Sizing happens only here, once for each holder created; a recycled holder keeps the
            // size it was given.
            setSize();
        }

        private void setSize() {
            // The params are changed in place before the view is attached, so the new size takes
            // effect on its first layout.
            ViewGroup.LayoutParams iconParams = emojiIcon.getLayoutParams();
            int emojiPicWidth = ChatSdkHelper.get().getEmojiPicWidth();
            int emojiPicHeight = ChatSdkHelper.get().getEmojiPicHeight();
            // A width of 0 means no size was configured. Both sides then become 60dp in pixels
            // (180px at density 3), and any configured height is ignored.
            if (emojiPicWidth == 0) {
                emojiPicWidth = Util.dip2px(emojiIcon.getContext(), 60.0F);
                emojiPicHeight = emojiPicWidth;
            }
            iconParams.width = emojiPicWidth;
            iconParams.height = emojiPicHeight;
        }

        public void setData(EmojiInfo data) {
            GlideUtil.loadImage(itemView.getContext(), "file://" + data.getFilePath(), emojiIcon);
        }
    }
}
