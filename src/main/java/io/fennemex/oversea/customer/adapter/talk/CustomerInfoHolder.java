/*
 * Displays a welcome message showing the agent's circular avatar and a greeting built from the
 * agent's name. It uses its own avatar view, separate from the base holder's customer avatar, and
 * hides the whole row when the message has no parsed content.
 */
package io.fennemex.oversea.customer.adapter.talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.fennemex.oversea.customer.data.TalkMsgContentTO;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.util.CsGlideUtil;
import io.fennemex.oversea.customer.util.Resource;

public class CustomerInfoHolder extends BaseHolder {

    /**
     * Separate from the base class's private avatar field; the base avatar logic is not used
     * because hasAvatar keeps its default of false.
     */
    private ImageView imgAvatar;
    private TextView tvWelcome;

    public CustomerInfoHolder(View itemView) {
        super(itemView);

        imgAvatar = findViewById(Resource.id.dgcs_item_customer_info_avatar);
        tvWelcome = findViewById(Resource.id.dgcs_item_customer_info_welcome);
    }

    @Override
    protected void bindData(TalkMsgTO item, int pos) {
        TalkMsgContentTO contentObj = item.getContentObj();
        if(contentObj == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            CsGlideUtil.loadCircleImage(getContext(), imgAvatar, contentObj.getWaiterAvatar(), 40);
            // The localized welcome template is filled with the agent name through String.format.
            tvWelcome.setText(String.format(Resource.string.dgcs_customer_info_welcome(), contentObj.getWaiterName()));
        }
    }
}
