/*
 * Per-item summary with completed and unfinished counts kept as strings.
 */
package app.api.service.result.entity;

public class CheckedTicketsRecordEntity {
    public  String info_party_image;
    public  String info_title;
    public  String info_id;
    public  String complete_count;
    public  String unfinished_count;
}
