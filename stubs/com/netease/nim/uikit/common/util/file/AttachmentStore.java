// Stand-in for the NetEase IM UI kit: the files of attachments.
package com.netease.nim.uikit.common.util.file;

import java.io.File;

public final class AttachmentStore {

    private AttachmentStore() {
    }

    /** Deletes the file at path; true when it is gone. */
    public static boolean delete(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
