/*
 * Carries six independent boolean flags for categories, dateStates, employees, groups,
 * serviceRelations and services, each mapped one to one onto a JSON key of the same name. Every
 * flag defaults to false, both in a new object and for a key missing from the JSON.
 */
package com.zallanor.termingo.model;

import org.json.JSONObject;

public class ResetConfigurationOptions extends TerminGoModel {
	private boolean categories;
	private boolean dateStates;
	private boolean employees;
	private boolean groups;
	private boolean serviceRelations;
	private boolean services;

	public ResetConfigurationOptions() {
		super();
	}

	/**
	 * jsonObject is read without a null check, so it must not be null. optBoolean gives false for
	 * a missing key or for a value it cannot read as a boolean.
	 */
	public ResetConfigurationOptions(JSONObject jsonObject) {
		super();

		this.categories = jsonObject.optBoolean("categories");
		this.dateStates = jsonObject.optBoolean("dateStates");
		this.employees = jsonObject.optBoolean("employees");
		this.groups = jsonObject.optBoolean("groups");
		this.serviceRelations = jsonObject.optBoolean("serviceRelations");
		this.services = jsonObject.optBoolean("services");
	}

	@Override
	public JSONObject getAsJson() {
		JSONObject jsonObject = new JSONObject();

		// Every flag is written, false included, so the output always has all six keys, and
		// reading it back yields the same values.
		jsonObject.put("categories", this.categories);
		jsonObject.put("dateStates", this.dateStates);
		jsonObject.put("employees", this.employees);
		jsonObject.put("groups", this.groups);
		jsonObject.put("serviceRelations", this.serviceRelations);
		jsonObject.put("services", this.services);

		return jsonObject;
	}

	public boolean isCategories() {
		return categories;
	}

	public void setCategories(boolean categories) {
		this.categories = categories;
	}

	public boolean isDateStates() {
		return dateStates;
	}

	public void setDateStates(boolean dateStates) {
		this.dateStates = dateStates;
	}

	public boolean isEmployees() {
		return employees;
	}

	public void setEmployees(boolean employees) {
		this.employees = employees;
	}

	public boolean isGroups() {
		return groups;
	}

	public void setGroups(boolean groups) {
		this.groups = groups;
	}

	public boolean isServiceRelations() {
		return serviceRelations;
	}

	public void setServiceRelations(boolean serviceRelations) {
		this.serviceRelations = serviceRelations;
	}

	public boolean isServices() {
		return services;
	}

	public void setServices(boolean services) {
		this.services = services;
	}
}
