/*
 * Holds only a vote's user state and server time as public strings, both starting null.
 */
package app.api.service.result.entity;

public class ResultVoteEntity {
	public String userState;
	public String serverTime;
}
