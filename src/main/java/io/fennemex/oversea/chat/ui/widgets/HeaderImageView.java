/*
 * Inflates the avatar layout into itself and exposes its two image views, so callers load the
 * avatar and frame pictures and switch the frame on or off.
 */
package io.fennemex.oversea.chat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import io.fennemex.oversea.chat.util.ChatResource;

/**
 * A player's avatar with its frame drawn over it (dgchat_layout_header); the frame is hidden when
 * the player has none.
 */
public class HeaderImageView extends FrameLayout {
    private final ImageView imgAvatar;
    private final ImageView imgAvatarFrame;

    public HeaderImageView(Context context) {
        this(context, null);
    }

    public HeaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view puts the layout's children directly inside this FrameLayout,
        // which is why the lookups below can find them.
        LayoutInflater.from(context).inflate(ChatResource.layout.dgchat_layout_header, this, true);
        imgAvatar = findViewById(ChatResource.id.dgchat_img_avatar);
        imgAvatarFrame = findViewById(ChatResource.id.dgchat_img_avatar_frame);
    }

    public ImageView getImgAvatar() {
        return imgAvatar;
    }

    public ImageView getImgAvatarFrame() {
        return imgAvatarFrame;
    }

    public void showFrame() {
        imgAvatarFrame.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the frame also takes no space in layout.
     */
    public void hideFrame() {
        imgAvatarFrame.setVisibility(View.GONE);
    }
}
