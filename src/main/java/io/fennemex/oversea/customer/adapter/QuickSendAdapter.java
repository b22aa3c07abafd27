/*
 * Shows a row of text labels in a RecyclerView where positions 0 to 3 also get a fixed left icon.
 * The icon is chosen by position, not by the label text, so callers must keep the labels in
 * matching order. Position 0 also gets its own text color. Taps go to the base adapter's
 * onItemClickListener with the label and its position.
 */
package io.fennemex.oversea.customer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.customer.util.Resource;

import java.util.List;

public class QuickSendAdapter extends BaseAdapter<String, QuickSendAdapter.QuickSendHolder> {

    public QuickSendAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public QuickSendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuickSendHolder(inflater.inflate(Resource.layout.dgcs_item_horizontal_quick_send, parent, false));
    }

    @Override
    public void onBindViewHolder(QuickSendHolder holder, final int pos) {
        final String id = items.get(pos);
        holder.setData(id, pos, items.size());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClicked(v, id, pos);
                }
            }
        });
    }

    static class QuickSendHolder extends RecyclerView.ViewHolder {

        private TextView tvItem;

        public QuickSendHolder(View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(Resource.id.dgcs_item_horizontal_quick_send_item);
        }

        void setData(String s, int pos, int len) {
            tvItem.setText(s);
            setTextDrawable(tvItem, pos);
        }

        private void setTextDrawable(TextView tvItem, int pos) {
            // The default color is set first on every bind, so a recycled holder that last showed
            // position 0 does not keep that row's color.
            tvItem.setTextColor(Resource.color.dgcs_quick_text());
            // Positions 1, 2 and 3 each get their own icon; no icon is set here for positions past
            // 3.
            if (pos == 1) {
                setDrawableLeft(tvItem, Resource.drawable.dgcs_icon_tupian());
            } else if (pos == 2) {
                setDrawableLeft(tvItem, Resource.drawable.dgcs_icon_shipin());
            } else if (pos == 3) {
                setDrawableLeft(tvItem, Resource.drawable.dgcs_icon_dingdan());
            } else if (pos == 0) {
                tvItem.setTextColor(Resource.color.dgcs_quick_close_server_text());
                setDrawableLeft(tvItem, Resource.drawable.dgcs_icon_close_server());
            }
        }

        private void setDrawableLeft(TextView textView, Drawable icon) {
            // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
            // to its intrinsic size first; without this the icon can end up with zero size.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            textView.setCompoundDrawables(icon, null, null, null);
        }

    }

}
