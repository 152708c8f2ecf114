/*
 * Pairs a reason id with its description text.
 */
package app.api.service.result.entity;

public class ReasonEntity {
    public String reason_id;
    public String reason_desc;
}
