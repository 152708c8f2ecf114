/*
 * First step of loading the recommended organizers. On success it stores the VIP list in the
 * section's recommendData, saves that to the cache, and requests the good list with the same
 * OrganizeListRequest and channel lookup. It hands the VIP list on to GoodListCallback. On a data
 * or network error it shows the cached pair of lists if a cache exists, otherwise two empty lists,
 * which hides the section. The good-list request is not made after an error.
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

class VipListCallback extends ResultCallbackAdapter<OrganizeEntity>{
    final RecommendSection owner;
    final OrganizeListRequest api;
    VipListCallback(RecommendSection section, OrganizeListRequest a){
        owner = section;
        api=a;
    }
    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(final List<OrganizeEntity> vipList) {
        owner.recommendData.vipList = vipList;
        CacheUtil.saveHomeRecommend(owner.context, owner.recommendData);
        // GoodListCallback keeps this VIP list, so it can still be shown if the good-list request
        // fails and there is no cache.
        api.requestOrganizeList(CacheUtil.getString(owner.context,
                        "app_channel_id", "201"), "goodShopList",
                new GoodListCallback(this,vipList));
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        HomeRecommendEntity homeRecommendEntity = CacheUtil.getHomeRecommend(owner.context);
        if (homeRecommendEntity != null) {
            owner.showLists(homeRecommendEntity.goodList, homeRecommendEntity.vipList);
        } else {
            owner.showLists(new ArrayList<OrganizeEntity>(), new ArrayList<OrganizeEntity>());
        }
    }

    @Override
    public void onNetError(String content) {
        HomeRecommendEntity homeRecommendEntity = CacheUtil.getHomeRecommend(owner.context);
        if (homeRecommendEntity != null) {
            owner.showLists(homeRecommendEntity.goodList, homeRecommendEntity.vipList);
        } else {
            owner.showLists(new ArrayList<OrganizeEntity>(), new ArrayList<OrganizeEntity>());
        }
    }
}
