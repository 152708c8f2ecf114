/*
 * Holds a bank choice as id, name and image URL, all null at first.
 */
package app.api.service.result.entity;

public class SelectBankEntity{

    public String id;
    public String name;
    public String imageUrl;
}
