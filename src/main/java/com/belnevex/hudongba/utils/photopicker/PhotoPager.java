/*
 * Builds and launches the intent for PhotoPagerActivity, the full-screen photo preview. The
 * setters fill one Bundle under the keys that activity reads, and buildIntent copies that Bundle
 * into one Intent, which the start methods launch for a result.
 */
package com.belnevex.hudongba.utils.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import java.util.ArrayList;

public class PhotoPager {

    public static PhotoPagerBuilder newBuilder() {
        return new PhotoPagerBuilder();
    }

    /**
     * Holds one Bundle and one Intent for its whole lifetime, so repeated buildIntent calls return
     * the same Intent with the latest extras merged in.
     */
    public static class PhotoPagerBuilder {
        private Bundle args;
        private Intent intent;

        public PhotoPagerBuilder() {
            args = new Bundle();
            intent = new Intent();
        }

        public void startForResult(@NonNull Activity activity, int requestCode) {
            Intent intent = buildIntent(activity);
            activity.startActivityForResult(intent, requestCode);
        }

        public void start(@NonNull Activity activity) {
            // Uses the fixed request code 666, so the caller's onActivityResult has to match that
            // value to see the returned list.
            startForResult(activity, 666);
        }

        public Intent buildIntent(@NonNull Context context) {
            intent.setClass(context, PhotoPagerActivity.class);
            intent.putExtras(args);
            return intent;
        }

        public PhotoPagerBuilder setPhotos(ArrayList<String> photos) {
            args.putStringArrayList("photos", photos);
            return this;
        }

        public PhotoPagerBuilder setCurrentItem(int currentItem) {
            args.putInt("current_item", currentItem);
            return this;
        }

        public PhotoPagerBuilder setShowDelete(boolean showDelete) {
            args.putBoolean("show_delete", showDelete);
            return this;
        }

        public PhotoPagerBuilder setShowSave(boolean showSave) {
            args.putBoolean("show_save", showSave);
            return this;
        }
    }

}
