/*
 * Receives the outcome of the image download and shows the tweet composer with the stored text and
 * link, adding the image only when the message carries one.
 */
package com.belnevex.hudongba.utils.share;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.belnevex.hudongba.utils.HudongbaUtils;

import java.net.URL;

class TwitterShareHandler extends Handler {
    final TwitterShare owner;
    final String text;
    final String url;
    final String imageUrl;

    TwitterShareHandler(TwitterShare owner, String text, String url, String imageUrl) {
        super();
        this.owner = owner;
        this.text = text;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            com.twitter.sdk.android.tweetcomposer.TweetComposer.Builder composer = new com.twitter.sdk.android.tweetcomposer.TweetComposer.Builder(owner.context);
            composer.text(text);
            // new URL throws for a null or malformed link; the catch then swallows it and no
            // composer is shown.
            composer.url(new URL(url));
            // Example: message 1 with a Uri and a non-empty imageUrl attaches the image, while
            // message 0 opens the composer without one.
            if (msg.what == 1 && !HudongbaUtils.isEmpty(imageUrl)) {
                composer.image((Uri) msg.obj);
            }
            composer.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
