/*
 * Adds a reset code to StoreModel. The parent reads its own fields from the JSON first, then
 * getString requires "resetCode" and throws JSONException if it is absent. getAsJson appends the
 * code to the parent's object.
 */
package com.zallanor.termingo.model;

import org.json.JSONObject;

public class CreateStoreModel extends StoreModel {
	private String resetCode;
	
	public CreateStoreModel() {}

	public CreateStoreModel(JSONObject json) {
		super(json);
		resetCode = json.getString("resetCode");
	}
	
	@Override
	public JSONObject getAsJson() {
		JSONObject json = super.getAsJson();
		json.putOpt("resetCode", resetCode);
		return json;
	}

	public String getResetCode() {
		return resetCode;
	}

	public void setResetCode(String resetCode) {
		this.resetCode = resetCode;
	}
}
