/*
 * Display item for one overview row: progress bar resource id, title, totals and two flags.
 */
package app.api.service.result.entity;

public class OverviewItemEntity {

    /**
     * An int with no initializer, so it is 0 until set.
     */
    public int progressBarResId;
    public String title = "";
    public String allNum = "";// 所有数据
    public String dayNum = "";// 单日数据
    public boolean isAnim = false;
    public boolean isSelect;

}
