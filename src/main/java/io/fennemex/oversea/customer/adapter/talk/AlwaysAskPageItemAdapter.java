/*
 * Shows FAQ titles as a simple list, one text row per FaqTO, with an arrow icon drawn at the right
 * end of each row. Tapping a row's text passes the tapped view and its FAQ to the registered
 * IFaqItemClickListener, if one is set.
 */
package io.fennemex.oversea.customer.adapter.talk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.customer.adapter.BaseAdapter;
import io.fennemex.oversea.customer.data.FaqTO;
import io.fennemex.oversea.customer.util.Resource;

import java.util.List;

public class AlwaysAskPageItemAdapter extends BaseAdapter<FaqTO, AlwaysAskPageItemAdapter.AlwaysAskPageItemHolder> {
    private IFaqItemClickListener faqItemClickListener;

    public AlwaysAskPageItemAdapter(Context context, List<FaqTO> items) {
        super(context, items);
    }

    public void setFaqItemClickListener(IFaqItemClickListener faqItemClickListener) {
        this.faqItemClickListener = faqItemClickListener;
    }

    @Override
    public AlwaysAskPageItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlwaysAskPageItemHolder(inflater.inflate(Resource.layout.dgcs_item_always_ask_page_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AlwaysAskPageItemHolder holder, final int position) {
        // Captured as final so the click listener reports the FAQ bound to this row at bind time.
        final FaqTO item = items.get(position);
        // isLast is true only for the final row, e.g. position 2 when there are 3 items; setData
        // does not currently read it.
        holder.setData(item, position, position == getItemCount() - 1);
        holder.tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(faqItemClickListener!= null)
                    faqItemClickListener.onFaqItemClicked(v, item);
            }
        });
    }

    static class AlwaysAskPageItemHolder extends RecyclerView.ViewHolder {
        TextView tvText;

        public AlwaysAskPageItemHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(Resource.id.dgcs_item_always_ask_page_item_text);

            Drawable drawable = Resource.drawable.dgcs_icon_jiantou();
            // setCompoundDrawables draws with the drawable's own bounds, so bounds are set to its
            // intrinsic size; otherwise it may be drawn with zero size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The arrow goes in the right slot only; the left, top and bottom slots are cleared.
            tvText.setCompoundDrawables(null, null, drawable, null);
        }

        /**
         * Only the title is applied; pos and isLast are ignored.
         */
        public void setData(FaqTO item, int pos, boolean isLast) {
            tvText.setText(item.getTitle());
        }
    }

    public interface IFaqItemClickListener {
        void onFaqItemClicked(View view, FaqTO faq);
    }
}
