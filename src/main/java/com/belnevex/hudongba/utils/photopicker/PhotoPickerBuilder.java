/*
 * A fluent builder in which each setter puts one option into a shared Bundle and returns this.
 * getIntent copies the Bundle into an Intent for PhotoPickerActivity.
 */
package com.belnevex.hudongba.utils.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;


/**
 * Starts PhotoPickerActivity; the extra keys here are the ones it reads. The chosen paths come back
 * as the string list extra "SELECTED_PHOTOS".
 */
public class PhotoPickerBuilder {

    /**
     * An option that is never set is not put in the Bundle, so no extra is sent for it.
     */
    private final Bundle args = new Bundle();

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public PhotoPickerBuilder setPhotoCount(int photoCount) {
        args.putInt("MAX_COUNT", photoCount);
        return this;
    }

    public PhotoPickerBuilder setShowCamera(boolean showCamera) {
        args.putBoolean("SHOW_CAMERA", showCamera);
        return this;
    }

    public PhotoPickerBuilder setMultiSelect(boolean multiSelect) {
        args.putBoolean("ISMULTISELECT", multiSelect);
        return this;
    }

    public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
        args.putBoolean("PREVIEW_ENABLED", previewEnabled);
        return this;
    }

    public Intent getIntent(@NonNull Context context) {
        Intent intent = new Intent(context, PhotoPickerActivity.class);
        // putExtras copies the current entries, so setters called later do not change an Intent
        // already built.
        intent.putExtras(args);
        return intent;
    }

    public void startForResult(@NonNull Activity activity, int requestCode) {
        // The result arrives in the activity's onActivityResult with this requestCode.
        activity.startActivityForResult(getIntent(activity), requestCode);
    }
}
