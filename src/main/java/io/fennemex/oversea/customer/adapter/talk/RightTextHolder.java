/*
 * Binds an outgoing text message: the text passes through CsEmojiHelper before display, its width
 * is capped by a shared maximum, and the message status toggles a loading or failed indicator.
 * Long-pressing the text reports action code 20 and tapping the failed icon reports code 9, each
 * with the item and position, to the inherited holderClickListener. Unlike the picture holders, a
 * missing content object clears the text instead of hiding the row.
 */
package io.fennemex.oversea.customer.adapter.talk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.fennemex.oversea.customer.data.TalkMsgContentTO;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.util.CsEmojiHelper;
import io.fennemex.oversea.customer.util.CsUtil;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.Util;
import io.fennemex.oversea.customer.widget.ProgressImageView;

public class RightTextHolder extends BaseHolder {
    /**
     * Static, so it is computed by the first holder built and shared by all later ones. It is
     * recomputed only while it is still 0.
     */
    private static int contentMaxWidth;
    private TextView tvContent;
    private ProgressImageView imgLoading;
    private ImageView imgFailed;

    public RightTextHolder(View itemView) {
        super(itemView);
        tvContent = findViewById(Resource.id.dgcs_item_right_text_content);
        imgLoading = (ProgressImageView) findViewById(Resource.id.dgcs_item_right_text_loading);
        imgFailed = findViewById(Resource.id.dgcs_item_right_text_failed);

        if (contentMaxWidth == 0) {
            // The message width from CsUtil minus 76 dp, converted to pixels through Util.dip2px.
            contentMaxWidth = CsUtil.getMsgWidth(getContext()) - Util.dip2px(getContext(), 76);
        }
        tvContent.setMaxWidth(contentMaxWidth);
    }

    @Override
    public void bindData(final TalkMsgTO item, final int pos) {
        // Set before the content null check, so long-press still reports on a row whose text was
        // cleared. Returning true consumes the press.
        tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != holderClickListener) {
                    holderClickListener.onHolderClicked(v, 20, item, pos, null);
                }
                return true;
            }
        });

        // Runs before the content check so the indicators match the current status even for an
        // empty message.
        dealStatus(item);

        TalkMsgContentTO contentObj = item.getContentObj();
        if (null == contentObj) {
            tvContent.setText("");
            return;
        }


        tvContent.setText(CsEmojiHelper.generateEmojiText(getContext(), contentObj.getText()));

        imgFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != holderClickListener) {
                    holderClickListener.onHolderClicked(v, 9, item, pos, null);
                }
            }
        });

    }

    /**
     * Status 21 shows only the loading view, 22 shows only the failed icon, and any other value
     * hides both.
     */
    private void dealStatus(TalkMsgTO item) {
        int status = item.getStatus();
        if (status == 21) {
            imgLoading.setVisibility(View.VISIBLE);
            imgFailed.setVisibility(View.GONE);
        } else if (status == 22) {
            imgLoading.setVisibility(View.GONE);
            imgFailed.setVisibility(View.VISIBLE);
        } else {
            imgLoading.setVisibility(View.GONE);
            imgFailed.setVisibility(View.GONE);
        }
    }
}
