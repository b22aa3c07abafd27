/*
 * Shows quick-word entries in a RecyclerView, each row showing only the entry's name. A tap on a
 * row goes to the base adapter's onItemClickListener, if one is set, with the tapped view, the
 * entry and its position.
 */
package io.fennemex.oversea.customer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.customer.data.LoginResultTO;
import io.fennemex.oversea.customer.util.Resource;

import java.util.List;

public class QuickHorizontalAdapter extends BaseAdapter<LoginResultTO.QuickWordTO, QuickHorizontalAdapter.QuickViewHolder> {

    public QuickHorizontalAdapter(Context context, List<LoginResultTO.QuickWordTO> items) {
        super(context, items);
    }

    @Override
    public QuickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuickViewHolder(inflater.inflate(Resource.layout.dgcs_item_horizontal_quick, parent, false));
    }

    @Override
    public void onBindViewHolder(QuickViewHolder holder, final int pos) {
        final LoginResultTO.QuickWordTO to = items.get(pos);
        holder.setData(to, pos, items.size());
        // The listener is replaced on each bind so a recycled row reports its current entry and
        // its bind-time position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClicked(v, to, pos);
                }
            }
        });
    }

    static class QuickViewHolder extends RecyclerView.ViewHolder {

        TextView tvItem;

        QuickViewHolder(View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(Resource.id.dgcs_item_horizontal_quick_item);
        }

        /**
         * Only the name is shown; the position and list length are passed in but do not change the
         * row.
         */
        void setData(LoginResultTO.QuickWordTO to, int pos, int length) {
            tvItem.setText(to.getName());
        }
    }
}
