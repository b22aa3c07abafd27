/*
 * Stand-in for Facebook share (com.facebook.share; a social service, not rebuilt): the members the
 * publishing SDK calls. The dialog checks the content, hands it to the share screen with
 * startActivityForResult and reports that screen's answer through the CallbackManager.
 */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareVideo extends ShareMedia {
    private final Uri localUrl;

    private ShareVideo(Builder builder) {
        localUrl = builder.localUrl;
    }

    public Uri getLocalUrl() {
        return localUrl;
    }

    public static final class Builder {
        private Uri localUrl;

        public Builder setLocalUrl(Uri localUrl) {
            this.localUrl = localUrl;
            return this;
        }

        public ShareVideo build() {
            return new ShareVideo(this);
        }
    }
}
