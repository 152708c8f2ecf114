/*
 * One page of followers plus the time filter options, each list starting empty and a ShareEntity
 * created up front.
 */
package app.api.service.result.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FansManageEntity {
    /**
     * A string starting at zero, not an int; parse it before any arithmetic.
     */
    public String totalRow = "0";
    /**
     * Defaults to false, so a page that never sets it reads as the last page.
     */
    public boolean isNextPage;
    public List<ShopFocus> queryShopFocusList = new ArrayList<>();

    public List<FocusTime> focusTimeList = new ArrayList<>();
public ShareEntity shareEntity=new ShareEntity();

    /**
     * One follower row held as serializable strings that default to empty; isSelect keeps UI
     * selection state.
     */
    public static class ShopFocus implements Serializable{
        public String mobile = "";
        public String name = "";
        public String joinIndex = "";
        public String comsumerMoney = "";
        public String lastJoinDate = "";
        public String id = "";
        public String userHead = "";
        public String userPlus = "";
        public String focusId = "";
        public String isImLive = "";
        public String userId="";
        public boolean isSelect;
    }

    /**
     * A selectable time filter option, made of an id and its display value.
     */
    public static class FocusTime implements Serializable{
        public String timeId = "";
        public String timeValue = "";
    }
}
