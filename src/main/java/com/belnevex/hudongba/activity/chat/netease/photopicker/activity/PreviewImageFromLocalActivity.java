/*
 * Builds the result Intent for a local image preview, carrying the scaled and original path lists
 * and the is_original flag under fixed literal keys that readers must match.
 */
package com.belnevex.hudongba.activity.chat.netease.photopicker.activity;

import android.content.Intent;

import java.util.ArrayList;

/**
 * 本地图片预览的结果约定：发送的是缩放后的图片，原图路径一并带上
 */
public class PreviewImageFromLocalActivity {

    public static Intent initPreviewImageIntent(ArrayList<String> scaledImageList, ArrayList<String> origImageList,
                                                boolean isOriginal) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("scaled_image_list", scaledImageList);
        intent.putStringArrayListExtra("orig_image_list", origImageList);
        intent.putExtra("is_original", isOriginal);
        return intent;
    }
}
