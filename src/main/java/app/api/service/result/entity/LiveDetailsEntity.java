package app.api.service.result.entity;

/**
 * Counters are strings defaulting to "0" and need parsing before any arithmetic. payItem alone has
 * no default and starts null.
 */
public class LiveDetailsEntity {

	public String joinSum="0";  //参与量
	public String hits="0";  //浏览量
	public String shares="0";   //分享量
	public String joinRed="0";  //点赞
	public String commentRed="0";  //点赞
	public String is_new_content="0";  //判断是否有新内容（0：无需要提示，1：有，需要提示）
	public String content_tips="";  //提示文字
	public String poster_id="";  //海报id
	public String posterImage=""; //封面海报
	public String title="";  //标题
	public String start_time="";  //开始时间
	public String isEncrypt="0";  //是否需要密码
	public String encryptStr="";   //如有，需要展示
	public String content="";  //内容
	public ShareEntity shareEntity=new ShareEntity();  //分享
	public String comments_url="";  //评论地址

	public String qr_code_url="";   //微信二维码地址
	public String shop_image_url="";   //地图图片地址
	public String item_price="";     //费用
	public String shop_name="";    //地址标题
	public String qq="";
	public String wechat="";
	public String cell_phone="";     //电话
	public String payItem;//单人多份票
}
