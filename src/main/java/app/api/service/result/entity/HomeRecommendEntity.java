/*
 * Serializable home recommendation payload: banners, channels, hot and liked parties, adverts, two
 * organizer lists and recommended parties. Every list starts empty and non-null. Each of the three
 * next-page strings starts empty and pairs with the list above it.
 */
package app.api.service.result.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐数据
 */
public class HomeRecommendEntity implements Serializable {

    public List<HomeAdverEntity> bannerList = new ArrayList<>();
    public List<SearchEntity> channelList = new ArrayList<>();

    public List<HomeDataEntity> hotList = new ArrayList<>();

    public String hasHotNextPage = "";//是否还有下一页

    public List<HomeDataEntity> likeList = new ArrayList<>();

    public String hasLikeNextPage = "";//是否还有下一页

    public List<HomeAdverEntity> adverList = new ArrayList<>();

    public List<OrganizeEntity> goodList = new ArrayList<>();

    public List<OrganizeEntity> vipList = new ArrayList<>();

    public List<HotPartyEntity> recommendList = new ArrayList<>();

    public String hasRecommendNextPage = "";//是否还有下一页
}
