/*
 * Static helpers that send a path, Uri or resource id through Glide into an ImageView. Variants
 * add a placeholder that also serves as the error image, or a RoundTransform for rounded corners
 * or a circle. The two loadRoundImage overloads without a corner size share one lazily built
 * option set; every other call builds its own options.
 */
package io.fennemex.oversea.customer.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class CsGlideUtil {

    /**
     * Built on the first loadRoundImage call without a corner size and reused afterwards, so all
     * such calls share the same transform and loading drawable.
     */
    private static RequestOptions allRoundOption;

    public static void loadImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    public static void loadImage(Context context, int drawable, ImageView imageView) {
        Glide.with(context).load(drawable).into(imageView);
    }

    public static void loadImage(Context context, String path, ImageView imageView, Drawable placeholder) {
        // The same drawable is used as placeholder and error image, so a failed load keeps showing
        // it.
        RequestOptions options = new RequestOptions().placeholder(placeholder)
                .error(placeholder);
        Glide.with(context).load(path).apply(options).into(imageView);
    }

    public static void loadImage(Context context, Uri path, ImageView imageView, Drawable placeholder) {
        RequestOptions options = new RequestOptions().placeholder(placeholder)
                .error(placeholder);
        Glide.with(context).load(path).apply(options).into(imageView);
    }

    public static void loadRoundImage(Context context, String path, ImageView imageView) {
        if (allRoundOption == null) {
            allRoundOption = new RequestOptions().transform(RoundTransform.allRound())
                    .placeholder(Resource.drawable.dgcs_img_loading())
                    .error(Resource.drawable.dgcs_img_loading());
        }
        Glide.with(context).load(path).apply(allRoundOption).into(imageView);
    }

    public static void loadRoundImage(Context context, Uri path, ImageView imageView) {
        if (allRoundOption == null) {
            allRoundOption = new RequestOptions().transform(RoundTransform.allRound())
                    .placeholder(Resource.drawable.dgcs_img_loading())
                    .error(Resource.drawable.dgcs_img_loading());
        }
        Glide.with(context).load(path).apply(allRoundOption).into(imageView);
    }
    public static void loadRoundImage(Context context, String path, ImageView imageView, int cornerPx, Drawable placeholder) {
        // Built per call, because the corner size and placeholder vary between callers.
        RequestOptions options = new RequestOptions()
                .transform(RoundTransform.allRound(cornerPx)).placeholder(placeholder)
                .error(placeholder);
        Glide.with(context).load(path).apply(options).into(imageView);
    }

    public static void loadCircleImage(Context context, ImageView imageView, String path, int size) {
        // No placeholder or error image, so the view shows whatever it held until the load
        // finishes.
        RequestOptions options = new RequestOptions().transform(RoundTransform.circle(size));
        Glide.with(context).load(path).apply(options).into(imageView);
    }

    public static void loadCircleImage(Context context, ImageView imageView, String path, int size, Drawable placeholder) {
        RequestOptions options = new RequestOptions().transform(RoundTransform.circle(size))
                .placeholder(placeholder)
                .error(placeholder);
        Glide.with(context).load(path).apply(options).into(imageView);
    }
}
