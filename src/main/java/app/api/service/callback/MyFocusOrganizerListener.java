/*
 * Callbacks for the user's focused organizers; success passes the organizer entities, the total
 * page count and a type string.
 */
package app.api.service.callback;

import app.api.service.result.entity.MyFoucusOrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

public interface MyFocusOrganizerListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onMyFocusOrganizersLoaded(List<MyFoucusOrganizerEntity> entity, String totalPage, String type);
}
