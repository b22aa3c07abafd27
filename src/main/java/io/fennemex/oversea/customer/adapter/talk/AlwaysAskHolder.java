/*
 * Renders a chat message that carries a list of frequently asked questions as a vertical nested
 * list. Messages without parsed content are hidden. At most the first four FAQs are shown, and a
 * tap on one goes to the holder click listener with action code 4, the message, its position and
 * the tapped FAQ.
 */
package io.fennemex.oversea.customer.adapter.talk;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.customer.data.FaqTO;
import io.fennemex.oversea.customer.data.TalkMsgContentTO;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.util.Resource;

import java.util.List;

public class AlwaysAskHolder extends BaseHolder {
    private RecyclerView list;

    public AlwaysAskHolder(View itemView) {
        super(itemView);
        list = findViewById(Resource.id.dgcs_item_always_ask_page);
    }

    @Override
    protected void bindData(final TalkMsgTO item, final int pos) {
        TalkMsgContentTO contentObj = item.getContentObj();
        if(contentObj == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            // Defaults the page index to 0 on the shared content object, so this change persists
            // on the message after binding.
            if(contentObj.getCurrPage() == null)
                contentObj.setCurrPage(0);

            List<FaqTO> alwaysAsks = contentObj.getAlwaysAsks();
            Context context = itemView.getContext();

            List<FaqTO> showAsks;
            // Example: with 6 FAQs only items 0 to 3 are shown; subList returns a view backed by
            // alwaysAsks, not a copy.
            if(alwaysAsks.size() > 4)
                showAsks = alwaysAsks.subList(0, 4);
            else
                showAsks = alwaysAsks;

            // A new layout manager and a new adapter are created on every bind, replacing whatever
            // the recycled holder showed before.
            list.setLayoutManager(new LinearLayoutManager(context));
            AlwaysAskPageItemAdapter adapter = new AlwaysAskPageItemAdapter(context, showAsks);
            adapter.setFaqItemClickListener(new AlwaysAskPageItemAdapter.IFaqItemClickListener() {
                @Override
                public void onFaqItemClicked(View view, FaqTO faq) {
                    // The click is dropped silently when no holder listener has been set.
                    if(holderClickListener != null)
                        holderClickListener.onHolderClicked(view, 4, item, pos, faq);
                }
            });
            list.setAdapter(adapter);
        }
    }
}
