/*
 * Pages of emoji grids: each EmojiPageInfo becomes one page holding its own RecyclerView and
 * EmojiAdapter. The page kind is taken from its first emoji, and it picks both the page layout and
 * the grid width. Each PageHolder owns a list that onBindViewHolder refills from the page, so a
 * recycled page keeps its grid and adapter and only swaps the data. Clicks on any emoji go to the
 * single listener set on this outer adapter, which is read at click time.
 */
package io.fennemex.oversea.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.customer.data.EmojiInfo;
import io.fennemex.oversea.customer.data.EmojiPageInfo;
import io.fennemex.oversea.customer.util.CsEmojiHelper;
import io.fennemex.oversea.customer.util.CsGlideUtil;
import io.fennemex.oversea.customer.util.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji pages of the input panel, one page per group: small icons in 7 columns, or pictures
 * (emoji type 1) in 5 columns.
 */
public class CsEmojiPagerAdapter extends RecyclerView.Adapter<CsEmojiPagerAdapter.PageHolder> {
    /**
     * The two view types also tell each nested grid whether to use the picture item layout.
     */
    private static final int TYPE_ICON = 0;
    private static final int TYPE_IMAGE = 1;

    private final Context context;
    private final List<EmojiPageInfo> pages;
    private CsEmojiHelper.OnEmojiClickListener onEmojiClickListener;

    public CsEmojiPagerAdapter(Context context, List<EmojiPageInfo> pages) {
        this.context = context;
        this.pages = pages;
    }

    public void setOnEmojiClickListener(CsEmojiHelper.OnEmojiClickListener onEmojiClickListener) {
        this.onEmojiClickListener = onEmojiClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        List<EmojiInfo> list = pages.get(position).getEmojiInfoList();
        // Only the first emoji is checked: if its type is 1 the page is a picture page, and a null
        // or empty list falls back to icons. A page of mixed kinds therefore follows its first
        // entry.
        return list != null && list.size() > 0 && list.get(0).getType() == 1 ? TYPE_IMAGE : TYPE_ICON;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean image = viewType == TYPE_IMAGE;
        View view = LayoutInflater.from(context).inflate(image ? Resource.layout.dgcs_item_emoji_image_pager
                : Resource.layout.dgcs_item_emoji_pager, parent, false);
        RecyclerView rv = view.findViewById(image ? Resource.id.dgcs_item_emoji_image_pager_list
                : Resource.id.dgcs_item_emoji_pager_list);
        return new PageHolder(view, rv, image);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        // Refills the same list object the nested adapter was given, so the grid shows the new
        // page without replacing its adapter; notifyDataSetChanged then redraws it.
        holder.items.clear();
        holder.items.addAll(pages.get(position).getEmojiInfoList());
        holder.adapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    class PageHolder extends RecyclerView.ViewHolder {
        final List<EmojiInfo> items = new ArrayList<>();
        final EmojiAdapter adapter;

        PageHolder(View itemView, RecyclerView rv, boolean image) {
            super(itemView);
            // 5 columns for pictures, 7 for icons; a holder's kind is fixed when it is created, in
            // line with its view type.
            rv.setLayoutManager(new GridLayoutManager(itemView.getContext(), image ? 5 : 7));
            // Gets the holder's own list rather than a copy, which is why a rebind only needs to
            // refill that list.
            adapter = new EmojiAdapter(itemView.getContext(), items, image);
            rv.setAdapter(adapter);
        }
    }

    /**
     * Declared as an inner class so its click handlers can reach the outer adapter's listener.
     */
    class EmojiAdapter extends BaseAdapter<EmojiInfo, RecyclerView.ViewHolder> {
        private final boolean image;

        EmojiAdapter(Context context, List<EmojiInfo> items, boolean image) {
            super(context, items);
            this.image = image;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(image ? Resource.layout.dgcs_item_emoji_image : Resource.layout.dgcs_item_emoji, parent, false);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final EmojiInfo info = items.get(position);
            ImageView icon = holder.itemView.findViewById(image ? Resource.id.dgcs_item_emoji_image : Resource.id.dgcs_item_emoji_icon);
            CsGlideUtil.loadImage(context, "file://" + info.getFilePath(), icon);
            // Set again on every bind because holders are recycled; the handler captures this
            // position's EmojiInfo.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onEmojiClickListener != null) {
                        onEmojiClickListener.onEmojiClicked(info);
                    }
                }
            });
        }
    }
}
