/*
 * Holds server time and two state strings for a profile update, all null at first.
 */
package app.api.service.result.entity;

public class ResultUpdateProfileEntivity {
    public String serverTime;
    public String state;
    public String user_state;
}
