/*
 * Shows an image message as a rounded thumbnail, with an overlay that tracks the image's download.
 * bindData resets the overlay, sizes and loads the image, opens a preview on tap and registers a
 * download progress callback for the resolved path. Progress events arrive through
 * FileDownloadProgressUtil and are posted to the item view. They reach dealStatus only while
 * boundUrl still equals the URL they were registered for, because a recycled holder may by then
 * show another message.
 */
package io.fennemex.oversea.customer.adapter.talk;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import io.fennemex.oversea.customer.adapter.talk.HolderFactory.MsgStatus;
import io.fennemex.oversea.customer.data.TalkMsgContentTO;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.util.CsGlideUtil;
import io.fennemex.oversea.customer.util.CsUtil;
import io.fennemex.oversea.customer.util.Resource;
import io.fennemex.oversea.customer.util.Util;
import io.fennemex.oversea.customer.volley.toolbox.FileDownloadProgressUtil;
import io.fennemex.oversea.customer.volley.toolbox.FileProgressCallback;
import io.fennemex.oversea.customer.widget.CakeProgressView;
import io.fennemex.oversea.customer.widget.PreviewImageDialog;

public class LeftImageHolder extends BaseHolder {
    private ImageView imgContent = findViewById(Resource.id.dgcs_item_left_pic_image);
    private View layoutShadow = findViewById(Resource.id.dgcs_item_left_pic_shadow);
    private CakeProgressView progressView = findViewById(Resource.id.dgcs_item_left_pic_progress);
    private ImageView imgFailed = findViewById(Resource.id.dgcs_item_left_pic_failed);
    /**
     * URL of the most recent bind. Callbacks registered for earlier binds compare against it and
     * do nothing once it has changed.
     */
    private String boundUrl;

    public LeftImageHolder(@NonNull View itemView) {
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
        // Clears any sending or failed overlay left by the previous message shown in this recycled
        // holder.
        dealStatus(MsgStatus.NORMAL, 0);
        CsUtil.resize(imgContent, contentObj);
        String downUrl = contentObj.getDownUrl();
        final String realImagePath = Util.getRealImagePath(downUrl);
        CsGlideUtil.loadRoundImage(getContext(), realImagePath, imgContent);
        imgContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview uses the raw download URL rather than the resolved path used for the
                // thumbnail.
                PreviewImageDialog.show(contentObj.getDownUrl());
            }
        });
        addDownloadListener(realImagePath);
    }

    @Override
    protected boolean hasAvatar() {
        return true;
    }

    /**
     * Maps a status to overlay visibility: SENDING shows the shadow and progress, FAILED shows the
     * shadow and failure icon, and anything else hides all three. A null progress counts as 0.
     */
    private void dealStatus(int status, Integer progress) {
        if (progress == null) {
            progress = 0;
        }

        if (status == MsgStatus.SENDING) {
            layoutShadow.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
            imgFailed.setVisibility(View.GONE);
            progressView.setProgress(progress);
        } else if (status == MsgStatus.FAILED) {
            layoutShadow.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            imgFailed.setVisibility(View.VISIBLE);
        } else {
            layoutShadow.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            imgFailed.setVisibility(View.GONE);
        }
    }

    private void addDownloadListener(final String url) {
        // Set before the http check, so a bind without a callback still makes callbacks from an
        // earlier remote bind ignore themselves.
        boundUrl = url;
        // Only paths starting with http get a progress callback; other paths keep the normal
        // overlay set in bindData.
        if (!url.startsWith("http")) {
            return;
        }
        FileDownloadProgressUtil.addProgressCallback(url, new FileProgressCallback() {
            @Override
            public void onStart() {
                // View updates are posted to the item view rather than applied inside the
                // callback.
                itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(boundUrl)) {
                            dealStatus(MsgStatus.SENDING, 0);
                        }
                    }
                });
            }

            @Override
            public void onProgress(final int curr, final int total) {
                itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(boundUrl)) {
                            // Progress is a whole percent by integer division: curr 512 of total
                            // 2048 gives 512 * 100 / 2048 = 25.
                            dealStatus(MsgStatus.SENDING, curr * 100 / total);
                        }
                    }
                });
            }

            @Override
            public void onComplete() {
                // The callback for this URL is removed on completion, as on error, before the view
                // update is posted.
                FileDownloadProgressUtil.removeProgressCallback(url);
                itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(boundUrl)) {
                            dealStatus(MsgStatus.NORMAL, 100);
                        }
                    }
                });
            }

            @Override
            public void onError() {
                FileDownloadProgressUtil.removeProgressCallback(url);
                itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(boundUrl)) {
                            dealStatus(MsgStatus.FAILED, 0);
                        }
                    }
                });
            }
        });
    }
}
