/*
 * Stand-in for Facebook share (com.facebook.share; a social service, not rebuilt): the members the
 * publishing SDK calls. The dialog checks the content, hands it to the share screen with
 * startActivityForResult and reports that screen's answer through the CallbackManager.
 */
package com.facebook.share.model;

public final class ShareLinkContent extends ShareContent<ShareLinkContent, ShareLinkContent.Builder> {
    private final String contentTitle;
    private final String contentDescription;

    private ShareLinkContent(Builder builder) {
        super(builder);
        contentTitle = builder.contentTitle;
        contentDescription = builder.contentDescription;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentDescription() {
        return contentDescription;
    }

    public static final class Builder extends ShareContent.Builder<ShareLinkContent, Builder> {
        private String contentTitle;
        private String contentDescription;

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        @Override
        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
