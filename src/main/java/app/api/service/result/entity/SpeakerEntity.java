/*
 * Holds a speaker's user id, nick, description, head image URL and type, all empty at first.
 */
package app.api.service.result.entity;

public class SpeakerEntity {
    public String speakerUserId36 = "";
    public String speakerNick = "";
    public String speakerDesc = "";
    public String userHeadUrl = "";
    public String type = "";
}
