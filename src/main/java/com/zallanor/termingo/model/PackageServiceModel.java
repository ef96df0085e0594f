/*
 * Holds one service entry of a package: four flags, a position and a service id. PackageModel
 * builds one instance per element of its "services" array and calls getAsJson on each to write
 * them back.
 */
package com.zallanor.termingo.model;

import org.json.JSONObject;

public class PackageServiceModel extends TerminGoModel {
	private boolean defaultSelected;
	private boolean main;
	private boolean online;
	private boolean optional;
	private int sequence;
	private String serviceId;

	public PackageServiceModel() {
		super();
	}

	/**
	 * jsonObject is read without a null check, so a null argument throws NullPointerException.
	 */
	public PackageServiceModel(JSONObject jsonObject) {
		super();

		this.defaultSelected = jsonObject.optBoolean("defaultSelected");
		this.main = jsonObject.optBoolean("main");
		this.online = jsonObject.optBoolean("online");
		this.optional = jsonObject.optBoolean("optional");
		this.sequence = jsonObject.optInt("sequence");
		// A missing key gives "" rather than null, so after JSON construction serviceId is never
		// null and getAsJson always writes it.
		this.serviceId = jsonObject.optString("serviceId");
	}

	@Override
	public JSONObject getAsJson() {
		JSONObject jsonObject = new JSONObject();

		// putOpt on a boxed Boolean never skips, so all four flags are written even when false.
		jsonObject.putOpt("defaultSelected", this.defaultSelected);
		jsonObject.putOpt("main", this.main);
		jsonObject.putOpt("online", this.online);
		jsonObject.putOpt("optional", this.optional);

		// A missing sequence reads as 0 and 0 is left out here, so a round trip keeps the value.
		if (this.sequence != 0) {
			jsonObject.putOpt("sequence", this.sequence);
		}

		if (this.serviceId != null) {
			jsonObject.putOpt("serviceId", this.serviceId);
		}

		return jsonObject;
	}

	public boolean isDefaultSelected() {
		return defaultSelected;
	}

	public void setDefaultSelected(boolean defaultSelected) {
		this.defaultSelected = defaultSelected;
	}

	public boolean isMain() {
		return main;
	}

	public void setMain(boolean main) {
		this.main = main;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public boolean isOptional() {
		return optional;
	}

	public void setOptional(boolean optional) {
		this.optional = optional;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
}
