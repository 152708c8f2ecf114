// Stand-in for Tencent's IM UI kit: makes the folders TUIKit keeps received files in, under the
// app's files folder.
package com.tencent.qcloud.tim.uikit.utils;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;

public class FileUtil {

    public static void initPath() {
        if (TUIKit.getAppContext() == null) {
            return;
        }
        File root = new File(TUIKit.getAppContext().getFilesDir(), "tuikit");
        for (String name : new String[]{"image", "video", "record", "file", "crash"}) {
            new File(root, name).mkdirs();
        }
    }
}
