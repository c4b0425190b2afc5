// Stand-in for the Facebook SDK (outside, not served): sign-in and sharing are not rebuilt; nobody is ever signed in.
package com.facebook.share.model;

import android.net.Uri;

/**
 * The URL, title and description are only stored in private fields, with no getters such as the
 * SDK's getContentUrl to read them back.
 */
public final class ShareLinkContent extends ShareContent {
    private final Uri contentUrl;
    private final String contentTitle;
    private final String contentDescription;

    private ShareLinkContent(Builder builder) {
        contentUrl = builder.contentUrl;
        contentTitle = builder.contentTitle;
        contentDescription = builder.contentDescription;
    }

    public static class Builder {
        private Uri contentUrl;
        private String contentTitle;
        private String contentDescription;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
