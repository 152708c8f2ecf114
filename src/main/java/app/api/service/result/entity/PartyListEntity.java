/*
 * Serializable pair of a party title and id, both defaulting to "".
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class PartyListEntity implements Serializable {

    public String partyTitle = "";// 标题名字
    public String partyId = "";// 活动ID



}
