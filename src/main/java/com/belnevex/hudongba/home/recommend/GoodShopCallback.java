/*
 * Second step of the organizer load: it receives the good-shop list after the VIP list has arrived
 * and hands both lists to the OrganizeSectionHolder, which it reaches through the parent
 * VipShopCallback. On success it shows the lists, writes the good list into the shared recommend
 * entity and saves that entity to the cache. On either failure it falls back to the cached entity,
 * or to an empty good list with the VIP list just fetched.
 */
package com.belnevex.hudongba.home.recommend;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HomeRecommendEntity;
import app.api.service.result.entity.OrganizeEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.CacheUtil;

import java.util.ArrayList;
import java.util.List;

class GoodShopCallback extends ResultCallbackAdapter<OrganizeEntity> {
    /**
     * Used only to reach parent.owner, the section holder.
     */
    private final VipShopCallback parent;
    private final List vipList;

    GoodShopCallback(VipShopCallback parent, List vipList) {
        this.parent = parent;
        this.vipList = vipList;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // 获取缓存
        HomeRecommendEntity entity = CacheUtil.getHomeRecommend(parent.owner.context);
        if (entity != null) {
            parent.owner.setOrganizers(entity.goodList, entity.vipList);
        } else {
            parent.owner.setOrganizers(new ArrayList<>(), this.vipList);
        }
    }

    @Override
    public void onNetError(String message) {
        // 获取缓存
        HomeRecommendEntity entity = CacheUtil.getHomeRecommend(parent.owner.context);
        if (entity != null) {
            parent.owner.setOrganizers(entity.goodList, entity.vipList);
        } else {
            parent.owner.setOrganizers(new ArrayList<>(), this.vipList);
        }
    }

    @Override
    public void onComplete(List<OrganizeEntity> goodList) {
        // The lists are shown before they are cached. The holder's recommend entity must already
        // be set, or the next line has nothing to write into.
        parent.owner.setOrganizers(goodList, this.vipList);
        parent.owner.recommendEntity.goodList = goodList;
        // 缓存数据
        CacheUtil.saveHomeRecommend(parent.owner.context, parent.owner.recommendEntity);
    }
}
