/*
 * Pages through emoji sets, showing each EmojiPageInfo as its own inner RecyclerView grid.
 * getItemViewType checks the first emoji of a page and picks either a 7-column grid of small icons
 * (EmojiAdapter) or a 5-column grid of larger images (EmojiImageAdapter). Each page holder owns
 * one inner adapter and one list it shares with that adapter; setData refills the list and
 * notifies the adapter. A tap travels up a chain: inner adapter, then page holder, then this
 * adapter, then the listener set through setOnEmojiClickListener. Each step drops the tap if its
 * next listener is null.
 */
package io.fennemex.oversea.chat.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.helper.ChatEmojiHelper;
import io.fennemex.oversea.customer.data.EmojiInfo;
import io.fennemex.oversea.customer.data.EmojiPageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天表情页面列表
 */
public class EmojiPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for pages of small icons. It is also used for pages whose emoji list is null or
     * empty.
     */
    public static final int TYPE_ICON = 0;
    /**
     * View type for pages whose first emoji has type 1.
     */
    public static final int TYPE_IMAGE = 1;

    private Context context;
    private List<EmojiPageInfo> emojiPagers;
    /**
     * This field is read at tap time inside the holder callbacks, so it can be set or replaced
     * after the holders exist.
     */
    private ChatEmojiHelper.OnEmojiClickListener onEmojiClickListener;

    public EmojiPagerAdapter(Context context, List<EmojiPageInfo> emojiPagers) {
        this.context = context;
        this.emojiPagers = emojiPagers;
    }

    public void setOnEmojiClickListener(ChatEmojiHelper.OnEmojiClickListener onEmojiClickListener) {
        this.onEmojiClickListener = onEmojiClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        List<EmojiInfo> emojiInfoList = emojiPagers.get(position).getEmojiInfoList();
        // Only the first emoji is checked, so a page is treated as all one kind. For example, a
        // page whose first entry has type 1 is an image page even if later entries differ.
        if (emojiInfoList != null && emojiInfoList.size() > 0 && emojiInfoList.get(0).getType() == 1) {
            return TYPE_IMAGE;
        } else {
            return TYPE_ICON;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_IMAGE) {
            View view = LayoutInflater.from(context).inflate(ChatResource.layout.dgchat_item_emoji_pager_image, parent, false);
            EmojiImagePagerViewHolder emojiImagePagerViewHolder = new EmojiImagePagerViewHolder(view);
            // The holder gets a wrapper rather than the listener itself. The wrapper reads the
            // adapter's field on each tap, so it picks up later listener changes.
            emojiImagePagerViewHolder.setOnEmojiClickListener(new ChatEmojiHelper.OnEmojiClickListener() {
                @Override
                public void onEmojiClicked(EmojiInfo emojiInfo) {
                    if (onEmojiClickListener != null) {
                        onEmojiClickListener.onEmojiClicked(emojiInfo);
                    }
                }
            });
            return emojiImagePagerViewHolder;
        } else {
            View view = LayoutInflater.from(context).inflate(ChatResource.layout.dgchat_item_emoji_pager, parent, false);
            EmojiPagerViewHolder emojiPagerViewHolder = new EmojiPagerViewHolder(view);
            // Same wrapper for the icon page holder, reading the adapter's listener at tap time.
            emojiPagerViewHolder.setOnEmojiClickListener(new ChatEmojiHelper.OnEmojiClickListener() {
                @Override
                public void onEmojiClicked(EmojiInfo emojiInfo) {
                    if (onEmojiClickListener != null) {
                        onEmojiClickListener.onEmojiClicked(emojiInfo);
                    }
                }
            });
            return emojiPagerViewHolder;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed here with the same rule used at creation, so each cast
        // matches the holder type built for it.
        if (getItemViewType(position) == TYPE_IMAGE) {
            ((EmojiImagePagerViewHolder)holder).setData(emojiPagers.get(position));
        } else {
            ((EmojiPagerViewHolder)holder).setData(emojiPagers.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return emojiPagers.size();
    }

    public static class EmojiPagerViewHolder extends RecyclerView.ViewHolder {
        /**
         * The inner adapter is created once per holder and reused on every bind; only its data
         * list changes.
         */
        private EmojiAdapter adapter;
        /**
         * This is the same list instance handed to the inner adapter, so clearing and refilling it
         * here changes what the inner grid shows.
         */
        private List<EmojiInfo> emojiInfoList;
        private ChatEmojiHelper.OnEmojiClickListener onEmojiClickListener;

        public EmojiPagerViewHolder(View itemView) {
            super(itemView);
            RecyclerView rv = itemView.findViewById(ChatResource.id.dgchat_item_emoji_pager_list);
            emojiInfoList = new ArrayList<>();
            // Seven columns for small icons.
            rv.setLayoutManager(new GridLayoutManager(itemView.getContext(), 7));
            adapter = new EmojiAdapter(itemView.getContext(), emojiInfoList);
            // Inner taps go through this holder's field, which is read at tap time, because
            // setOnEmojiClickListener is only called after the constructor returns.
            adapter.setEmojiClickListener(new ChatEmojiHelper.OnEmojiClickListener() {
                @Override
                public void onEmojiClicked(EmojiInfo emojiInfo) {
                    if (onEmojiClickListener != null) {
                        onEmojiClickListener.onEmojiClicked(emojiInfo);
                    }
                }
            });
            rv.setAdapter(adapter);
        }

        public void setData(EmojiPageInfo emojiPageInfo) {
            emojiInfoList.clear();
            // Precondition: the page's emoji list must be non-null here, because it is handed
            // straight to addAll.
            emojiInfoList.addAll(emojiPageInfo.getEmojiInfoList());
            // The whole inner grid is refreshed, since its contents may have been replaced
            // entirely.
            adapter.notifyDataSetChanged();
        }

        public void setOnEmojiClickListener(ChatEmojiHelper.OnEmojiClickListener onEmojiClickListener) {
            this.onEmojiClickListener = onEmojiClickListener;
        }
    }


    public static class EmojiImagePagerViewHolder extends RecyclerView.ViewHolder {
        private EmojiImageAdapter adapter;
        private List<EmojiInfo> emojiInfoList;
        private ChatEmojiHelper.OnEmojiClickListener onEmojiClickListener;

        public EmojiImagePagerViewHolder(View itemView) {
            super(itemView);
            RecyclerView rv = itemView.findViewById(ChatResource.id.dgchat_item_emoji_pager_image_list);
            emojiInfoList = new ArrayList<>();
            // Five columns for the larger images.
            rv.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5));
            adapter = new EmojiImageAdapter(itemView.getContext(), emojiInfoList);
            adapter.setEmojiClickListener(new ChatEmojiHelper.OnEmojiClickListener() {
                @Override
                public void onEmojiClicked(EmojiInfo emojiInfo) {
                    if (onEmojiClickListener != null) {
                        onEmojiClickListener.onEmojiClicked(emojiInfo);
                    }
                }
            });
            rv.setAdapter(adapter);
        }

        public void setData(EmojiPageInfo emojiPageInfo) {
            emojiInfoList.clear();
            // The page's emoji list must be non-null here; the shared list is refilled and then
            // the whole inner grid is refreshed.
            emojiInfoList.addAll(emojiPageInfo.getEmojiInfoList());
            adapter.notifyDataSetChanged();
        }

        public void setOnEmojiClickListener(ChatEmojiHelper.OnEmojiClickListener onEmojiClickListener) {
            this.onEmojiClickListener = onEmojiClickListener;
        }
    }
}
