/*
 * One reminder row that can be serialized: a meal label; a mealTime holding either an hour:minute
 * time or, for the weekday row, weekday text; a measurement type; and a checkable flag that marks
 * the row as enabled for alarms.
 */
package cn.mivarex.easynurse.model;

import java.io.Serializable;

public class RemindEntity implements Serializable{

	private String meal;
	private String mealTime;
	private String type;
	private boolean checkable;

	public RemindEntity(String meal, String mealTime, String type,
			boolean checkable) {
		super();
		this.meal = meal;
		this.mealTime = mealTime;
		this.type = type;
		this.checkable = checkable;
	}

	public String getMeal() {
		return meal;
	}

	public void setMeal(String meal) {
		this.meal = meal;
	}

	public String getMealTime() {
		return mealTime;
	}

	public void setMealTime(String mealTime) {
		this.mealTime = mealTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isCheckable() {
		return checkable;
	}

	public void setCheckable(boolean checkable) {
		this.checkable = checkable;
	}
}
