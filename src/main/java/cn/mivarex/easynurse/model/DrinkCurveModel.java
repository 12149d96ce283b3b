/*
 * One point of a line chart: a time label and its integer value.
 */
package cn.mivarex.easynurse.model;

/**
 * 折线图表
 *
 */
public class DrinkCurveModel {

	public String timeDate;
	public int value;

	public DrinkCurveModel() {
	}
	
	public DrinkCurveModel(String timeDate, int value) {
		this.timeDate = timeDate;
		this.value = value;
	}

}
