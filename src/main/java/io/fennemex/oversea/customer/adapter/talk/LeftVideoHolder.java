/*
 * Shows a video message as a rounded first-frame thumbnail that opens the video when tapped; a
 * missing content object hides the row.
 */
package io.fennemex.oversea.customer.adapter.talk;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import io.fennemex.oversea.customer.data.TalkMsgContentTO;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.util.CsGlideUtil;
import io.fennemex.oversea.customer.util.CsUtil;
import io.fennemex.oversea.customer.util.MediaHelper;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.Util;

public class LeftVideoHolder extends BaseHolder {
    private ImageView imgContent = findViewById(Resource.id.dgcs_item_left_video_image);

    public LeftVideoHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void bindData(TalkMsgTO item, int pos) {
        final TalkMsgContentTO contentObj = item.getContentObj();
        if (contentObj == null) {
            itemView.setVisibility(View.GONE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }

        CsUtil.resize(imgContent, contentObj);
        // The thumbnail path is tried in order: first the frame path stored on the message, then a
        // cached frame for the download URL. Only when both are null is a frame load started,
        // passing along the message key and position.
        String imgPath = contentObj.getFirstFramePath();
        if (imgPath == null) {
            imgPath = MediaHelper.getCacheFirstFrame(contentObj.getDownUrl());
            if (imgPath == null) {
                MediaHelper.loadFirstFrame(contentObj.getDownUrl(), item.getMsgKey(), pos);
            }
        }

        String realImagePath = Util.getRealImagePath(imgPath);
        CsGlideUtil.loadRoundImage(getContext(), realImagePath, imgContent);
        imgContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback uses the download URL, not the thumbnail path.
                MediaHelper.openVideo(contentObj.getDownUrl());
            }
        });
    }

    @Override
    protected boolean hasAvatar() {
        return true;
    }
}
