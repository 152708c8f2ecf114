/*
 * Holds the state and server time returned by a nickname update; both start null.
 */
package app.api.service.result.entity;

public class ResultUpdateNickEntity {
    public String state;
    public String serverTime;
}
