/*
 * Callbacks for SMS package options; success passes activity id, a param string, order number, the
 * package items, a list of whitelisted integers and a string-to-string map.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.SmsPackageItemEntity;

import java.util.List;
import java.util.Map;

public interface SmsPackageListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onSmsPackagesLoaded(String activityId, String param,String orderNo,List<SmsPackageItemEntity> entity,List<Integer> whiteList, Map<String, String> map);
}
