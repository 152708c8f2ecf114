package com.belnevex.hudongba.activity.manage;

import android.text.Editable;

import app.api.service.result.entity.PublishContentEntity;
import app.api.service.result.entity.RichEditorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the screens that edit an already published party (PartyUpdateActivity,
 * PartyUpdateNewActivity, LiveUpdateActivity): the content the editor hands back, and the
 * images of that content that ImageUploadTask fetches into the local cache.
 */
public abstract class BaseUpdateActivity extends BaseActivity {

    /** Text blocks of the content, as the editor hands them back (PublishContentEntity.contentList). */
    ArrayList<Editable> contentList;
    /** Images of the content, as the editor hands them back (PublishContentEntity.image). */
    ArrayList<RichEditorEntity> imageList;

    /** Images still to fetch: key -> network address. */
    final Map<String, String> pendingImages = new LinkedHashMap<>();
    /** Fetched images: key -> local file (the key itself when nothing was cached). */
    final Map<String, String> uploadedImages = new LinkedHashMap<>();

    /** One image could not be fetched. May be called from ImageUploadTask's worker thread. */
    void onUploadError() {
        runOnUiThread(() -> showToast(R.string.image_download_failed, 0));
    }

    /**
     * Hands the fetched images ("key,path|" pairs) to the editor: PublishContentEntity's
     * downloadImageMap keeps them under the content they belong to (sourceKey).
     */
    static void submitImages(BaseUpdateActivity activity, String extra, String sourceKey) {
        PublishContentEntity.downloadImageMap.put(sourceKey, extra);
        activity.pendingImages.clear();
    }
}
