/*
 * Plain holder of five string values, each defaulting to an empty string.
 */
package com.belnevex.pro.hudongba.entity;

public class GeneralizeFormDataEnity {

    public String userHead = "";
    public String name = "";
    public String hits = "";
    public String join = "";
    public String money = "";

}
