package cn.mivarex.easynurse.util;

/**
 * Callbacks for refreshing the priority text and the background state.
 */
public interface PriorityListener {

	void refreshPriorityUI(String priority);

	void refreshBG(boolean type);
}
