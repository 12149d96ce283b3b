/*
 * Plain holder for one contact's name, phone numbers, QQ, address and email.
 */
package cn.mivarex.easynurse.model;

public class ContactModel {
	public String mobile,qq,phone,address,name,email;

	public ContactModel() {

	}

}
