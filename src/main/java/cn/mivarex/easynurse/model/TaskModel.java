/*
 * Plain holder of a task id and a map of named parameters. The id defaults to 0 and the map to
 * null until the setters run.
 */
package cn.mivarex.easynurse.model;

import java.util.HashMap;

/**
 * 网络请求的任务模型：任务编号和它的参数
 */
public class TaskModel {

	private int taskId;
	private HashMap<String, Object> map;

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public HashMap<String, Object> getMap() {
		return map;
	}

	public void setMap(HashMap<String, Object> map) {
		this.map = map;
	}
}
