package app.api.service.result.entity;

import java.io.Serializable;

/**
 * 文章类型
 */
public class ArticleEntity implements Serializable {
    /**
     * Unlike most entities here, the core fields have no initial value and start as null.
     */
    public String infoId;
    public String template_id;
    public String scene_id;
    /**
     * 标题
     */
    public String title;
    /**
     * 内容
     */
    public String content;
    /**
     * 图片
     */
    public String imageUrls;
    /**
     * 视频
     */
    public String movieUrls;
    /**
     * swf
     */
    public String swfUrls;
    /**
     * limited_type, userState and infoUrl also start null. Only the upload fields below default to
     * empty strings.
     */
    public String limited_type;
    public String userState;
    public String infoUrl;

    /**activity 传过来的 对象 修改的时候为1 */
    public String updateId="";
    /**activity 传过来的 对象 显示分享权限的时候为1 */
    public String joinLimitPub="";//1 分享 0 不分享  在发布过程中 需要转化为分享的形式
    /**activity 返回 image 上传后的 url
     * 1 如果上传过程中返回有错误，全部都不保存
     * 2 如果全部上传完毕，则以网络url优先
     */
    public String imageUploadAfter="";
    public String imageNetUrls="";
    /**activity 返回 movie 上传后的 url*/
    public String movieUploadAfter="";
    /**activity 返回 swf 上传后的 url*/
    public String swfUploadAfter="";

}
