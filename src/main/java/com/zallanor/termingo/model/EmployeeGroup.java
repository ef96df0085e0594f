/*
 * Converts an employee group between JSON and fields. The constructor reads every key with the
 * org.json opt getters, and getAsJson writes back the name plus any id, flag and sequence that
 * differs from its default.
 */
package com.zallanor.termingo.model;

import com.zallanor.termingo.util.Utils;

import java.util.Date;

import org.json.JSONObject;

/**
 * Group of employees. The two modification dates are read from JSON but never written by
 * getAsJson; hidden is written only when true.
 */
public class EmployeeGroup extends TerminGoModel {
	private Date externalModifiedAt;
	private int groupId;
	private boolean hidden;
	private long integrationId;
	private Date internalModifiedAt;
	private String name;
	private int sequence;

	public EmployeeGroup() {
		super();
	}

	public EmployeeGroup(JSONObject jsonObject) {
		super();

		// A null argument leaves every field at its Java default.
		if (jsonObject != null) {
			// optString passes an empty string to Utils.convertToDate when the key is missing.
			this.externalModifiedAt = Utils.convertToDate(jsonObject.optString("externalModifiedAt"));
			this.groupId = jsonObject.optInt("groupId");
			this.hidden = jsonObject.optBoolean("hidden");
			this.integrationId = jsonObject.optLong("integrationId");
			this.internalModifiedAt = Utils.convertToDate(jsonObject.optString("internalModifiedAt"));
			// Without a default, optString turns a missing name into an empty string, not null, so
			// getAsJson writes "name" with that empty string.
			this.name = jsonObject.optString("name");
			this.sequence = jsonObject.optInt("sequence");
		}
	}

	@Override
	public JSONObject getAsJson() {
		JSONObject jsonObject = new JSONObject();

		// groupId, integrationId and sequence are left out when they are 0, hidden when false.
		if (this.groupId != 0) {
			jsonObject.put("groupId", this.groupId);
		}

		if (this.hidden) {
			jsonObject.put("hidden", this.hidden);
		}

		if (this.integrationId != 0) {
			// putOpt gets a boxed long that is never null, so this behaves like put.
			jsonObject.putOpt("integrationId", this.integrationId);
		}

		// The name is always put. A null name set through setName drops the key, because
		// org.json's put removes a key for a null value.
		jsonObject.put("name", this.name);

		if (this.sequence != 0) {
			jsonObject.put("sequence", this.sequence);
		}

		return jsonObject;
	}

	public Date getExternalModifiedAt() {
		return externalModifiedAt;
	}

	public void setExternalModifiedAt(Date externalModifiedAt) {
		this.externalModifiedAt = externalModifiedAt;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public long getIntegrationId() {
		return integrationId;
	}

	public void setIntegrationId(long integrationId) {
		this.integrationId = integrationId;
	}

	public Date getInternalModifiedAt() {
		return internalModifiedAt;
	}

	public void setInternalModifiedAt(Date internalModifiedAt) {
		this.internalModifiedAt = internalModifiedAt;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
}
