/*
 * Serializable speaker record shaped like SpeakerEntity but with a room id in place of type; all
 * fields start empty.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class SpeakerHistoryEntity implements Serializable {
    public String speakerUserId36 = "";
    public String speakerNick = "";
    public String speakerDesc = "";
    public String userHeadUrl = "";
    public String roomId="";
}
