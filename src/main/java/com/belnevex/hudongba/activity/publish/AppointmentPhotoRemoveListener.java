/*
 * Removes one photo from the appointment photo grid and keeps an add cell at the end of the list.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

class AppointmentPhotoRemoveListener implements View.OnClickListener {
    final TemplateAppointmentActivity.DatePhotoAdapter adapter;
    final int position;

    AppointmentPhotoRemoveListener(TemplateAppointmentActivity.DatePhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The same index is removed from photoItems and photoPaths, so both lists must hold real
        // photos in the same order.
        this.adapter.activity.photoItems.remove(this.position);
        this.adapter.activity.photoPaths.remove(this.position);
        // Example: a full grid of six photos has no placeholder; removing one leaves five photos,
        // the last is not a placeholder, so addPlaceholderItem is called.
        if (this.adapter.activity.photoItems.size() > 0 && !this.adapter.activity.photoItems.get(this.adapter.activity.photoItems.size() - 1).isPlaceholder) {
            this.adapter.activity.addPlaceholderItem();
        }
        this.adapter.notifyDataSetChanged();
    }
}
