package app.api.service.result.entity;

import java.util.List;

public class ResultPartyNamesEntity {
    public String clearTime;  //清除日期
    public String postId;//报名id
    public String bigName;//大名
    public String phone;//电话
    public String date;//日期
    public String joinOptionName;//报名点名称
    /**
     * Starts null, unlike the list fields in the other entities here.
     */
    public List<String> joinOptions;//报名点id
    public String hasAdvancedType;//是否停用
    public String hasSign;//是否签到
    public String lastTime;
    public String joinId;

    /**
     * Paid appears under more than one code ("10" and "1"), so a paid check must accept both.
     */
    public String payState;//付款状态   5 未付款  7超时未付款  10已付款/1已付款 17超时已付款?
    public String payMoney;//支付金额

    public boolean isSelect = false;  //是否选中
    public boolean isOpen = false;  //是否展开 表单

    public String user_image;//头像 教师点评用

    /**
     * Defaults to empty, which is none of the listed codes.
     */
    public String isPrize = "";//是否中奖   不显示该图标是0，1未抽奖-红色；2中奖-深橙 3未中奖-蓝色

    public String is_confirm = "";//是否需要签认 1是 0否 -1显示历史签认
    public String userState;
    public String serverTime;
}
