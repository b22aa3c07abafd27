/*
 * Adapter for the chat list. View types and holders come from HolderFactory, and every holder
 * reports clicks back to this adapter, which passes them on to whatever listener is set at that
 * moment.
 */
package io.fennemex.oversea.customer.adapter.talk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import io.fennemex.oversea.customer.adapter.BaseAdapter;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.util.Resource;

import java.util.List;

public class MsgAdapter extends BaseAdapter<TalkMsgTO, BaseHolder> implements HolderFactory.IHolderClickListener {

    private HolderFactory.IHolderClickListener holderClickListener;

    public MsgAdapter(Context context, List<TalkMsgTO> items) {
        super(context, items);
    }

    public void setHolderClickListener(HolderFactory.IHolderClickListener holderClickListener) {
        this.holderClickListener = holderClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return HolderFactory.getItemType(items.get(position));
    }

    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseHolder baseHolder = HolderFactory.createHolder(inflater, parent, viewType);
        // Holders point at the adapter rather than the outer listener, so a later
        // setHolderClickListener also takes effect for holders created earlier.
        baseHolder.setHolderClickListener(this);
        return baseHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        // The top margin is set on every bind because holders are recycled between positions:
        // position 0 gets dgcs_dp_20, all others get the regular message spacing.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = position == 0 ? (int) context.getResources().getDimension(Resource.dimen.dgcs_dp_20)
                    : (int) context.getResources().getDimension(Resource.dimen.dgcs_item_msg_spacing_top);
        }
        holder.setData(items.get(position), position);
    }

    @Override
    public void onHolderClicked(View view, int clickType, TalkMsgTO msg, int position, Object obj) {
        // Clicks are dropped while no listener is set.
        if (holderClickListener != null) {
            holderClickListener.onHolderClicked(view, clickType, msg, position, obj);
        }
    }
}
