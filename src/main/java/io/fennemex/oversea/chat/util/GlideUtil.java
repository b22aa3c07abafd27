package io.fennemex.oversea.chat.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import io.fennemex.oversea.chat.ChatSdkHelper;
import io.fennemex.oversea.chat.ui.widgets.HeaderImageView;

public class GlideUtil {

    /**
     * Each is built on the first call to its getter and then reused by every later call; each uses
     * the same drawable for placeholder and error.
     */
    private static RequestOptions defaultRoundOption, circleOptions, smallRoundOptions;

    public static RequestOptions getSmallRoundOptions() {
        if (null == smallRoundOptions) {
            smallRoundOptions = new RequestOptions().transform(RoundTransform.allRound(4))
                    .placeholder(ChatResource.drawable.dgchat_img_avatar())
                    .error(ChatResource.drawable.dgchat_img_avatar());
        }
        return smallRoundOptions;
    }

    public static RequestOptions getCircleOptions() {
        if (null == circleOptions) {
            // Radius 40 on all corners: on an output 80 units square the corner arcs meet, so a
            // square avatar of that size shows as a circle, while larger views keep flat edges
            // between the corners.
            circleOptions = new RequestOptions().transform(RoundTransform.allRound(40))
                    .placeholder(ChatResource.drawable.dgchat_img_avatar())
                    .error(ChatResource.drawable.dgchat_img_avatar());
        }
        return circleOptions;
    }

    public static RequestOptions getDefaultRoundOptions() {
        if (null == defaultRoundOption) {
            defaultRoundOption = new RequestOptions().transform(RoundTransform.allRound())
                    .placeholder(ChatResource.drawable.dgchat_img_loading())
                    .error(ChatResource.drawable.dgchat_img_loading());
        }
        return defaultRoundOption;
    }

    public static void loadImage(Context context,
                                 String url, ImageView imageView) {
        loadImage(context, url, imageView, null);
    }

    public static void loadImage(Context context, String url,
                                 ImageView imageView, Drawable error) {
        RequestOptions requestOptions = new RequestOptions();
        // Only local file URLs get the version signature; other URLs keep Glide's URL-based cache
        // key.
        if (!TextUtils.isEmpty(url) && url.startsWith("file://")) {
            requestOptions = requestOptions.signature(new ObjectKey(ChatResFileUtil.getResVCode()));
        }
        // A non-null drawable serves as both the placeholder and the error image.
        if (null != error) {
            requestOptions = requestOptions.placeholder(error).error(error);
        }
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    public static void loadImage(Context context, Uri url,
                                 ImageView imageView, Drawable error) {

        // The Uri overload adds no version signature, even for file Uris.
        if (null == error) {
            Glide.with(context).load(url).into(imageView);
        } else {
            Glide.with(context).load(url).apply(new RequestOptions().placeholder(error).error(error)).into(imageView);

        }
    }

    public static void loadAvatar(Context context, String userId,
                                  ImageView imageView) {
        loadAvatar(context, userId, imageView, null);
    }

    public static void loadAvatar(Context context,
                                  String userId, ImageView imageView, Drawable error) {

        RequestOptions finalOptions;
        // Avatar type 1 selects 40-radius corners and any other value selects 4-radius corners. A
        // caller-supplied drawable needs new options, because the shared ones carry the default
        // avatar image as placeholder and error.
        if (ChatSdkHelper.get().getAvatarType() == 1) {
            finalOptions = null == error ? getCircleOptions() :
                    new RequestOptions().transform(RoundTransform.allRound(40))
                            .placeholder(error)
                            .error(error);

        } else {
            finalOptions = null == error ? getSmallRoundOptions() :
                    new RequestOptions().transform(RoundTransform.allRound(4))
                            .placeholder(error)
                            .error(error);
        }

        String url = ChatResFileUtil.findAvatarById(userId);
        // The signature is added after the options are chosen, so it applies to both the shared
        // and the custom avatar options.
        if (!TextUtils.isEmpty(url) && url.startsWith("file://")) {
            finalOptions = finalOptions.signature(new ObjectKey(ChatResFileUtil.getResVCode()));
        }
        Glide.with(context).load(url).apply(finalOptions).into(imageView);
    }

    public static void loadAvatarFrame(Context context,
                                       String avatar, HeaderImageView imageView) {
        // An empty frame id hides the frame and skips loading. Otherwise the frame is shown first,
        // and then its image is loaded without an error drawable.
        if (TextUtils.isEmpty(avatar)) {
            imageView.hideFrame();
            return;
        }
        imageView.showFrame();

        String url = ChatResFileUtil.findAvatarFrameById(avatar);
        loadImage(context, url, imageView.getImgAvatarFrame());
    }

    public static void loadAllRoundImage(Context context,
                                         String url, ImageView imageView) {
        // Uses the 8-radius rounded options, with the loading drawable as placeholder and error
        // image.
        Glide.with(context).load(url).apply(getDefaultRoundOptions()).into(imageView);
    }

    public static void loadAllRoundImage(Context context,
                                         Uri url, ImageView imageView) {
        Glide.with(context).load(url).apply(getDefaultRoundOptions()).into(imageView);
    }

    public static void loadAllRoundImage(Context context, String url,
                                         ImageView imageView, RequestListener<Drawable> requestListener) {
        Glide.with(context).load(url).apply(getDefaultRoundOptions()).addListener(requestListener).into(imageView);
    }

    public static void loadVip(Context context, int level, ImageView imageView) {
        final String url = ChatResFileUtil.findVip(level);

        // When the level has no badge URL, the view is removed from layout with GONE instead of
        // being left blank.
        if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        loadImage(context, url, imageView);
    }

}
