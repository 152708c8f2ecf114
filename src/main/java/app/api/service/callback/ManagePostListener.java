/*
 * Callbacks for the batch management list; success delivers the post entities, paging values and
 * activity total as strings, an isPublishPage flag, and a map from string keys to lists of
 * screening entities.
 */
package app.api.service.callback;

import app.api.service.result.entity.ManagePartyScreenEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultManagePostEntityNew;

import java.util.List;
import java.util.Map;

/**
 * 批量管理列表回调
 * <br/>
 */
public interface ManagePostListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onManagePostsLoaded(List<ResultManagePostEntityNew> entity, String currentPage, String totalPage, String activityTotal, String isPublishPage, Map<String, List<ManagePartyScreenEntity>> listMap);
}
