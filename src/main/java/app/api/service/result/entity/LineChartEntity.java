package app.api.service.result.entity;

public  class LineChartEntity {
	public int lookNum;// 浏览量
	public int joinNum;// 报名量
	public int shareNum;// 分享量
	/**
	 * incomeNum is a float, keeping only about seven significant digits of the amount.
	 */
	public float incomeNum;// 收入额
	public String tradeDate;// 时间
}
