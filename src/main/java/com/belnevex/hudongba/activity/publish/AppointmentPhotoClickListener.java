/*
 * Handles a tap on one cell of the appointment photo grid. The trailing placeholder cell opens the
 * photo picker, while a real photo opens the gallery at that photo.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.utils.StatisticsUtils;

class AppointmentPhotoClickListener implements View.OnClickListener {
    final TemplateAppointmentActivity.DatePhotoAdapter adapter;
    final TemplateAppointmentActivity.PhotoItem photo;
    final int position;

    AppointmentPhotoClickListener(TemplateAppointmentActivity.DatePhotoAdapter adapter, TemplateAppointmentActivity.PhotoItem photo, int position) {
        this.adapter = adapter;
        this.photo = photo;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The placeholder cell is the add button, so tapping it logs the add event before picking.
        if (this.photo.isPlaceholder) {
            StatisticsUtils.onEvent("release_date_add");
            this.adapter.activity.openPhotoPicker();
        } else {
            // The position is passed as an index into photoPaths, which works because real photos
            // come before the placeholder in photoItems.
            this.adapter.activity.photoPicker.openGallery(this.adapter.activity.photoPaths, this.position);
        }
    }
}
