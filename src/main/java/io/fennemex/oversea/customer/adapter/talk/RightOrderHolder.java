/*
 * Shows an outgoing order card. When the message has a content object, each of the four order
 * fields fills its own text view; otherwise the row is hidden. Fields are handled independently,
 * so a card may show any subset of them.
 */
package io.fennemex.oversea.customer.adapter.talk;

import android.view.View;
import android.widget.TextView;

import io.fennemex.oversea.customer.data.OrderInfoTO;
import io.fennemex.oversea.customer.data.TalkMsgContentTO;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.util.Resource;

public class RightOrderHolder extends BaseHolder {
    private TextView tvNum;
    private TextView tvPrice;
    private TextView tvTime;
    private TextView tvStatus;

    public RightOrderHolder(View itemView) {
        super(itemView);

        tvNum = findViewById(Resource.id.dgcs_item_right_order_tv_num);
        tvPrice = findViewById(Resource.id.dgcs_item_right_order_tv_price);
        tvTime = findViewById(Resource.id.dgcs_item_right_order_tv_time);
        tvStatus = findViewById(Resource.id.dgcs_item_right_order_tv_status);
    }

    @Override
    protected void bindData(final TalkMsgTO item, int pos) {
        TalkMsgContentTO contentObj = item.getContentObj();
        if (null == contentObj) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);

        setOrderInfo(tvNum, contentObj.getOrderNo());
        setOrderInfo(tvPrice, contentObj.getAmount());
        setOrderInfo(tvTime, contentObj.getTime());
        setOrderInfo(tvStatus, contentObj.getStatus());
    }

    /**
     * A null field hides its text view. Otherwise the local name and value are joined with no
     * separator, so a name of "Price:" and a value of "9.99" show as "Price:9.99".
     */
    private void setOrderInfo(TextView textView, OrderInfoTO info) {
        if (info != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(info.getLocalName() + info.getValue());
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
