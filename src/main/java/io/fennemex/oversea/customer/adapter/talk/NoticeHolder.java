/*
 * Shows a notice message with a title, content and an optional feedback button that reports
 * CLICK_TYPE_NOTICE_FEEDBACK. The row is hidden when the content object or its notice is null.
 */
package io.fennemex.oversea.customer.adapter.talk;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.fennemex.oversea.customer.adapter.talk.HolderFactory.IHolderClickListener;
import io.fennemex.oversea.customer.data.NoticeTO;
import io.fennemex.oversea.customer.data.TalkMsgContentTO;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.util.Resource;

public class NoticeHolder extends BaseHolder {
    private TextView tvTitle = findViewById(Resource.id.dgcs_item_notice_title);
    private TextView tvContent = findViewById(Resource.id.dgcs_item_notice_content);

    public NoticeHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void bindData(final TalkMsgTO item, final int pos) {
        TalkMsgContentTO contentObj = item.getContentObj();
        if (contentObj == null || contentObj.getNotice() == null) {
            itemView.setVisibility(View.GONE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        NoticeTO noticeTO = contentObj.getNotice();

        tvTitle.setText(noticeTO.getTitle());
        tvContent.setText(noticeTO.getContent());

        View ivBtn = findViewById(Resource.id.dgcs_item_notice_btn);

        // A work order type id of 0 hides both the button and its tip text, and any other value
        // shows them. Visibility is set either way, so recycled rows never keep the previous
        // state.
        if (noticeTO.getWorkOrderTypeId() == 0) {
            ivBtn.setVisibility(View.GONE);
            findViewById(Resource.id.dgcs_item_notice_tips).setVisibility(View.GONE);
        } else {
            ivBtn.setVisibility(View.VISIBLE);
            findViewById(Resource.id.dgcs_item_notice_tips).setVisibility(View.VISIBLE);
        }
        // The listener is attached even when the button is hidden, but a view that is GONE
        // receives no taps.
        ivBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holderClickListener != null) {
                    holderClickListener.onHolderClicked(v, IHolderClickListener.CLICK_TYPE_NOTICE_FEEDBACK, item, pos, null);
                }
            }
        });
    }
}
