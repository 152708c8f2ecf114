/*
 * Holds link state, error tip, info id and party URL, all starting empty.
 */
package app.api.service.result.entity;

public class ShowLiveRoomEntity {
    public String linkState = "";
    public String errorTip = "";
    public String infoId36 = "";
    public String partyUrl = "";
}
