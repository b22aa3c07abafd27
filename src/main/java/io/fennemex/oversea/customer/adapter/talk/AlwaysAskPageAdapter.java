/*
 * Adapts a list of FAQ pages, each page a List<FaqTO>, into rows that each hold their own nested
 * vertical list. Each row holder creates one inner item adapter in its constructor and reuses it,
 * refilling its data on every bind. A FAQ click passes from the inner adapter to the holder's
 * listener field, then to this adapter's listener, then to whoever registered with
 * setFaqItemClickListener.
 */
package io.fennemex.oversea.customer.adapter.talk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.customer.adapter.BaseAdapter;
import io.fennemex.oversea.customer.data.FaqTO;
import io.fennemex.oversea.customer.util.Resource;

import java.util.ArrayList;
import java.util.List;

public class AlwaysAskPageAdapter extends BaseAdapter<List<FaqTO>, AlwaysAskPageAdapter.AlwaysAskPageHolder> {
    private AlwaysAskPageItemAdapter.IFaqItemClickListener faqItemClickListener;

    public AlwaysAskPageAdapter(Context context, List<List<FaqTO>> items) {
        super(context, items);
    }

    public void setFaqItemClickListener(AlwaysAskPageItemAdapter.IFaqItemClickListener faqItemClickListener) {
        this.faqItemClickListener = faqItemClickListener;
    }

    @Override
    public AlwaysAskPageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlwaysAskPageHolder(inflater.inflate(Resource.layout.dgcs_item_always_ask_page, parent, false));
    }

    @Override
    public void onBindViewHolder(AlwaysAskPageHolder holder, int position) {
        holder.setData(items.get(position), position);
        // A new forwarding listener is installed on every bind; the holder reads its field only
        // when a click happens, so the most recent one wins.
        holder.setFaqItemClickListener(new AlwaysAskPageItemAdapter.IFaqItemClickListener() {
            @Override
            public void onFaqItemClicked(View view, FaqTO faq) {
                // Read at click time, so a listener set after binding still receives clicks.
                if(faqItemClickListener != null)
                    faqItemClickListener.onFaqItemClicked(view, faq);
            }
        });
    }

    /**
     * The inner adapter and its layout manager live as long as the holder, so recycling a row does
     * not rebuild the nested list.
     */
    static class AlwaysAskPageHolder extends RecyclerView.ViewHolder {
        RecyclerView list;
        private AlwaysAskPageItemAdapter adapter;
        private AlwaysAskPageItemAdapter.IFaqItemClickListener faqItemClickListener;

        public AlwaysAskPageHolder(View itemView) {
            super(itemView);
            list = itemView.findViewById(Resource.id.dgcs_item_always_ask_page_list);
            Context context = itemView.getContext();
            list.setLayoutManager(new LinearLayoutManager(context));
            adapter = new AlwaysAskPageItemAdapter(context, new ArrayList<FaqTO>());
            // Delegates through the field instead of a fixed target, so later
            // setFaqItemClickListener calls change where clicks go without touching the inner
            // adapter.
            adapter.setFaqItemClickListener(new AlwaysAskPageItemAdapter.IFaqItemClickListener() {
                @Override
                public void onFaqItemClicked(View view, FaqTO faq) {
                    if(faqItemClickListener != null)
                        faqItemClickListener.onFaqItemClicked(view, faq);
                }
            });
            list.setAdapter(adapter);
        }

        public void setFaqItemClickListener(AlwaysAskPageItemAdapter.IFaqItemClickListener faqItemClickListener) {
            this.faqItemClickListener = faqItemClickListener;
        }

        /**
         * Copies the page into the inner adapter's own list rather than sharing it; pos is not
         * read.
         */
        public void setData(List<FaqTO> items, int pos) {
            // Clearing first keeps entries from a previously bound page from remaining after
            // recycling.
            adapter.getItems().clear();
            adapter.getItems().addAll(items);
            adapter.notifyDataSetChanged();
        }
    }
}
