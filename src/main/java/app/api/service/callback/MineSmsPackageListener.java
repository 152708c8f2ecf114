/*
 * Callbacks for the user's SMS packages; success passes surplus, invalid and total counts, two tip
 * strings and the list of package entities.
 */
package app.api.service.callback;

import app.api.service.result.entity.MineSmsPackageEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

public interface MineSmsPackageListener {

  void onBeginConnect();

  void onDataError(ResultErrorEntity entityError);

  void onNetError(String errorDescribe);

  void onMineSmsPackagesLoaded(String surplus, String invalid, String total, String surplusTip, String otherTip, List<MineSmsPackageEntity> list);
}
