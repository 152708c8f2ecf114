/*
 * Opens the Facebook share dialog for a link or a local image from the given activity. The
 * constructor binds one ShareDialog to the activity and registers the supplied callback through
 * the callback manager, so outcomes of later shares reach that callback. Each share method builds
 * its content, asks the dialog whether it can show that content type, and shows a toast when it
 * cannot.
 */
package com.belnevex.hudongba.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.belnevex.hudongba.utils.HudongbaUtils;

public class FacebookShare {

    private Activity            activity;
    private ShareDialog         shareDialog;

    public FacebookShare(Activity activity, com.facebook.CallbackManager callbackManager, com.facebook.FacebookCallback<com.facebook.share.Sharer.Result> facebookCallback) {
        this.activity = activity;
        // One dialog per instance; both share methods reuse it, so the callback registered here
        // serves them all.
        shareDialog = new ShareDialog(this.activity);
        shareDialog.registerCallback(callbackManager,
                facebookCallback);
    }

    /**
     * 带连接的分享
     *
     * @param title
     * @param content
     * @param imageUrl
     * @param url
     */
    public void shareLink(String title, String content, String imageUrl, String url) {
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        builder.setContentUrl(Uri.parse(url));
        ShareLinkContent content1 = builder.build();
        // When the dialog cannot show link content, nothing is shared and the user only sees a
        // toast.
        if (shareDialog.canShow(ShareLinkContent.class)) {
            shareDialog.show(activity, content1);
        } else {
            HudongbaUtils.showToast(activity, "未安装facebook", 1);
        }

    }

    public void sharePhoto(String imagePath) {
        // decodeFile loads the whole image into memory and returns null when the path cannot be
        // decoded.
        Bitmap photoImage = BitmapFactory.decodeFile(imagePath);
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(photoImage).build();
        SharePhotoContent draftPhotoContent = new SharePhotoContent.Builder().addPhoto(photo).build();
        // Same toast fallback as shareLink, checked separately for photo content.
        if (shareDialog.canShow(SharePhotoContent.class)) {
            shareDialog.show(activity, draftPhotoContent);
        } else {
            HudongbaUtils.showToast(activity, "未安装facebook", 1);
        }
    }
}
