/*
 * Shows a work-order summary. A message with no content object hides the row; otherwise the order
 * number and submit time are shown, each prefixed with its label from Resource.
 */
package io.fennemex.oversea.customer.adapter.talk;

import android.view.View;
import android.widget.TextView;

import io.fennemex.oversea.customer.data.TalkMsgContentTO;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.util.Resource;

public class WorkOrderInfoHolder extends BaseHolder {
    private TextView tvNum;
    private TextView tvTime;

    public WorkOrderInfoHolder(View itemView) {
        super(itemView);
        tvNum = findViewById(Resource.id.dgcs_item_work_order_info_num);
        tvTime = findViewById(Resource.id.dgcs_item_work_order_info_time);
    }

    @Override
    protected void bindData(final TalkMsgTO item, int pos) {

        TalkMsgContentTO contentObj = item.getContentObj();

        if (null == contentObj) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);

        // Each label and its value are joined by plain string concatenation, with no separator
        // added between them.
        tvNum.setText(Resource.string.dgcs_server_progress_work_order_num() + contentObj.getWorkOrderNo());
        tvTime.setText(Resource.string.dgcs_server_progress_submit_time() + contentObj.getWorkOrderSubmitTime());

    }
}
