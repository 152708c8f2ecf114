/*
 * Callbacks for hot parties; success passes the party entities plus total and page values as
 * strings, so paging values arrive with each result.
 */
package app.api.service.callback;

import app.api.service.result.entity.HotPartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

/**
 * 热门派对
 */
public interface HotPartyListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onHotPartiesLoaded(List<HotPartyEntity> entity, String total, String page);
}
