/*
 * Collects the options for a date query and turns them into string request parameters through
 * getMap. The fields start as Day mode, Event type, no day and all flags false. getMap always
 * emits mode, type and deleted, adds day only when one is set, and folds the three expand flags
 * into one comma-separated value.
 */
package com.zallanor.termingo;

import com.zallanor.termingo.model.DateModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ReadDatesParams {
	
	/**
	 * Renders the day as year-month-day with zero-padded month and day; turning lenient off
	 * affects parsing only, not formatting.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	{
		sdf.setLenient(false);
	}
	
	private DateModel.DateQueryMode mode = DateModel.DateQueryMode.Day;
	private Calendar day;
	private DateModel.DateQueryType type = DateModel.DateQueryType.Event;
	private boolean deleted = false;
	private boolean customer = false;
	private boolean repetitionDateIds = false;
	private boolean steps = false;
	
	
	public DateModel.DateQueryMode getMode() {
		return mode;
	}

	public void setMode(DateModel.DateQueryMode mode) {
		this.mode = mode;
	}

	/**
	 * Throws NullPointerException while no day is set, which is why getMap checks day first.
	 */
	public String getDay() {
		return sdf.format(day.getTime());
	}

	public void setDay(Calendar day) {
		this.day = day;
	}

	public DateModel.DateQueryType getType() {
		return type;
	}

	public void setType(DateModel.DateQueryType type) {
		this.type = type;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public boolean isCustomer() {
		return customer;
	}

	public void setCustomer(boolean customer) {
		this.customer = customer;
	}

	public boolean isRepetitionDateIds() {
		return repetitionDateIds;
	}

	public void setRepetitionDateIds(boolean repetitionDateIds) {
		this.repetitionDateIds = repetitionDateIds;
	}

	public boolean isSteps() {
		return steps;
	}

	public void setSteps(boolean steps) {
		this.steps = steps;
	}
	
	public Map<String,String> getMap() {
		Map<String,String> map = new HashMap<>();
		map.put("mode", mode.toString());
		if (day != null) {
			map.put("day", getDay());
		}
		map.put("type", type.toString());
		map.put("deleted", String.valueOf(deleted));
		// Flags are appended in a fixed order: with customer and steps set but not
		// repetitionDateIds the value is customer,steps, and with none set no expand key is
		// written.
		String expand = null;
		if (customer) {
			expand = "customer";
		}
		if (repetitionDateIds) {
			if (expand != null) {
				expand += ",repetitionDateIds";
			} else {
				expand = "repetitionDateIds";
			}
		}
		if (steps) {
			if (expand != null) {
				expand += ",steps";
			} else {
				expand = "steps";
			}
		}
		if (expand != null) {
			map.put("expand", expand);
		}
		
		return map;
	}
	
}
