/*
 * RecyclerView adapter for ChatEntity rows. It hands view-type choice and holder creation to
 * HolderFactory and binds through BaseHolder.setData. Each bind gives the holder a forwarding
 * listener that reads the adapter's own listener when a click happens, so a listener set after
 * rows are bound still receives their clicks.
 */
package io.fennemex.oversea.chat.ui.adapters.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.ui.adapters.BaseAdapter;

public class ChatAdapter extends BaseAdapter<ChatEntity, BaseHolder> {

    private HolderFactory.IHolderClickListener holderClickListener;

    public ChatAdapter(Context context) {
        super(context);
    }

    public void setHolderClickListener(HolderFactory.IHolderClickListener listener) {
        this.holderClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the context's orientation as well as the entity, so a rotation
        // yields new types and new layouts.
        return HolderFactory.getItemType(context, items.get(position));
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return HolderFactory.createHolder(inflater, parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, final int position) {
        // The wrapper checks holderClickListener at click time, not at bind time, so setting or
        // clearing it later takes effect on rows already shown.
        holder.setHolderClickListener(new HolderFactory.IHolderClickListener() {
            @Override
            public void holderClicked(View v, ChatEntity item, int pos, int type) {
                if (holderClickListener != null) {
                    holderClickListener.holderClicked(v, item, pos, type);
                }
            }

            @Override
            public void holderLongClicked(View v, ChatEntity item, int pos, int type) {
                if (holderClickListener != null) {
                    holderClickListener.holderLongClicked(v, item, pos, type);
                }
            }
        });
        holder.setData(items.get(position), position);
    }

    @Override
    public void onViewDetachedFromWindow(BaseHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Lets subclasses such as LeftLoadingHolder stop their animations when the row scrolls
        // away.
        holder.onViewDetachedFromWindow();
    }
}
