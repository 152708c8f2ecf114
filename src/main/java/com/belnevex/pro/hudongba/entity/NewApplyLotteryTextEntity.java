/*
 * Four text-style strings, each empty by default; no behaviour.
 */
package com.belnevex.pro.hudongba.entity;

public class NewApplyLotteryTextEntity {

    public String color = "";
    public String content = "";
    public String space = "";
    public String textSize = "";
}
