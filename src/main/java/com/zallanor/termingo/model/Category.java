/*
 * Holds one category record read from a JSON object. The JSON constructor fills every field
 * through org.json opt lookups, so a missing or mistyped key leaves 0, false or an empty string
 * instead of throwing. The two modification timestamps arrive as strings and are turned into Date
 * values by Utils.convertToDate. Plain getters and setters expose each field and do no validation.
 */
package com.zallanor.termingo.model;

import com.zallanor.termingo.util.Utils;

import java.util.Date;

import org.json.JSONObject;

public class Category extends TerminGoModel {
	private int categoryId;
	private String color;
	private String description;
	private Date externalModifiedAt;
	private boolean hidden;
	private String integrationId;
	private Date internalModifiedAt;
	private String longName;
	private boolean online;
	private int sequence;
	private String shortName;
	
	/**
	 * Leaves every field at its default, so string and date getters return null until something is
	 * set.
	 */
	public Category() {}
	
	/**
	 * Expects a non-null object, since it has no null check, unlike DateModel. Every lookup
	 * tolerates absence: a missing "sequence" gives 0 and a missing "hidden" gives false.
	 */
	public Category(JSONObject json) {
		categoryId = json.optInt("categoryId");
		color = json.optString("color");
		description = json.optString("description");
		// Both timestamps are parsed from strings by Utils.convertToDate, so what an absent key
		// produces depends on that helper.
		externalModifiedAt = Utils.convertToDate(json.optString("externalModifiedAt"));
		hidden = json.optBoolean("hidden");
		integrationId = json.optString("integrationId");
		internalModifiedAt = Utils.convertToDate(json.optString("internalModifiedAt"));
		longName = json.optString("longName");
		online = json.optBoolean("online");
		sequence = json.optInt("sequence");
		shortName = json.optString("shortName");
	}
	
	@Override
	public JSONObject getAsJson() {
		return null;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getExternalModifiedAt() {
		return externalModifiedAt;
	}

	public void setExternalModifiedAt(Date externalModifiedAt) {
		this.externalModifiedAt = externalModifiedAt;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public String getIntegrationId() {
		return integrationId;
	}

	public void setIntegrationId(String integrationId) {
		this.integrationId = integrationId;
	}

	public Date getInternalModifiedAt() {
		return internalModifiedAt;
	}

	public void setInternalModifiedAt(Date internalModifiedAt) {
		this.internalModifiedAt = internalModifiedAt;
	}

	public String getLongName() {
		return longName;
	}

	public void setLongName(String longName) {
		this.longName = longName;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

}
