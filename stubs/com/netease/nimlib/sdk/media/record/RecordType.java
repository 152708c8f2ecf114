// Stand-in for the NetEase IM SDK: the format of a voice recording, with its file extension.
package com.netease.nimlib.sdk.media.record;

public enum RecordType {
    AAC(".aac");

    private final String fileSuffix;

    RecordType(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }
}
