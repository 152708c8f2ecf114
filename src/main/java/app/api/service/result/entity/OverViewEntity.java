/*
 * Chart data for an overview: x-axis date labels and daily join, share, hit and money series as
 * lists, plus totals as strings.
 */
package app.api.service.result.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版数据汇总
 */
public class OverViewEntity {

    /**
     * All lists start empty, and nothing here keeps their lengths equal to dateArray.
     */
    public List<String> dateArray = new ArrayList<>();//X轴的日期数据
    public List<Integer> dailyJoin = new ArrayList<>();//近七天活动总报名数
    public List<Integer> dailyShare = new ArrayList<>();//近七天活动总分享数
    public List<Integer> dailyHits = new ArrayList<>();//近七天活动总点赞数
    public List<Float> dailyMoney = new ArrayList<>();//近七天活动总金额
    public String hit = "";//总点赞数
    public String money = "";//总金额
    public String share = "";//总分享数
    public String join = "";//总报名数

}
