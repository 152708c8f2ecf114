/*
 * Second step of loading the recommended organizers, created by VipListCallback with the VIP list
 * it already fetched. On success it shows both lists, then stores the good list in recommendData
 * and saves that to the cache. On a data or network error it shows the cached pair of lists if a
 * cache exists. Without a cache it shows the fresh VIP list alone, with an empty good list.
 */
package com.belnevex.hudongba.home.recommend;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HomeRecommendEntity;
import app.api.service.result.entity.OrganizeEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.CacheUtil;

import java.util.ArrayList;
import java.util.List;

class GoodListCallback extends ResultCallbackAdapter<OrganizeEntity>{
    final VipListCallback parent;
    final List vipList;
    GoodListCallback(VipListCallback p, List v){
        parent=p;
        vipList=v;
    }
    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        HomeRecommendEntity homeRecommendEntity = CacheUtil.getHomeRecommend(parent.owner.context);
        if (homeRecommendEntity != null) {
            parent.owner.showLists(homeRecommendEntity.goodList, homeRecommendEntity.vipList);
        } else {
            parent.owner.showLists(new ArrayList<OrganizeEntity>(), vipList);
        }
    }

    @Override
    public void onNetError(String content) {
        HomeRecommendEntity homeRecommendEntity = CacheUtil.getHomeRecommend(parent.owner.context);
        if (homeRecommendEntity != null) {
            parent.owner.showLists(homeRecommendEntity.goodList, homeRecommendEntity.vipList);
        } else {
            parent.owner.showLists(new ArrayList<OrganizeEntity>(), vipList);
        }
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(List<OrganizeEntity> goodList) {
        // Display comes first, and showLists may append a placeholder entry to the vipList passed
        // here when it has three or fewer items.
        parent.owner.showLists(goodList, vipList);
        parent.owner.recommendData.goodList = goodList;
        CacheUtil.saveHomeRecommend(parent.owner.context, parent.owner.recommendData);
    }
}
