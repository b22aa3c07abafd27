/*
 * Binds an outgoing image message to its row. A message with no content object hides the row.
 * Otherwise dealStatus first sets the shadow, progress and failed views from the status, then
 * CsUtil.resize sizes the picture and CsGlideUtil loads it, rounded, from the address chosen by
 * getRealUrl. Tapping the picture opens a preview of that same address. Tapping the failed icon
 * reports action code 9, with the item and position, to the holderClickListener inherited from
 * BaseHolder.
 */
package io.fennemex.oversea.customer.adapter.talk;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import io.fennemex.oversea.customer.data.TalkMsgContentTO;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.util.CsGlideUtil;
import io.fennemex.oversea.customer.util.CsUtil;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.widget.CakeProgressView;
import io.fennemex.oversea.customer.widget.PreviewImageDialog;

public class RightImageHolder extends BaseHolder {
    private ImageView imgContent;
    private CakeProgressView progressView;
    private ImageView imgFailed;
    private View layoutShadow;

    public RightImageHolder(View itemView) {
        super(itemView);
        imgContent = findViewById(Resource.id.dgcs_item_right_pic_image);
        layoutShadow = findViewById(Resource.id.dgcs_item_right_pic_shadow);
        progressView = findViewById(Resource.id.dgcs_item_right_pic_progress);
        imgFailed = findViewById(Resource.id.dgcs_item_right_pic_failed);
    }

    @Override
    protected void bindData(final TalkMsgTO item, final int pos) {
        TalkMsgContentTO contentObj = item.getContentObj();
        if (null == contentObj) {
            // Both visibility branches are set explicitly because bindData can run again on the
            // same holder with a different message.
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);

        dealStatus(item.getStatus(), contentObj.getProgress());

        CsUtil.resize(imgContent, contentObj);

        final String url = getRealUrl(contentObj);
        CsGlideUtil.loadRoundImage(getContext(), Uri.parse(url), imgContent);
        // Listeners are replaced on every bind so they capture the current url, item and pos.
        imgContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewImageDialog.show(url);
            }
        });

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
     * Prefers the local URI and falls back to the download URL only when the local one is null, so
     * an empty local string is still returned.
     */
    private String getRealUrl(TalkMsgContentTO contentObj) {
        String localUri = contentObj.getLocalUri();
        return null == localUri ? contentObj.getDownUrl() : localUri;
    }

    private void dealStatus(int status, Integer progress) {
        // A missing progress counts as 0, so status 21 shows an empty progress view instead of
        // unboxing null.
        if (null == progress) {
            progress = 0;
        }
        // Only 21 and 22 show the shadow. 21 pairs it with the progress view, 22 pairs it with the
        // failed icon, and any other status hides all three.
        if (status == 21) {
            layoutShadow.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
            imgFailed.setVisibility(View.GONE);
            progressView.setProgress(progress);
        } else if (status == 22) {
            layoutShadow.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            imgFailed.setVisibility(View.VISIBLE);
        } else {
            layoutShadow.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            imgFailed.setVisibility(View.GONE);
        }
    }
}
