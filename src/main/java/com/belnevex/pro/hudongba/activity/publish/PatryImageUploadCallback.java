/*
 * Completes an image element once its upload returns a path. With editFlag "1", a new image row is
 * inserted at selectedIndex and given the isShow marker; otherwise the path replaces the name of
 * the row already at selectedIndex. Either way, the first picked image's width and height are
 * stored on that row and selectedIndex is reset to 0. Errors only dismiss the loading dialog, with
 * a data error also shown in a dialog.
 */
package com.belnevex.pro.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.OptionEntity;
import com.belnevex.pro.hudongba.entity.UpLoadImageEntity;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

class PatryImageUploadCallback extends ResultCallbackAdapter {

    final CreationVotePatryActivity activity;
    final String editFlag;
    /**
     * Raw list of picked images; only element 0, cast to ImageItem, is read.
     */
    final ArrayList selectedImages;

    PatryImageUploadCallback(CreationVotePatryActivity activity, String editFlag, ArrayList selectedImages) {
        this.activity = activity;
        this.editFlag = editFlag;
        this.selectedImages = selectedImages;
    }


    @Override
    public void onComplete(Object object) {
        handleUploadResult((UpLoadImageEntity)object);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String message) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(error);
    }

    public void handleUploadResult(UpLoadImageEntity result) {
        activity.dismissLoadingDialog();

        // A blank path dismisses loading but leaves the rows and selectedIndex untouched.
        if (HudongbaUtils.isNotBlank(result.path)) {
            if (editFlag.equals("1")) {
                ArrayList<OptionEntity> optionList = new ArrayList<>();
                activity.adapter.addEntry(result.path, "", "", "",
                        activity.selectedIndex, "", "", optionList);
                // Clears the marker from every row so that afterwards only the row at
                // selectedIndex holds it.
                for (int m = 0; m < activity.elementList.size(); m++) {
                    if (activity.elementList.get(m).isShow.equals("1")) {
                        activity.elementList.get(m).isShow = "0";
                    }
                }
                activity.elementList.get(activity.selectedIndex).isShow = "1";
            } else {
                activity.elementList.get(activity.selectedIndex).name = result.path;
            }

            // Width and height are stored as strings taken from the first picked image, whichever
            // branch ran above.
            activity.elementList.get(activity.selectedIndex).width = String.valueOf(((ImageItem) selectedImages.get(0)).width);
            activity.elementList.get(activity.selectedIndex).height = String.valueOf(((ImageItem) selectedImages.get(0)).height);
            activity.adapter.notifyDataSetChanged();
            // Reset only after the rows have been written, because every line above indexes by it.
            activity.selectedIndex = 0;
        }
    }
}
