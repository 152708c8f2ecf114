/*
 * Initializes the Twitter SDK and opens the tweet composer with text, a link and an optional
 * picture. tweet creates a TwitterShareHandler on the calling thread. When a picture is given, a
 * background thread downloads it, saves it to the media store and sends the handler message 1 with
 * the saved Uri; a failure or a missing picture sends message 0 instead. The handler then shows
 * the composer on the calling thread. tweetImageFile skips the handler and shows a composer
 * holding only a local image.
 */
package com.belnevex.hudongba.utils.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import java.io.File;
import java.net.URL;

public class TwitterShare {

    Context context;

    public TwitterShare(Context context) {
        this.context = context;

        TwitterAuthConfig authConfig = new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY",
                "YOUR_TWITTER_CONSUMER_SECRET");
        // Every new instance initializes the SDK again with the same configuration.
        com.twitter.sdk.android.core.Twitter.initialize(new com.twitter.sdk.android.core.TwitterConfig.Builder(context)
                .logger(new com.twitter.sdk.android.core.DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(authConfig)
                .debug(false)
                .build());
    }

    public void tweet(final String text, final String urlString, final String pictureUrlOrPath) {
        final Handler handler;
        // Handler's no-argument constructor binds to the calling thread's Looper, so tweet must be
        // called from a thread that has one, such as the main thread.
        handler = new TwitterShareHandler(this, text, urlString, pictureUrlOrPath);

        if (!HudongbaUtils.isEmpty(pictureUrlOrPath)) {
            // Network and media store work run off the calling thread; the result comes back
            // through the handler.
            new Thread(() -> downloadImage(pictureUrlOrPath, handler)).start();
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    private void downloadImage(String picturePath, Handler handler) {
        try {
            URL url = new URL(picturePath);
            Bitmap bitmap = BitmapFactory.decodeStream(url.openStream());
            // insertImage copies the bitmap into the shared image store and returns its content
            // Uri as a string, which becomes message.obj.
            Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, null, null));
            Message message = Message.obtain();
            message.what = 1;
            message.obj = uri;
            handler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure still sends 0, so the composer opens with text and link but no image.
            handler.sendEmptyMessage(0);
        }
    }

    public void tweetImageFile(String imageFilePath) {
        try {
            com.twitter.sdk.android.tweetcomposer.TweetComposer.Builder composer = new com.twitter.sdk.android.tweetcomposer.TweetComposer.Builder(context);
            File file = new File(imageFilePath);
            // Exceptions from building the Uri or showing the composer are printed and swallowed,
            // and nothing is shown.
            Uri path = HudongbaUtils.getFileUri(context, file);
            composer.image(path);
            composer.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
