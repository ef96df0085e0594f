/*
 * Adds a notice text and an integration id to ContactData's JSON mapping, reading them after the
 * parent constructor and writing them into the object that the parent's getAsJson returns.
 */
package com.zallanor.termingo.model;

import org.json.JSONObject;

public class NewCustomer extends ContactData {
	private long integrationId;
	private String notice;
	
	public NewCustomer() {
		super();
	}

	public NewCustomer(JSONObject jsonObject) {
		super(jsonObject);

		// A missing notice stays null, and putOpt then writes no key for it.
		this.notice = jsonObject.optString("notice", null);
		this.integrationId = jsonObject.optLong("integrationId", 0L);
	}

	@Override
	public JSONObject getAsJson() {
		JSONObject jsonObject = super.getAsJson();

		jsonObject.putOpt("notice", this.notice);
		
		// 0 stands for no integration id, so the key is left out.
		if (this.integrationId != 0L) {
			jsonObject.putOpt("integrationId", this.integrationId);
		}

		return jsonObject;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public long getIntegrationId() {
		return integrationId;
	}

	public void setIntegrationId(long integrationId) {
		this.integrationId = integrationId;
	}
	
}
