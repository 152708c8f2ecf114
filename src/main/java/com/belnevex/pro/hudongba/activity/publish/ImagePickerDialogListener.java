/*
 * Handles the two choices in the image source dialog. Choice 0 opens the library's image grid for
 * a result with request code 100, and choice 1 hands off to requestImagePick; any other index does
 * nothing.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnevex.pro.hudongba.imagepicker.SelectDialog;
import com.lzy.imagepicker.ui.ImageGridActivity;

class ImagePickerDialogListener implements SelectDialog.OnItemSelectListener {
    final CreationApplyPartyActivity activity;

    ImagePickerDialogListener(CreationApplyPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int which, long id) {
        switch (which) {
            case 0:
                // The picker limit is the number of free slots. With a maximum of 9 and 4 images
                // already present, at most 5 more can be chosen.
                activity.imagePicker.getInstance().setSelectLimit(activity.maxImageCount - activity.imageItems.size());
                Intent intent = new Intent(activity, ImageGridActivity.class);
                activity.startActivityForResult(intent, 100);
                break;
            case 1:
                activity.requestImagePick();
                break;
        }
    }
}
