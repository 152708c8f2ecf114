/*
 * Callbacks for home-page categories; success passes a list of category name strings and a
 * separate list of category item entities.
 */
package app.api.service.callback;

import app.api.service.result.entity.HomeCateItemEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

/**
 * 主页类别回调
 * <br/>
 */

public interface HomeCategoryListener {

    void onBeginConnect();

    void onDataError(ResultErrorEntity entityError);

    void onNetError(String errorDescribe);

    void onHomeCategoriesLoaded(List<String> categoryList, List<HomeCateItemEntity> categoryItemList);
}
