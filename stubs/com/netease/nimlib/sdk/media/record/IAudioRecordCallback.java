// Stand-in for the NetEase IM SDK: what an AudioRecorder tells as it records.
package com.netease.nimlib.sdk.media.record;

import java.io.File;

public interface IAudioRecordCallback {

    void onRecordReady();

    void onRecordStart(File audioFile, RecordType recordType);

    /** The recording is done; audioLength is its length in milliseconds. */
    void onRecordSuccess(File audioFile, long audioLength, RecordType recordType);

    void onRecordFail();

    void onRecordCancel();

    /** The recording reached its longest length, in seconds. */
    void onRecordReachedMaxTime(int maxTime);
}
