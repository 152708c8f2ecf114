/*
 * Holds one party item for list display as public fields on top of BaseLableEntity, with no
 * methods, so the code that parses the response or builds the view reads and writes the fields
 * directly. Snake-case fields such as info_start_date and camel-case fields such as infoStartDate
 * carry the same kinds of value side by side, and nothing in the class copies one into the other
 * or keeps them in step.
 */
package app.api.service.result.entity;

import java.util.ArrayList;

import java.util.List;

public class HotPartyEntity extends BaseLableEntity {
    /**
     * Both lists start empty rather than null, so readers can iterate over them without a null
     * check unless a parser assigns null.
     */
    public List<String> guestDescList = new ArrayList<>();    // 嘉宾介绍
    public List<String> guestUserHeadList = new ArrayList<>(); // 嘉宾头像
	public String info_id;
	public String info_title;
	public String info_type;
	public String info_area_name;
	public String info_start_date; //开始日期 2015/01/21 23:30
	public String info_image_url;
	public boolean isFirst = false;
	public String introduction = ""; // 活动介绍
	public String info_join_total;
	public String info_count;
	public String info_price_range = ""; // 活动费用
	public String infoStartDate = ""; //开始日期 2015/01/21 23:30
	public String infoId = ""; //活动id
	public String infoTitle = ""; //活动标题
	public String infoType = ""; //活动类型
	public String infoAreaName = ""; //省.市.区
	public String infoJoinTotal = ""; //报名总数
	public String infoImageUrl = ""; //活动图片
	public String highlight = ""; //0已开始，1即将开始
	public String head_url = "";
	public String infoPriceRange = ""; // 活动费用
	public String infoDateShort = ""; //开始日期 2015/01/21 23:30
    public String infoCount = ""; //报名总数
    /**
     * infoId36 has no initialiser and stays null until set, unlike infoId, which starts as an
     * empty string.
     */
    public String infoId36;
    public String info_detail_url;
    public String is_charge;
    public String user_id = "";
    public String infoDetailUrl = "";
    public String urlPost = "";
    public String userPlusType = "";//会员类型(0个人会员 1商户会员 2旗舰会员)
    public String isCharge = "";//动态报名字段
    public String plusDiscountPriceRange = "";//会员优惠价格
    public String priceWithSign = "";//排序价
    public String isHasCoupon = "";//'是否有可用优惠券(0无优惠券 1有可用优惠券)',
    public String labelTime = "";//日期美化，可能有今天，明天，后天字样

    public String sortDate = "";//后台用来排序
    public String partyType;
    public String qr_code_url = "";//二维码
}
