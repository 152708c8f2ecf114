/*
 * Callbacks for a user info detail request; success delivers nine profile and post fields as
 * separate strings rather than as an entity.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;

public interface DetailsListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onInfoDetailsLoaded(String userName,String sex,String age,String headPic,String userEmail,String userCity,String userMobile,String content,String publishTime);
}
