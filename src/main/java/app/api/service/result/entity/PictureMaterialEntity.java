package app.api.service.result.entity;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so field changes alter the default stream version.
 */
public class PictureMaterialEntity implements Serializable {

    public String id;
    public String id36;
    public String userId;
    public String imgName;// 图片名字
    public String imgPath;// 图片本地路径
    public String imgUrl;// 图片网络地址
    public String state;// 0有效 1无效
    public String date;// 创建月日
    public String dr;// 创建年
    public String sort;// 排序标识
    public String updateDate;// 更新日期
    /**
     * This is text, not a number, so parse it before doing any arithmetic.
     */
    public String progress;//上传进度  首位是否添加最新日期
    public String infoId;//网络活动ID  网络详情中使用
    // 0正在上传 1无网络 2活动不存在 -1用资源不足 3异常 4超时
    public String sendState;//  0上传失败   1有未传的图 2,3没有图  4上传成功
    /**
     * Starts at 5, outside the codes listed above, so a new item matches none of them.
     */
    public int upLoadState = 5;
    public boolean isFromLocal = false;//指定是不是从本地 所属文件夹获取图片
    public int imgWidth;
    public int imgHeight;
    public boolean isSelect = false;// 是否被选中
    public String sendSort = "";//单活动选择图片使用  用来判断是不是第一张

    /**
     * 重要的字段 id userId imgName imgPath  state date dr  sort updateDate
     */
}
