/*
 * Stand-in for Facebook share (com.facebook.share; a social service, not rebuilt): the members the
 * publishing SDK calls. The dialog checks the content, hands it to the share screen with
 * startActivityForResult and reports that screen's answer through the CallbackManager.
 */
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShareMediaContent extends ShareContent<ShareMediaContent, ShareMediaContent.Builder> {
    private final List<ShareMedia> media;

    private ShareMediaContent(Builder builder) {
        super(builder);
        media = Collections.unmodifiableList(new ArrayList<>(builder.media));
    }

    public List<ShareMedia> getMedia() {
        return media;
    }

    public static final class Builder extends ShareContent.Builder<ShareMediaContent, Builder> {
        private final List<ShareMedia> media = new ArrayList<>();

        public Builder addMedium(ShareMedia medium) {
            if (medium != null) {
                media.add(medium);
            }
            return this;
        }

        @Override
        public ShareMediaContent build() {
            return new ShareMediaContent(this);
        }
    }
}
