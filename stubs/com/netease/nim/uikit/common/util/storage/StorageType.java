// Stand-in for the NetEase IM UI kit: the folders the kit keeps files in.
package com.netease.nim.uikit.common.util.storage;

public enum StorageType {
    TYPE_THUMB_IMAGE("thumb"),
    TYPE_TEMP("temp");

    final String folder;

    StorageType(String folder) {
        this.folder = folder;
    }
}
