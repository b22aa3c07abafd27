package io.fennemex.oversea.chat.ui.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.fennemex.oversea.chat.util.ChatResource;
import io.fennemex.oversea.chat.util.GlideUtil;

/**
 * Full-screen preview of a chat picture, from its download address or its local uri; a tap
 * closes it. Kept by the chat screen and given a new path for the next picture.
 */
public class PreviewImageDialog extends Dialog {
    private final ImageView imageView;

    public PreviewImageDialog(Activity activity, String filePath) {
        super(activity, ChatResource.style.dgchat_dialog);
        setContentView(ChatResource.layout.dgchat_dialog_preview_image);
        // Opaque black backdrop behind the picture.
        getWindow().setBackgroundDrawable(new ColorDrawable(0xff000000));
        // Set after setContentView so the dialog window fills the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(true);
        imageView = findViewById(ChatResource.id.dgchat_preview_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setFilePath(filePath);
    }

    /**
     * filePath must not be null. The "http" prefix also matches https; anything else is parsed as
     * a uri.
     */
    public void setFilePath(String filePath) {
        if (filePath.startsWith("http")) {
            GlideUtil.loadImage(getContext(), filePath, imageView);
        } else {
            GlideUtil.loadImage(getContext(), Uri.parse(filePath), imageView, null);
        }
    }
}
