/*
 * A friend entry: a display name paired with an int image value.
 */
package cn.mivarex.easynurse.model;

public class FriendModel {

	public String name;
	public int img;

	public FriendModel() {
	}
	
	public FriendModel(String name, int img) {
		this.name = name;
		this.img = img;
	}
	
	
}
