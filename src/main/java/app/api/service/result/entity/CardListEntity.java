/*
 * One card-wallet entry: holder, type, number, bank icon and name, bank location, and whether it
 * is a personal or a company card.
 */
package app.api.service.result.entity;

/**
 * 卡包列表的实体类
 */
public class CardListEntity {

    public String cardHolder;
    public String cardType;
    public String cardNumber;
    public String bankIconUrl;
    public String bankName;

    public String bankProvince;
    public String bankCity;
    public String bankBranch;

    public String isCardPersonal ;// 1 个人卡 2公司卡
}
