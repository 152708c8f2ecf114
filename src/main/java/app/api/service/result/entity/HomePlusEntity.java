/*
 * Pairs a list of PlusVipEntity items with banner adverts; both lists start empty.
 */
package app.api.service.result.entity;

import java.util.ArrayList;
import java.util.List;

public class HomePlusEntity {
    public List<PlusVipEntity> dataList = new ArrayList<>();
    public List<HomeAdverEntity> bannerList = new ArrayList<>();
}
