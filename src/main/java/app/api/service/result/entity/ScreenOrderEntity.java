/*
 * Holds one order date option as an id and value pair, both null at first.
 */
package app.api.service.result.entity;

public class ScreenOrderEntity {
    public String orderDateId;
    public String orderDateValue;
}
