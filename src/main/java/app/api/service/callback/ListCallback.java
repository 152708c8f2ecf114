/*
 * Adds a typed success event to the events of NetCallback. The page flag is a string, so compare
 * it as text, not as a number.
 */
package app.api.service.callback;

import app.api.service.result.entity.HomeDataNewEntity;

import java.util.List;

/**
 * 首页分类列表回调：一页活动与是否还有下一页（"0" 为没有）
 */
public interface ListCallback extends NetCallback {

    void onSuccess(List<HomeDataNewEntity> entities, String hasNextPage);
}
