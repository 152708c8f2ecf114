/*
 * Carries one visitor's detail record as twelve string fields, each reached only through its own
 * getter and setter pair. Nothing is parsed or checked: counts and second values such as
 * visitTimes or averageStaySecond stay as text, so callers must convert them themselves and handle
 * null.
 */
package com.belnevex.pro.hudongba.entity;

public class PotentialCustomersDetailsEntity {
    /**
     * Every field starts as null until its setter runs; unlike several other entities here, none
     * is given an empty-string default.
     */
    private String visitPeriod;
    private String userHead;
    /**
     * The interval and stay values are named in seconds but held as strings, so any arithmetic or
     * formatting needs a parse first, and that parse must cope with null or non-numeric text.
     */
    private String averageIntervalSecond;
    private String averageStaySecond;
    private String visitSecond;
    private String shareTimes;
    /**
     * visitTimes and shareTimes are counts kept as text, so comparing two of them as strings does
     * not order them numerically.
     */
    private String visitTimes;
    private String joinName;
    private String noteName;
    private String userName;
    private String visitorType;
    private String joinMobile;

    /**
     * Each getter returns the stored string untouched, so a value that was never set reads as null
     * rather than an empty string.
     */
    public String getJoinMobile() {
        return joinMobile;
    }

    public void setJoinMobile(String joinMobile) {
        this.joinMobile = joinMobile;
    }

    public String getVisitPeriod() {
        return visitPeriod;
    }

    public void setVisitPeriod(String visitPeriod) {
        this.visitPeriod = visitPeriod;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public String getAverageIntervalSecond() {
        return averageIntervalSecond;
    }

    public void setAverageIntervalSecond(String averageIntervalSecond) {
        this.averageIntervalSecond = averageIntervalSecond;
    }

    public String getJoinName() {
        return joinName;
    }

    public void setJoinName(String joinName) {
        this.joinName = joinName;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public String getVisitorType() {
        return visitorType;
    }

    public void setVisitorType(String visitorType) {
        this.visitorType = visitorType;
    }

    public String getAverageStaySecond() {
        return averageStaySecond;
    }

    public void setAverageStaySecond(String averageStaySecond) {
        this.averageStaySecond = averageStaySecond;
    }

    public String getVisitSecond() {
        return visitSecond;
    }

    public void setVisitSecond(String visitSecond) {
        this.visitSecond = visitSecond;
    }

    public String getShareTimes() {
        return shareTimes;
    }

    public void setShareTimes(String shareTimes) {
        this.shareTimes = shareTimes;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVisitTimes() {
        return visitTimes;
    }

    public void setVisitTimes(String visitTimes) {
        this.visitTimes = visitTimes;
    }
}
