/*
 * Decides whether a tap in the picker grid may toggle a photo and, in single-select mode, ends the
 * picker with that photo.
 */
package com.belnevex.hudongba.utils.photopicker;

import android.app.Activity;
import android.content.Intent;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.photopicker.entity.PhotoItem;
import com.belnevex.hudongba.utils.photopicker.event.PhotoSelectListener;

import java.util.ArrayList;

class PhotoPickerSelectListener implements PhotoSelectListener {
    final PhotoPickerActivity pickerActivity;
    final boolean multiSelect;

    PhotoPickerSelectListener(PhotoPickerActivity activity, boolean multiSelect) {
        this.pickerActivity = activity;
        this.multiSelect = multiSelect;
    }

    @Override
    public boolean onItemCheck(int pos, PhotoItem item, boolean isCheck, int selectedItemCount) {
        if (multiSelect) {
            // The count after the tap is selectedItemCount minus one for an uncheck or plus one
            // for a check; e.g. with a maximum of 9 and 9 selected, checking another gives 10, so
            // the limit dialog shows and false is returned.
            if (selectedItemCount + (isCheck ? -1 : 1) > pickerActivity.maxCount) {
                pickerActivity.showMessageDialog(pickerActivity.getString(R.string.__picker_over_max_count_tips, pickerActivity.maxCount));
                return false;
            }
        } else {
            // Single-select returns the tapped path at once as a one-item SELECTED_PHOTOS list.
            Intent intent = new Intent();
            ArrayList<String> selectedPhotos = new ArrayList<>();
            selectedPhotos.add(item.getPath());
            intent.putStringArrayListExtra("SELECTED_PHOTOS", selectedPhotos);
            pickerActivity.setResult(Activity.RESULT_OK, intent);
            pickerActivity.finish();
        }
        return true;
    }
}
