/*
 * Holds one step of a booked date as parsed from JSON: its conflicting dates, duration, employee,
 * order, start time, step id and service id. The JSON constructor fills all fields in one pass,
 * and the accessors read or overwrite them afterwards.
 */
package com.zallanor.termingo.model;

import com.zallanor.termingo.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DateStepRelationModel extends TerminGoModel {
	/**
	 * Stays null when the JSON has no "conflictDates" array, so callers must tell null apart from
	 * an empty list.
	 */
	private List<DateModel> conflictDates;
	int duration;
	int employeeId;
	boolean ignoreConflict;
	int sequence;
	Date start;
	int stepId;
	private int serviceId;
	
	public DateStepRelationModel() {
		super();
	}

	public DateStepRelationModel(JSONObject jsonObject) {
		super();

		// A null argument leaves every field at its Java default: null, 0 or false.
		if (jsonObject != null) {
			JSONArray conflicts = jsonObject.optJSONArray("conflictDates");
			if (conflicts != null) {
				conflictDates = new ArrayList<DateModel>();
				for (int i = 0; i < conflicts.length(); i++) {
					// optJSONObject yields null for an entry that is not an object, and that null
					// is handed to DateModel as is.
					conflictDates.add(new DateModel(conflicts.optJSONObject(i)));
				}
			}

			// The opt getters turn a missing or unparsable value into 0, or into false for
			// ignoreConflict.
			duration = jsonObject.optInt("duration");
			employeeId = jsonObject.optInt("employeeId");
			ignoreConflict = jsonObject.optBoolean("ignoreConflict");
			sequence = jsonObject.optInt("sequence");
			start = Utils.convertToDate(jsonObject.optString("start"));
			// Unlike the fields above, stepId and serviceId use getInt, so a missing or
			// non-numeric value throws JSONException and no object is returned.
			stepId = jsonObject.getInt("stepId");
			serviceId = jsonObject.getInt("serviceId");
		}
	}

	@Override
	public JSONObject getAsJson() {
		return null;
	}

	public List<DateModel> getConflictDates() {
		return conflictDates;
	}

	public void setConflictDates(List<DateModel> conflictDates) {
		this.conflictDates = conflictDates;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(int employeeId) {
		this.employeeId = employeeId;
	}

	public boolean isIgnoreConflict() {
		return ignoreConflict;
	}

	public void setIgnoreConflict(boolean ignoreConflict) {
		this.ignoreConflict = ignoreConflict;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public Date getStart() {
		return start;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public int getStepId() {
		return stepId;
	}

	public void setStepId(int stepId) {
		this.stepId = stepId;
	}

	public int getServiceId() {
		return serviceId;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}
}
