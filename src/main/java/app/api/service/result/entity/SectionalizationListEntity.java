/*
 * Holds one grouped list entry: clientNum and count start at 0, isCheck starts at "0", and the
 * rest start null.
 */
package app.api.service.result.entity;

public class SectionalizationListEntity {

    public int clientNum;
    public String id;
    public String name;
    public String hasNextPage;
    public String date;
    public int count;
    public String isCharge;
    public String isCheck = "0";
}
