/*
 * Binds an outgoing video message as a rounded thumbnail of its first frame, with the same status
 * overlay an outgoing image uses. A message without a content object hides the row. Otherwise
 * dealStatus sets the shadow, progress and failed views, CsUtil.resize sizes the thumbnail, and
 * CsGlideUtil loads the frame from the path resolved by Util.getRealImagePath. Tapping the
 * thumbnail passes a video address to MediaHelper.openVideo. Tapping the failed icon reports
 * action code 9, with the item and position, to the inherited holderClickListener.
 */
package io.fennemex.oversea.customer.adapter.talk;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import io.fennemex.oversea.customer.data.TalkMsgContentTO;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.util.CsGlideUtil;
import io.fennemex.oversea.customer.util.CsUtil;
import io.fennemex.oversea.customer.util.MediaHelper;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.Util;
import io.fennemex.oversea.customer.widget.CakeProgressView;

public class RightVideoHolder extends BaseHolder {
    private ImageView imgContent;
    private CakeProgressView progressView;
    private ImageView imgFailed;
    private View layoutShadow;

    public RightVideoHolder(View itemView) {
        super(itemView);
        imgContent = findViewById(Resource.id.dgcs_item_right_video_image);
        layoutShadow = findViewById(Resource.id.dgcs_item_right_video_shadow);
        progressView = findViewById(Resource.id.dgcs_item_right_video_progress);
        imgFailed = findViewById(Resource.id.dgcs_item_right_video_failed);
    }

    @Override
    protected void bindData(final TalkMsgTO item, final int pos) {
        // Declared final because the click listener below reads it when tapped, after bindData has
        // returned.
        final TalkMsgContentTO contentObj = item.getContentObj();
        if (null == contentObj) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);

        dealStatus(item.getStatus(), contentObj.getProgress());

        CsUtil.resize(imgContent, contentObj);

        String fistFramePath = Util.getRealImagePath(contentObj.getFirstFramePath());
        CsGlideUtil.loadRoundImage(getContext(),fistFramePath, imgContent);
        imgContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download URL wins whenever it is neither null nor empty, since
                // TextUtils.isEmpty covers both cases. Otherwise the local URL is used.
                if (!TextUtils.isEmpty(contentObj.getDownUrl())) {
                    MediaHelper.openVideo(contentObj.getDownUrl());
                } else {
                    MediaHelper.openVideo(contentObj.getLocalUrl());
                }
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


    private void dealStatus(int status, Integer progress) {
        // A null progress becomes 0 before it can reach setProgress.
        if (null == progress) {
            progress = 0;
        }
        // Same mapping as for images: 21 shows the shadow and progress, 22 shows the shadow and
        // failed icon, and anything else hides all three.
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
