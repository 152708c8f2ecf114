/*
 * Handles the result of uploading an image element in the form editor. editFlag "1" inserts a new
 * image entry at the activity's editIndex and makes it the shown element; any other value writes
 * the path into the existing element's name. Either way width and height come from the first
 * picked image, the adapter is refreshed and editIndex goes back to 0. Errors close the loading
 * dialog, and data errors also show an error dialog.
 */
package com.belnevex.pro.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.CommonElementListEntity;
import com.belnevex.pro.hudongba.entity.OptionEntity;
import com.belnevex.pro.hudongba.entity.UpLoadImageEntity;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * 图片上传结果回调
 */
class ImageUploadCallback extends ResultCallbackAdapter {

    /**
     * 外部模块的实例
     */
    final CreationFormPartyActivity activity;
    final String editFlag;
    /**
     * Raw list of picked images; element 0 is read as an ImageItem for its size.
     */
    final ArrayList images;

    ImageUploadCallback(CreationFormPartyActivity activity, String editFlag, ArrayList images) {
        this.activity = activity;
        this.editFlag = editFlag;
        this.images = images;
    }

    @Override
    public void onComplete(Object data) {
        UpLoadImageEntity result = (UpLoadImageEntity) data;
        handleUploadResult(result);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onBeginConnect() {

    }

    public void handleUploadResult(UpLoadImageEntity result) {
        activity.dismissLoadingDialog();
        // A blank path leaves the elements and editIndex unchanged.
        if (HudongbaUtils.isNotBlank(result.path)) {
            if (editFlag.equals("1")) {
                ArrayList<OptionEntity> options = new ArrayList<>();
                activity.formAdapter.addEntry(result.path, "", "", "", activity.editIndex, "","",options);
                // Clears isShow on every element first, so afterwards only the entry at editIndex
                // has "1".
                for (int i = 0; i < activity.elements.size(); i++) {
                    if (activity.elements.get(i).isShow.equals("1")) {
                        activity.elements.get(i).isShow = "0";
                    }
                }
                activity.elements.get(activity.editIndex).isShow = "1";
            } else {
                activity.elements.get(activity.editIndex).name = result.path;
            }
            // For a 1080 by 720 image this stores "1080" and "720" as strings.
            activity.elements.get(activity.editIndex).width = String.valueOf(((ImageItem) images.get(0)).width);
            activity.elements.get(activity.editIndex).height = String.valueOf(((ImageItem) images.get(0)).height);
            activity.formAdapter.notifyDataSetChanged();
            // From here on, a result that arrives without a new editIndex targets the first
            // element.
            activity.editIndex = 0;
        }
    }
}
