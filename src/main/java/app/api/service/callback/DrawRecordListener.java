/*
 * Callbacks for loading draw records: success receives a list of DrawRecordDetailsEntity, and
 * errors arrive as a ResultErrorEntity or a description string.
 */
package app.api.service.callback;

import app.api.service.result.entity.DrawRecordDetailsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

/**
 * CALLBACK of DrawRecord
 */
public interface DrawRecordListener {

  void onBeginConnect();

  void onDrawRecordsLoaded(List<DrawRecordDetailsEntity> list);

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);
}
