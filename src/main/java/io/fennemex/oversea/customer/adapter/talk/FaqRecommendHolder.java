/*
 * Binds a chat row that shows a list of recommended FAQ entries plus a connect-to-service text
 * button. bindData hides the row when the message has no content object. Otherwise it builds a
 * vertical nested RecyclerView with a fresh AlwaysAskPageItemAdapter over the message's
 * recommendations. FAQ item clicks and the button tap both go to the shared holderClickListener
 * with the bound message and position.
 */
package io.fennemex.oversea.customer.adapter.talk;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.fennemex.oversea.customer.adapter.talk.HolderFactory.IHolderClickListener;
import io.fennemex.oversea.customer.data.FaqTO;
import io.fennemex.oversea.customer.data.TalkMsgContentTO;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.util.Resource;

public class FaqRecommendHolder extends BaseHolder {

    /**
     * Java runs these field initializers only after super(itemView) returns, so the lookups run
     * against the inflated row.
     */
    private RecyclerView recommendList = findViewById(Resource.id.dgcs_item_faq_recommend_list);
    private TextView tvConnectServer = findViewById(Resource.id.dgcs_item_faq_recommend_customer_server);

    public FaqRecommendHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void bindData(final TalkMsgTO item, final int pos) {
        TalkMsgContentTO contentObj = item.getContentObj();
        if (contentObj == null) {
            itemView.setVisibility(View.GONE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        recommendList.setLayoutManager(new LinearLayoutManager(getContext()));
        recommendList.setHasFixedSize(true);
        // A new adapter is created on every bind, so a recycled holder never keeps the previous
        // message's list or click target.
        AlwaysAskPageItemAdapter recommendAdapter = new AlwaysAskPageItemAdapter(getContext(), contentObj.getFaqRecommends());
        recommendAdapter.setFaqItemClickListener(new AlwaysAskPageItemAdapter.IFaqItemClickListener() {
            @Override
            public void onFaqItemClicked(View view, FaqTO faqTO) {
                if (holderClickListener != null) {
                    // The clicked FaqTO travels as the extra object argument; the button tap below
                    // passes null instead.
                    holderClickListener.onHolderClicked(view, IHolderClickListener.CLICK_TYPE_FAQ_ITEM, item, pos, faqTO);
                }
            }
        });
        recommendList.setAdapter(recommendAdapter);
        tvConnectServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holderClickListener != null) {
                    holderClickListener.onHolderClicked(v, IHolderClickListener.CLICK_TYPE_TEXT_BUTTON, item, pos, null);
                }
            }
        });
    }
}
