// Stand-in for the Facebook SDK (outside, not served): sign-in and sharing are not rebuilt; nobody is ever signed in.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public final class ShareMediaContent extends ShareContent {
    private final List<SharePhoto> media;

    private ShareMediaContent(List<SharePhoto> media) {
        this.media = media;
    }

    public static class Builder {
        private final List<SharePhoto> media = new ArrayList<>();

        public Builder addMedium(SharePhoto medium) {
            media.add(medium);
            return this;
        }

        public ShareMediaContent build() {
            return new ShareMediaContent(media);
        }
    }
}
