/*
 * Binds a prompt row made of a tip line and a single button, choosing both texts from the message
 * type. Types 6, 105, 107, 108, 112 and 115 each pick a pair of strings from Resource, and 107
 * formats a queue count into its tip. Whatever the type, tapping the button reports action code 3,
 * with the item and position, to the inherited holderClickListener. Any difference by type must
 * therefore come from the item passed along. The avatar overrides set the content's right padding
 * to 0 when the avatar shows and to 32 dp when it is hidden.
 */
package io.fennemex.oversea.customer.adapter.talk;

import android.view.View;
import android.widget.TextView;

import io.fennemex.oversea.customer.data.TalkMsgContentTO;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.Util;

public class TextButtonHolder extends BaseHolder {
    private TextView tvTips;
    private TextView tvBtn;
    private View layoutContent;

    public TextButtonHolder(View itemView) {
        super(itemView);
        tvTips = findViewById(Resource.id.dgcs_item_text_button_text);
        tvBtn = findViewById(Resource.id.dgcs_item_text_button_btn);
        layoutContent = findViewById(Resource.id.dgcs_layout_content);
    }

    @Override
    protected void showAvatar(TalkMsgTO item) {
        super.showAvatar(item);
        layoutContent.setPadding(layoutContent.getPaddingLeft(), layoutContent.getPaddingTop(), 0, layoutContent.getPaddingBottom());
    }

    @Override
    protected void hideAvatar() {
        super.hideAvatar();
        layoutContent.setPadding(layoutContent.getPaddingLeft(), layoutContent.getPaddingTop(), Util.dip2px(getContext(), 32), layoutContent.getPaddingBottom());
    }

    @Override
    protected boolean hasAvatar() {
        return true;
    }

    @Override
    protected void bindData(final TalkMsgTO item, final int pos) {

        TalkMsgContentTO contentObj = item.getContentObj();

        int msgType = item.getType();
        // Both texts start empty, so an unlisted type, or type 107 without a wait count, clears
        // whatever the views showed before.
        String tips = "";
        String btn = "";

        if (msgType == 6) {
            tips = Resource.string.dgcs_work_order_tips();
            btn = Resource.string.dgcs_description_question();
        } else if (msgType == 105) {
            tips = Resource.string.dgcs_customer_server_connect_failed();
            btn = Resource.string.dgcs_customer_server_connect_failed_retry();
        } else if (msgType == 107) {
            if (null != contentObj && null != contentObj.getWaitNum()) {
                Integer waitNum = contentObj.getWaitNum();
                // Above 20 waiting, only the count is formatted. At 20 or fewer, a second value of
                // (waitNum + 1) * 5 is added, so a count of 3 passes 3 and 20.
                if (waitNum > 20) {
                    tips = String.format(Resource.string.dgcs_customer_server_connect_queue_up(), waitNum);
                } else {
                    tips = String.format(Resource.string.dgcs_customer_server_connect_queue_up_time(), waitNum, (waitNum + 1) * 5);
                }
            }
            btn = Resource.string.dgcs_customer_server_connect_queue_up_button_text();
        } else if (msgType == 108) {
            tips = Resource.string.dgcs_no_customer_server();
            btn = Resource.string.dgcs_offline_message();
        } else if (msgType == 112) {
            tips = Resource.string.dgcs_no_result();
            btn = Resource.string.dgcs_customer();
        } else if (msgType == 115) {
            tips = Resource.string.dgcs_offline_msg_tips();
            btn = Resource.string.dgcs_customer();
        }

        tvTips.setText(tips);
        tvBtn.setText(btn);

        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != holderClickListener) {
                    holderClickListener.onHolderClicked(v, 3, item, pos, null);
                }
            }
        });
    }
}
