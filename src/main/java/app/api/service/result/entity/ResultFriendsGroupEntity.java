package app.api.service.result.entity;

public class ResultFriendsGroupEntity {
    public String infoType;//信息类型id
    public String infoId;//信息id
    public String title; //标题
    public String date;//创建时间
    public String joinCount;//参与人数
    public String selectCount = "0";//已选人数
    public String ids = "";//已选的ids

    /**
     * Both flags start false. This matches selectCount "0" and empty ids.
     */
    public boolean isSelectAll = false;//是否选中其下所有人员
    public boolean isSelect = false;   //是否选中
    /**
     * infoType	路径类型(1:活动,13:互动，7：秀场  11：全部)
     infoId	路径id
     title	路径标题
     date	创建日期
     joinCount	参与人数
     */
}
