/*
 * Shares content to Facebook through the SDK's ShareDialog and reports the outcome to the caller's
 * ShareCallback. share creates the CallbackManager on first use, turns ShareParams into link or
 * media content with parseShareContent, registers a result callback under REQUEST_CODE and opens
 * the dialog. The dialog's result only reaches that callback when the host passes activity results
 * to onActivityResult, which forwards just the ones carrying REQUEST_CODE. The constructor stores
 * each new instance in the static INSTANCE field.
 */
package io.fennemex.oversea.distribute.plugin.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.widget.ShareDialog;

import io.fennemex.oversea.distribute.ShareCallback;
import io.fennemex.oversea.distribute.ShareParams;
import io.fennemex.oversea.distribute.plugin.ISocial;
import io.fennemex.oversea.distribute.plugin.PluginFactory;
import io.fennemex.oversea.distribute.ui.CropViewUtil;

import java.util.List;

public class FacebookSocialImpl implements ISocial {
    /**
     * Built once by PluginFactory.getReqCode(5, 1, 1); the same value is registered with the
     * dialog and checked in onActivityResult, so both must keep using this constant.
     */
    private static final int REQUEST_CODE = PluginFactory.getReqCode(5, 1, 1);
    /**
     * Holds the most recently constructed instance; each construction overwrites it.
     */
    static FacebookSocialImpl INSTANCE;

    /**
     * Null until the first share, so onActivityResult ignores every result that arrives before any
     * share.
     */
    private CallbackManager callbackManager;

    public FacebookSocialImpl() {
        INSTANCE = this;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void share(Activity activity, final ShareParams shareParams, final ShareCallback callback) {
        // Created once and reused by later shares, so results from any dialog opened by this
        // object go through one manager.
        if (callbackManager == null) callbackManager = CallbackManager.Factory.create();

        // 创建内容
        ShareContent<?, ?> shareContent = parseShareContent(shareParams);

        // 创建分享对话框
        ShareDialog shareDialog = new ShareDialog(activity);

        // 注册分享回调
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // Result codes are 200 for success, 195 for cancel and 0 for error, with the
                // message empty, "cancel" or the error text; the third argument is 1 in all three
                // branches.
                callback.onShareResult(200, "", 1, shareParams);
            }

            @Override
            public void onCancel() {
                callback.onShareResult(195, "cancel", 1, shareParams);
            }

            @Override
            public void onError(FacebookException error) {
                // A null exception still reports a failure, with the message "error".
                callback.onShareResult(0, error == null ? "error" : error.getMessage(), 1, shareParams);
            }
        }, REQUEST_CODE);

        // 打开对话框
        shareDialog.show(shareContent, ShareDialog.Mode.AUTOMATIC);
    }

    /**
     * Link content is built when there are no media items; otherwise media content is built. The
     * optional hashtag is attached in both cases.
     */
    private ShareContent<?, ?> parseShareContent(ShareParams shareParams) {
        // 带话题内容
        ShareHashtag shareHashtag = null;
        String topicTag = shareParams.getTopicTag();
        if (!TextUtils.isEmpty(topicTag)) {
            // Adds the leading '#': "travel" becomes "#travel", while "#travel" stays as is. A
            // null or empty tag leaves shareHashtag null.
            if (!topicTag.startsWith("#")) topicTag = "#" + topicTag;

            shareHashtag = new ShareHashtag.Builder()
                    .setHashtag(topicTag)
                    .build();
        }

        ShareContent<?, ?> shareContent;

        // 图片视频列表
        List<ShareParams.Media> mediaList = shareParams.getMediaList();
        // A null list and an empty list are treated the same, as a link share carrying URL, title
        // and description.
        if (mediaList == null || mediaList.isEmpty()) {
            shareContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(shareParams.getContentUrl()))
                    .setShareHashtag(shareHashtag)
                    .setContentTitle(shareParams.getTitle())
                    .setContentDescription(shareParams.getContent())
                    .build();
        } else {
            // Content text is used as a photo caption only when there is exactly one item; with
            // two photos each gets "".
            String caption = mediaList.size() == 1 ? shareParams.getContent() : "";

            final ShareMediaContent.Builder shareMediaContentBuilder = new ShareMediaContent.Builder()
                    .setContentUrl(Uri.parse(shareParams.getContentUrl()))
                    .setShareHashtag(shareHashtag);

            // Type 0 adds a video from a local URI, 1 a bitmap loaded from a local path, 2 a photo
            // from an image URL; items of any other type add nothing.
            for (ShareParams.Media media : mediaList) {
                // 0: 本地视频, 1: 本地图片, 2: 网络图片
                if (media.getType() == 0) {
                    shareMediaContentBuilder.addMedium(
                            new ShareVideo.Builder()
                                    .setLocalUrl(Uri.parse(media.getUrl()))
                                    .build()
                    );
                } else if (media.getType() == 1) {
                    // The local file is loaded into memory through CropViewUtil.compressBitmap and
                    // attached as a bitmap rather than as a URI.
                    final Bitmap bitmap = CropViewUtil.compressBitmap(media.getUrl(), 0, 0);

                    shareMediaContentBuilder.addMedium(
                            new SharePhoto.Builder()
                                    .setBitmap(bitmap)
                                    .setCaption(caption)
                                    .build()
                    );
                } else if (media.getType() == 2) {
                    shareMediaContentBuilder.addMedium(
                            new SharePhoto.Builder()
                                    .setImageUrl(Uri.parse(media.getUrl()))
                                    .setCaption(caption)
                                    .build());
                }
            }

            shareContent = shareMediaContentBuilder.build();
        }

        return shareContent;
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Reports no optional methods as supported.
        return false;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results with other request codes are dropped here, so they never reach the share
        // callback.
        if (callbackManager != null && requestCode == REQUEST_CODE) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
