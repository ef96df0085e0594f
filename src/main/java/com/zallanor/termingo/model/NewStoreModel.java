/*
 * Adds an auth token to StoreModel's JSON mapping, read after the parent's fields and written on
 * top of the parent's output.
 */
package com.zallanor.termingo.model;

import org.json.JSONObject;

public class NewStoreModel extends StoreModel {
	private String authToken;

	public NewStoreModel() {
		super();
	}

	public NewStoreModel(JSONObject jsonObject) {
		super(jsonObject);

		// getString throws JSONException when "authToken" is missing, so construction fails
		// without it.
		this.authToken = jsonObject.getString("authToken");
	}

	@Override
	public JSONObject getAsJson() {
		JSONObject jsonObject = super.getAsJson();

		// putOpt skips a null token.
		jsonObject.putOpt("authToken", this.authToken);

		return jsonObject;
	}

	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}
}
