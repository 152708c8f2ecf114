/*
 * First step of the organizer load: it handles the VIP organizer response for
 * OrganizeSectionHolder. A successful response is stored in the holder's recommend entity and
 * cached. The same request object then asks for the good-shop list, with a GoodShopCallback that
 * carries the VIP list forward, and nothing is shown until that second step finishes. A failure
 * shows the cached lists, or hides the section when there is no cache.
 */
package com.belnevex.hudongba.home.recommend;

import app.api.service.OrganizeListRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HomeRecommendEntity;
import app.api.service.result.entity.OrganizeEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.CacheUtil;

import java.util.ArrayList;
import java.util.List;

class VipShopCallback extends ResultCallbackAdapter<OrganizeEntity> {
    /**
     * Package-private so GoodShopCallback can reach the holder through it.
     */
    final OrganizeSectionHolder owner;
    private final OrganizeListRequest api;

    VipShopCallback(OrganizeSectionHolder owner, OrganizeListRequest api) {
        this.owner = owner;
        this.api = api;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // 获取缓存
        HomeRecommendEntity entity = CacheUtil.getHomeRecommend(owner.context);
        if (entity != null) {
            owner.setOrganizers(entity.goodList, entity.vipList);
        } else {
            // Two empty lists make setOrganizers hide the section.
            owner.setOrganizers(new ArrayList<>(), new ArrayList<>());
        }
    }

    @Override
    public void onNetError(String message) {
        // 获取缓存
        HomeRecommendEntity entity = CacheUtil.getHomeRecommend(owner.context);
        if (entity != null) {
            owner.setOrganizers(entity.goodList, entity.vipList);
        } else {
            owner.setOrganizers(new ArrayList<>(), new ArrayList<>());
        }
    }

    @Override
    public void onComplete(List<OrganizeEntity> vipList) {
        owner.recommendEntity.vipList = vipList;
        // 缓存数据
        CacheUtil.saveHomeRecommend(owner.context, owner.recommendEntity);
        api.requestOrganizeList(CacheUtil.getString(owner.context, "app_channel_id", "201"),
                "goodShopList", new GoodShopCallback(this, vipList));
    }
}
