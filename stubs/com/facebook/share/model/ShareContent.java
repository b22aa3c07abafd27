/*
 * Stand-in for Facebook share (com.facebook.share; a social service, not rebuilt): the members the
 * publishing SDK calls. The dialog checks the content, hands it to the share screen with
 * startActivityForResult and reports that screen's answer through the CallbackManager.
 */
package com.facebook.share.model;

import android.net.Uri;

public abstract class ShareContent<P extends ShareContent<P, E>, E extends ShareContent.Builder<P, E>> {
    private final Uri contentUrl;
    private final ShareHashtag shareHashtag;

    protected ShareContent(Builder<P, E> builder) {
        contentUrl = builder.contentUrl;
        shareHashtag = builder.shareHashtag;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public ShareHashtag getShareHashtag() {
        return shareHashtag;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<P extends ShareContent<P, E>, E extends Builder<P, E>> {
        private Uri contentUrl;
        private ShareHashtag shareHashtag;

        public E setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return (E) this;
        }

        public E setShareHashtag(ShareHashtag shareHashtag) {
            this.shareHashtag = shareHashtag;
            return (E) this;
        }

        public abstract P build();
    }
}
