/*
 * Callbacks for the home page load; a single success call carries the activity list, ad list,
 * category tabs, popup ad strings and three paging values (totalPage, pageSize, totalPages) as
 * strings.
 */
package app.api.service.callback;

import app.api.service.result.entity.HomeAdEntity;
import app.api.service.result.entity.LocalCityPartyEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.TabListEntity;

import java.util.List;

/**
 * 首页数据回调
 * <br/>
 */
public interface HomeDataListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onHomeDataLoaded(List<LocalCityPartyEntity> activityList, List<HomeAdEntity> adList, List<TabListEntity> categoryList, String totalPage, String pageSize, String totalPages, List<String> popadsList);
}
