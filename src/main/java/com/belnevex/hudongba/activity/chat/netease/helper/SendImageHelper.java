/*
 * Turns image-picker results into compressed files and hands each one to a Callback. Paths come
 * either from a preview screen's string-list extra or from the own picker's PhotoInfo list. Each
 * path is compressed on its own through Tiny, and the callback runs once per successful
 * compression with the shared is_original flag. A failed compression sends nothing for that image.
 */
package com.belnevex.hudongba.activity.chat.netease.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.photopicker.model.PhotoInfo;
import com.belnevex.hudongba.activity.chat.netease.photopicker.model.PickerContract;
import com.belnevex.hudongba.utils.LiveRoomState;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendImageHelper {

    public interface Callback {
        /**
         * The file is the compressed copy, never the picked source, and isOrig is only the
         * passed-through is_original extra, since compression runs either way.
         */
        void sendImage(File file, boolean isOrig);
    }

    public static void sendImageAfterPreviewPhotoActivityResult(Intent data,
                                                                SendImageHelper.Callback callback) {
        // Callers must put this list in the Intent, since its size is read with no null check.
        ArrayList<String> scaledImageList = data.getStringArrayListExtra("scaled_image_list");
        boolean isOrig = data.getBooleanExtra("is_original", false);
        for (int i = 0; i < scaledImageList.size(); i++) {
            String imagePath = scaledImageList.get(i);
            CompressImage(imagePath, isOrig, callback);
        }

    }

    public static void sendImageAfterSelfImagePicker(Context context, Intent data,
                                                     SendImageHelper.Callback callback) {
        boolean isOrig = data.getBooleanExtra("is_original", false);

        List<PhotoInfo> resultPhotos = PickerContract.getPhotos(data);
        // A null list shows an error toast and sends nothing; an empty list sends nothing with no
        // message.
        if (resultPhotos == null) {
            Toast.makeText(context, R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return;
        }
        for (PhotoInfo photoInfo : resultPhotos) {
            CompressImage(photoInfo.getAbsolutePath(), isOrig, callback);
        }
    }


    /**
     * 压缩图片后交给回调发送
     */
    private static void CompressImage(String filePath, final boolean isOrig, final Callback callback) {
        Tiny.FileCompressOptions config = new Tiny.FileCompressOptions();
        config.config = Bitmap.Config.ARGB_8888;
        // Keeping overrideSource false leaves the user's picked file untouched, so results go to
        // the output path below.
        config.overrideSource = false;
        // Output is written under the shared cache directory, so cacheDir must be set before any
        // compression starts.
        config.outfile = LiveRoomState.cacheDir + "/" + "tiny";
        Tiny.getInstance().source(new File(filePath)).asFile().withOptions(config)
                .compress(new FileCallback() {
                    @Override
                    public void callback(boolean isSuccess, String outfile, Throwable t) {//outfile 输出图片路径
                        // The Throwable is ignored, so a failed or pathless result sends nothing
                        // for that image and gives no notice.
                        if (callback != null && isSuccess && outfile != null) {
                            callback.sendImage(new File(outfile), isOrig);
                        }
                    }
                });
    }
}
