/*
 * Received picture or emoji row. The image is sized from the entity and loaded through Glide with
 * rounded corners. For http URLs a pie progress view follows the download, and a failure icon
 * appears when the download or the load fails. A tap asks for a reload while the failure icon is
 * visible, and for the large picture otherwise. boundUrl ties download callbacks to the picture
 * the holder currently shows.
 */
package io.fennemex.oversea.chat.ui.adapters.chat;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import io.fennemex.oversea.chat.tos.ChatEntity;
import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.ChatUtil;
import io.fennemex.oversea.chat.util.GlideUtil;
import io.fennemex.oversea.customer.volley.toolbox.FileDownloadProgressUtil;
import io.fennemex.oversea.customer.volley.toolbox.FileProgressCallback;
import io.fennemex.oversea.customer.widget.CakeProgressView;

public class LeftPicHolder extends BaseHolder {

    View layoutPic;
    ImageView imgPic;
    CakeProgressView progressView;
    ImageView imgFailed;
    /**
     * Last URL bound. Download callbacks compare their own URL with it, so a recycled holder
     * ignores progress for a picture it no longer shows.
     */
    private String boundUrl;

    public LeftPicHolder(View itemView) {
        super(itemView);
        layoutPic = findViewById(ChatResource.id.dgchat_layout_pic);
        imgPic = findViewById(ChatResource.id.dgchat_img_pic);
        progressView = findViewById(ChatResource.id.dgchat_progress_pic);
        imgFailed = findViewById(ChatResource.id.dgchat_img_failed);
    }

    @Override
    public View getItemLayout() {
        return layoutPic;
    }

    @Override
    protected void bindData(final ChatEntity item, final int pos) {
        // Both overlays are reset first because a reused holder may still show the previous row's
        // progress or failure state.
        progressView.setVisibility(View.GONE);
        imgFailed.setVisibility(View.GONE);
        ChatUtil.setSize(item, imgPic);
        final String url = ChatUtil.getUrl(item);
        // The callback is registered before the Glide request is made, so it is already in place
        // when that request's download starts.
        addProgressListener(url);
        GlideUtil.loadAllRoundImage(getContext(), url, imgPic, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                FileDownloadProgressUtil.removeProgressCallback(url);
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressView.setVisibility(View.GONE);
                        imgFailed.setVisibility(View.VISIBLE);
                    }
                });
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressView.setVisibility(View.GONE);
                        imgFailed.setVisibility(View.GONE);
                    }
                });
                return false;
            }
        });
        imgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The failure icon's visibility decides what a tap means: TYPE_RELOAD while the
                // load has failed, TYPE_SHOW_BIG_PIC otherwise.
                if (imgFailed.getVisibility() == View.VISIBLE) {
                    if (holderClickListener != null) {
                        holderClickListener.holderClicked(v, item, pos, HolderFactory.IHolderClickListener.TYPE_RELOAD);
                    }
                    return;
                }
                if (holderClickListener != null) {
                    holderClickListener.holderClicked(v, item, pos, HolderFactory.IHolderClickListener.TYPE_SHOW_BIG_PIC);
                }
            }
        });
    }

    private void addProgressListener(final String url) {
        boundUrl = url;
        // url must not be null here. URLs that do not start with "http", such as local paths, get
        // no progress tracking.
        if (!url.startsWith("http")) {
            return;
        }
        FileDownloadProgressUtil.addProgressCallback(url, new FileProgressCallback() {
            @Override
            public void onStart() {
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(boundUrl)) {
                            progressView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onProgress(final int curr, final int total) {
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(boundUrl)) {
                            // Multiplying before dividing keeps integer precision; for example 512
                            // of 2048 bytes gives 51200 / 2048 = 25 percent.
                            progressView.setProgress(curr * 100 / total);
                        }
                    }
                });
            }

            @Override
            public void onComplete() {
                // After completion the callback is removed, so this URL reports nothing more to
                // the holder.
                FileDownloadProgressUtil.removeProgressCallback(url);
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(boundUrl)) {
                            progressView.setVisibility(View.GONE);
                            imgFailed.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onError() {
                // As in onLoadFailed, the callback is removed and, if the holder still shows this
                // URL, the failure icon is shown.
                FileDownloadProgressUtil.removeProgressCallback(url);
                ChatUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(boundUrl)) {
                            progressView.setVisibility(View.GONE);
                            imgFailed.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }
}
