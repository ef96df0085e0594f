/*
 * Holds one person's or store's title, names, e-mail, phone and address and converts them to and
 * from the back end's JSON object under the same keys. The title travels as its numeric type.
 * Every other field travels as a string and is left out of the sent JSON while it is null.
 */
package com.zallanor.termingo.model;

import org.json.JSONObject;

/**
 * Contact data of a customer or a store, read and written under the same keys.
 */
public class ContactData extends TerminGoModel {
	/**
	 * null means no title was given, or the received number matched neither type; getAsJson then
	 * sends no title key.
	 */
	private Title title;
	private String firstName;
	private String lastName;
	private String email;
	private String phone;
	private String street;
	private String zip;
	private String city;

	/**
	 * All fields start null, so getAsJson on a fresh object gives an empty JSON object.
	 */
	public ContactData() {
		super();
	}

	/**
	 * A missing title, or one other than 0 and 1, stays null; missing strings stay null.
	 */
	public ContactData(JSONObject jsonObject) {
		super();
		// optInt also reads a numeric string such as "1", and gives -1 for text that is no number,
		// which matches neither title.
		int titleType = jsonObject.optInt("title", -1);
		if (titleType == Title.Female.getType()) {
			title = Title.Female;
		} else if (titleType == Title.Male.getType()) {
			title = Title.Male;
		}
		// optString gives null for a missing key and for a JSON null, and returns any other value
		// as text, so a numeric zip such as 12345 arrives as "12345".
		firstName = jsonObject.optString("firstName", null);
		lastName = jsonObject.optString("lastName", null);
		email = jsonObject.optString("email", null);
		phone = jsonObject.optString("phone", null);
		street = jsonObject.optString("street", null);
		zip = jsonObject.optString("zip", null);
		city = jsonObject.optString("city", null);
	}

	/**
	 * put with a null value removes the key, so null strings are left out.
	 */
	@Override
	public JSONObject getAsJson() {
		JSONObject jsonObject = new JSONObject();
		if (title != null) {
			// getType is written here so that the constructor's comparison reads the same title
			// back.
			jsonObject.put("title", title.getType());
		}
		jsonObject.put("firstName", firstName);
		jsonObject.put("lastName", lastName);
		jsonObject.put("email", email);
		jsonObject.put("phone", phone);
		jsonObject.put("street", street);
		jsonObject.put("zip", zip);
		jsonObject.put("city", city);
		return jsonObject;
	}

	public Title getTitle() {
		return title;
	}

	public void setTitle(Title title) {
		this.title = title;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
