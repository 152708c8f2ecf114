/*
 * Acts on the choice in the image-source dialog: item 0 opens the image grid, with the select
 * limit set to the slots still free, item 1 calls the activity's openImagePicker, and any other
 * item does nothing.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belnevex.pro.hudongba.imagepicker.SelectDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

/**
 * 上传图片/作品来源弹出框
 */
class ImagePickDialogListener implements SelectDialog.OnItemSelectListener {

    /**
     * 外部模块的实例
     */
    final CreationGroupPartyActivity activity;

    ImagePickDialogListener(CreationGroupPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (position) {
            case 0:// 打开新版图片选择器
                ImagePicker imagePicker = ImagePicker.getInstance();
                // With maxImages 9 and 4 images already selected, the user may pick 5 more; the
                // limit is set on the instance returned by getInstance.
                imagePicker.setSelectLimit(activity.maxImages - activity.selectedImages.size());
                Intent intent = new Intent(activity.activity, ImageGridActivity.class);
                // Request code 100 hands the picked images back to the activity.
                activity.startActivityForResult(intent, 100);
                break;
            case 1:
                // 打开拍照
                activity.openImagePicker();
                break;
            default:
                break;
        }
    }
}
