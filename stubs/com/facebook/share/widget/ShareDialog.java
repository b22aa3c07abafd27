/*
 * Stand-in for Facebook share (com.facebook.share; a social service, not rebuilt): the members the
 * publishing SDK calls. The dialog checks the content, hands it to the share screen with
 * startActivityForResult and reports that screen's answer through the CallbackManager.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMedia;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.SharePhoto;

/**
 * Starts the share screen (action ACTION_SHARE) for result. Its answer: RESULT_OK with an optional
 * EXTRA_POST_ID is a success, RESULT_OK with EXTRA_ERROR an error, anything else a cancel.
 */
public class ShareDialog {
    public static final String ACTION_SHARE = "com.facebook.share.SHARE";
    public static final String EXTRA_CONTENT_URL = "content_url";
    public static final String EXTRA_HASHTAG = "hashtag";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MEDIA_COUNT = "media_count";
    public static final String EXTRA_POST_ID = "post_id";
    public static final String EXTRA_ERROR = "error";
    /** Most photos and videos one share may carry. */
    public static final int MAX_MEDIA = 6;

    public enum Mode { AUTOMATIC, NATIVE, WEB, FEED }

    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;
    /**
     * Stays 0 until registerCallback sets it, so show then starts the screen with request code 0;
     * the real dialog has its own default share request code.
     */
    private int requestCode;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback, int requestCode) {
        this.callback = callback;
        this.requestCode = requestCode;
        ((CallbackManagerImpl) callbackManager).registerCallback(requestCode, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra(EXTRA_ERROR) != null) {
                callback.onError(new FacebookException(data.getStringExtra(EXTRA_ERROR)));
            } else if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Sharer.Result(data == null ? null : data.getStringExtra(EXTRA_POST_ID)));
            } else {
                callback.onCancel();
            }
            return true;
        });
    }

    /**
     * The mode argument is ignored in this stub, unlike the real dialog, which uses it to choose
     * between the native app, web and feed dialogs.
     */
    public void show(ShareContent<?, ?> content, Mode mode) {
        String invalid = validate(content);
        if (invalid != null) {
            if (callback != null) {
                callback.onError(new FacebookException(invalid));
            }
            return;
        }
        Intent intent = new Intent(ACTION_SHARE);
        if (content.getContentUrl() != null) {
            intent.putExtra(EXTRA_CONTENT_URL, content.getContentUrl().toString());
        }
        if (content.getShareHashtag() != null) {
            intent.putExtra(EXTRA_HASHTAG, content.getShareHashtag().getHashtag());
        }
        if (content instanceof ShareLinkContent) {
            intent.putExtra(EXTRA_TITLE, ((ShareLinkContent) content).getContentTitle());
        } else if (content instanceof ShareMediaContent) {
            intent.putExtra(EXTRA_MEDIA_COUNT, ((ShareMediaContent) content).getMedia().size());
        }
        activity.startActivityForResult(intent, requestCode);
    }

    private static String validate(ShareContent<?, ?> content) {
        if (content == null) {
            return "Must provide non-null content to share";
        }
        if (content.getShareHashtag() != null && !content.getShareHashtag().getHashtag().matches("#\\w+")) {
            return "ShareHashtag must start with # and hold only letters, digits and _";
        }
        if (content instanceof ShareMediaContent) {
            int count = ((ShareMediaContent) content).getMedia().size();
            if (count == 0 || count > MAX_MEDIA) {
                return "Must have between 1 and " + MAX_MEDIA + " media items";
            }
            for (ShareMedia medium : ((ShareMediaContent) content).getMedia()) {
                if (medium instanceof SharePhoto && ((SharePhoto) medium).getBitmap() == null
                        && ((SharePhoto) medium).getImageUrl() == null) {
                    return "SharePhoto needs a Bitmap or an image URL";
                }
            }
        }
        return null;
    }
}
