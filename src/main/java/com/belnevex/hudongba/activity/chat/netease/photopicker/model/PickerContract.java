/*
 * Fixes the Intent keys of an album pick result. makeDataIntent writes the photo list, the
 * original flag and from_local=true, and getPhotos reads the list back under the same key.
 */
package com.belnevex.hudongba.activity.chat.netease.photopicker.model;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图结果在 Intent 中的约定
 */
public class PickerContract {

    private static final String EXTRA_PHOTO_LIST = "photo_list";
    private static final String EXTRA_IS_ORIGINAL = "is_original";
    private static final String EXTRA_FROM_LOCAL = "from_local";

    /**
     * 本地相册选图的结果
     */
    public static Intent makeDataIntent(ArrayList<PhotoInfo> photos, boolean isOriginal) {
        Intent intent = new Intent();
        // The cast selects the Serializable overload of putExtra; ArrayList and PhotoInfo are both
        // Serializable.
        intent.putExtra(EXTRA_PHOTO_LIST, (Serializable) photos);
        intent.putExtra(EXTRA_IS_ORIGINAL, isOriginal);
        intent.putExtra(EXTRA_FROM_LOCAL, true);
        return intent;
    }

    /**
     * @return 选中的图片，结果中没有图片列表时为 null
     */
    @SuppressWarnings("unchecked")
    public static List<PhotoInfo> getPhotos(Intent intent) {
        Serializable photos = intent.getSerializableExtra(EXTRA_PHOTO_LIST);
        // Anything under the key that is not a List gives null; the element type is not checked by
        // this cast.
        return photos instanceof List ? (List<PhotoInfo>) photos : null;
    }
}
