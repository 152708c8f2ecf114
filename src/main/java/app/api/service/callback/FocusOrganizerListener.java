/*
 * Callbacks for loading focused organizers without dynamics; success gives the entity list and the
 * total page count as a string.
 */
package app.api.service.callback;

import app.api.service.result.entity.FoucusOrganizerNoDynasicEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

/**
 * 关注回调
 */
public interface FocusOrganizerListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onFocusOrganizersLoaded(List<FoucusOrganizerNoDynasicEntity> entity, String totalPages);
}
