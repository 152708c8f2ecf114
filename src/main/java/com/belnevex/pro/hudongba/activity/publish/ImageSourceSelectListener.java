/*
 * Handles the choice made in the image source dialog for the fission party poster. Item 0 opens
 * the album grid for request code 100, item 1 calls openCamera, and any other index does nothing.
 * The index is the position of the chosen row in the dialog's list.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnevex.pro.hudongba.imagepicker.SelectDialog;
import com.lzy.imagepicker.ui.ImageGridActivity;

class ImageSourceSelectListener implements SelectDialog.OnItemSelectListener {
    final CreationFissionPartyActivity activity;

    ImageSourceSelectListener(CreationFissionPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (i) {
            case 0:
                Intent intentAlbum = new Intent(activity.activity, ImageGridActivity.class);
                activity.startActivityForResult(intentAlbum, 100);
                break;
            case 1:
                activity.openCamera();
                break;
            default:
                break;
        }
    }
}
