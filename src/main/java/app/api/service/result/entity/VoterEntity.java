/*
 * One voter: id, name and time, all empty by default.
 */
package app.api.service.result.entity;

/**
 * 投票人
 */
public class VoterEntity {
    public String voterId = "";
    public String name = "";
    public String time = "";
}
