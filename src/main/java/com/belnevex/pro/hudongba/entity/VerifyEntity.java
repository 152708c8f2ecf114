package com.belnevex.pro.hudongba.entity;

/**
 * The join record the lucky-draw verify request (JoinVerifyRequest) returns for a join sign or a
 * verified mobile: the same join fields the lucky-draw data list shows (SignUpDataBean.JoinListBean).
 * LucyDrawWriteOffDetailActivity hands it on, as JSON, to the ticket detail screen.
 */
public class VerifyEntity {
    public String joinId;
    public String name;
    public String mobile;
    public String userHead;
    public String statusText;
    public String isVerify;
    public String rewardState;
}
