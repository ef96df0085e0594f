/*
 * Models a scheduled entry with start and end times, a type, repetition settings, an embedded
 * customer and a list of steps, and converts it between JSON and Java. The JSON constructor reads
 * keys with org.json opt lookups, maps integer codes onto the nested enums by ordinal position,
 * and builds the Customer and DateStepRelationModel objects. getAsJson writes a subset of the
 * fields back, skipping nulls and zero ids and encoding enums as their numeric getValue codes. The
 * two query enums carry lowercase strings that toString returns.
 */
package com.zallanor.termingo.model;

import com.zallanor.termingo.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Data model representing a date
 * 
 */
public class DateModel extends TerminGoModel {

	/**
	 * toString returns the lowercase text rather than the constant name, so converting Week to a
	 * string gives "week".
	 */
	public enum DateQueryMode {
		
		Day("day"),
		Week("week");
		
		private String value;
		
		DateQueryMode(String value) {
			this.value = value;
		}
		
		public String toString() {
			return this.value;
		}
	}
	
	/**
	 * Works the same way as DateQueryMode, so Any converts to "any"; here the value field is
	 * package-private.
	 */
	public enum DateQueryType {
		
		Any("any"),
		Event("event"),
		Exemption("exemption"),
		Special("special");
		
		String value;
		
		DateQueryType(String value) {
			this.value = value;
		}
		
		public String toString() {
			return this.value;
		}
	}
	
	/**
	 * Codes 0 to 2 equal the constants' ordinals. The constructor decodes by ordinal while
	 * getAsJson encodes by getValue, so the two must stay aligned if constants are added or
	 * reordered.
	 */
	public enum Datetype {
		Event(0),
		Exemption(1),
		Special(2);

		private int value;
		
		Datetype(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
	}
	
	/**
	 * Values 0 to 10 again equal the ordinals: Vacation is both index 5 and code 5, which the
	 * index-based decoding relies on.
	 */
	public enum ExemptionType {
		Undefined(0),
		OutOfOffice(1),
		Sickness(2),
		Break(3),
		Office(4),
		Vacation(5),
		School(6),
		Seminar(7),
		Overtime(8),
		Parental(9),
		Other(10);
		
		private int value;
		
		ExemptionType(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
	}
	
	/**
	 * Off is code 0, which is also what a missing "repeatMode" key decodes to, because that lookup
	 * has no -1 default.
	 */
	public enum DateRepeatMode {
		Off(0),
		Days(1),
		Weeks(2),
		Months(3),
		Years(4);
		
		private int value;
		
		DateRepeatMode(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
	}
	
	/**
	 * Frontend is code 0 and is what a missing "site" key decodes to.
	 */
	public enum DateSite {
		Frontend(0),
		Backend(1);
		
		private int value;
		
		DateSite(int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
	}
	
	private String color;
	private Date createdAt;
	private int createdBy;
	private Customer customer;
	private int customerId;
	private int dateId;
	private Datetype datetype;
	private String description;
	private int editorId;
	private Date emailSentAt;
	private int employeeId;
	private Date end;
	private ExemptionType exemptionType;
	private Date externalModifiedAt;
	/**
	 * Boxed Boolean, so null can mean unset: getAsJson omits a null value and isFullDay treats it
	 * as false. sendEmail follows the same rule.
	 */
	private Boolean fullDay;
	private long integrationId;
	private Date internalModifiedAt;
	private HairLength length;
	private Date modifiedAt;
	private int modifiedBy;
	private int parentId;
	private int rating;
	private DateRepeatMode repeatMode;
	private Date repeatTill;
	private int repeatValue;
	/**
	 * Stays null when the JSON has no such array, rather than becoming an empty list.
	 */
	private List<Integer> repetitionDateIds;
	private Boolean sendEmail;
	private DateSite site;
	private Date start;
	private int state;
	private Date stateModifiedAt;
	private List<DateStepRelationModel> steps;
	private int userId;
	
	/**
	 * Leaves fullDay and sendEmail null, so getAsJson omits them until a setter assigns them.
	 */
	public DateModel() {}
	
	/**
	 * A null json leaves every field at its default, exactly as the no-arg constructor does.
	 */
	public DateModel(JSONObject json) {
		
		if(json != null) {
			color = json.optString("color");
			createdAt = Utils.convertToDate(json.optString("createdAt"));
			createdBy = json.optInt("createdBy");
			
			JSONObject customerJson = json.optJSONObject("customer");
			if(customerJson != null)
				customer = new Customer(customerJson);
			customerId = json.optInt("customerId");
			
			dateId = json.optInt("dateId");
			
			// The -1 default routes a missing key into the range check, so datetype stays null; an
			// out-of-range code such as 7 is also left null instead of throwing.
			int datetypeIndex = json.optInt("datetype", -1);
			if(datetypeIndex >= 0 && datetypeIndex < Datetype.values().length)
				datetype = Datetype.values()[datetypeIndex];
			
			// The null default keeps description null when the key is absent, so getAsJson omits
			// it. color has no such default, becomes an empty string and is written back as one.
			description = json.optString("description", null);
			
			editorId = json.optInt("editorId");
			emailSentAt = Utils.convertToDate(json.optString("emailSentAt"));
			employeeId = json.optInt("employeeId");
			end = Utils.convertToDate(json.optString("end"));
			
			int exemptionTypeIndex = json.optInt("exemptionType", -1);
			if(exemptionTypeIndex >= 0 && exemptionTypeIndex < ExemptionType.values().length)
				exemptionType = ExemptionType.values()[exemptionTypeIndex];
				
			externalModifiedAt = Utils.convertToDate(json.optString("externalModifiedAt"));
			// optBoolean returns a primitive, so after parsing fullDay is never null and getAsJson
			// always writes it; the same holds for sendEmail.
			fullDay = json.optBoolean("fullDay");
			integrationId = json.optLong("integrationId", 0);
			internalModifiedAt = Utils.convertToDate(json.optString("internalModifiedAt"));
			
			length = HairLength.getById(json.optString("length"));
			modifiedAt = Utils.convertToDate(json.optString("modifiedAt"));
			modifiedBy = json.optInt("modifiedBy");
			parentId = json.optInt("parentId");
			rating = json.optInt("rating");
			
			// No default here, so a missing key gives 0 and selects Off; site below behaves the
			// same way and gets Frontend.
			int repeatModeIndex = json.optInt("repeatMode");
			if(repeatModeIndex >= 0 && repeatModeIndex < DateRepeatMode.values().length)
				repeatMode = DateRepeatMode.values()[repeatModeIndex];
				
			repeatTill = Utils.convertToDate(json.optString("repeatTill"));
			repeatValue = json.optInt("repeatValue");
			JSONArray repetitionDateIdsArray = json.optJSONArray("repetitionDateIds");
			if(repetitionDateIdsArray != null) {
				repetitionDateIds = new ArrayList<Integer>();
				for(int i = 0; i < repetitionDateIdsArray.length(); i++) {
					// Non-numeric elements become 0 through optInt, and array order is kept.
					repetitionDateIds.add(repetitionDateIdsArray.optInt(i));
				}
			}
				
			sendEmail = json.optBoolean("sendEmail");
			
			int siteIndex = json.optInt("site");
			if(siteIndex >= 0 && siteIndex < DateSite.values().length)
				site = DateSite.values()[siteIndex];
				
			start = Utils.convertToDate(json.optString("start"));
			state = json.optInt("state");
			stateModifiedAt = Utils.convertToDate(json.optString("stateModifiedAt"));
			JSONArray stepsJsonArray = json.optJSONArray("steps");
			if(stepsJsonArray != null) {
				steps = new ArrayList<DateStepRelationModel>();
				for(int i = 0; i < stepsJsonArray.length(); i++) {
					steps.add(new DateStepRelationModel(stepsJsonArray.optJSONObject(i)));
				}
			}
			userId = json.optInt("userId");	
		}
	}
	
	/* (non-Javadoc)
	 * @see com.zallanor.termingo.model.TerminGoModel#getAsJson()
	 */
	@Override
	public JSONObject getAsJson() {
		// Only the fields checked below reach the output; ids equal to 0 and null references are
		// skipped.
		JSONObject json = new JSONObject();
		if(color != null) 
			json.put("color", color);
		if(customerId != 0)
			json.put("customerId", customerId);
		if(dateId != 0)
			json.put("dateId", dateId);
		if(datetype != null)
			json.put("datetype", datetype.getValue());
		if(description != null)
			json.put("description", description);
		if(emailSentAt != null)
			json.put("emailSentAt", Utils.convertFromDate(emailSentAt));
		if(employeeId != 0)
			json.put("employeeId", employeeId);
		if(end != null)
			json.put("end", Utils.convertFromDate(end));
		if(exemptionType != null)
			json.put("exemptionType", exemptionType.getValue());
		if(fullDay != null)
			json.put("fullDay", fullDay);
		if(integrationId != 0)
			json.put("integrationId", integrationId);
		// Written as HairLength.getValue, while the constructor reads it as a string through
		// HairLength.getById.
		if(length != null)
			json.put("length", length.getValue());
		if(repeatMode != null)
			json.put("repeatMode", repeatMode.getValue());
		// repeatValue is written only together with repeatTill, so a repeat count without an end
		// date is not sent.
		if(repeatTill != null) {
			json.put("repeatTill", Utils.convertFromDate(repeatTill));
			json.put("repeatValue", repeatValue);
		}
		if(sendEmail != null)
			json.put("sendEmail", sendEmail);
		if(site != null)
			json.put("site", site.getValue());
		if(start != null)
			json.put("start", Utils.convertFromDate(start));
		// state is always written, including 0.
		json.put("state", state);
		
		return json;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public int getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(int createdBy) {
		this.createdBy = createdBy;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public int getDateId() {
		return dateId;
	}

	public void setDateId(int dateId) {
		this.dateId = dateId;
	}

	public Datetype getDatetype() {
		return datetype;
	}

	public void setDatetype(Datetype datetype) {
		this.datetype = datetype;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getEditorId() {
		return editorId;
	}

	public void setEditorId(int editorId) {
		this.editorId = editorId;
	}

	public Date getEmailSentAt() {
		return emailSentAt;
	}

	public void setEmailSentAt(Date emailSentAt) {
		this.emailSentAt = emailSentAt;
	}

	public int getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(int employeeId) {
		this.employeeId = employeeId;
	}

	public Date getEnd() {
		return end;
	}

	public void setEnd(Date end) {
		this.end = end;
	}

	public ExemptionType getExemptionType() {
		return exemptionType;
	}

	public void setExemptionType(ExemptionType exemptionType) {
		this.exemptionType = exemptionType;
	}

	public Date getExternalModifiedAt() {
		return externalModifiedAt;
	}

	public void setExternalModifiedAt(Date externalModifiedAt) {
		this.externalModifiedAt = externalModifiedAt;
	}

	public boolean isFullDay() {
		return fullDay != null && fullDay;
	}

	/**
	 * Any call makes the field non-null, so it is serialized from then on, even when false.
	 */
	public void setFullDay(boolean fullDay) {
		this.fullDay = fullDay;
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

	public HairLength getLength() {
		return length;
	}

	public void setLength(HairLength length) {
		this.length = length;
	}

	public Date getModifiedAt() {
		return modifiedAt;
	}

	public void setModifiedAt(Date modifiedAt) {
		this.modifiedAt = modifiedAt;
	}

	public int getModifiedBy() {
		return modifiedBy;
	}

	public void setModifiedBy(int modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public DateRepeatMode getRepeatMode() {
		return repeatMode;
	}

	public void setRepeatMode(DateRepeatMode repeatMode) {
		this.repeatMode = repeatMode;
	}

	public Date getRepeatTill() {
		return repeatTill;
	}

	public void setRepeatTill(Date repeatTill) {
		this.repeatTill = repeatTill;
	}

	public int getRepeatValue() {
		return repeatValue;
	}

	public void setRepeatValue(int repeatValue) {
		this.repeatValue = repeatValue;
	}

	public boolean isSendEmail() {
		return sendEmail != null && sendEmail;
	}

	public void setSendEmail(boolean sendEmail) {
		this.sendEmail = sendEmail;
	}

	public DateSite getSite() {
		return site;
	}

	public void setSite(DateSite site) {
		this.site = site;
	}

	public Date getStart() {
		return start;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public Date getStateModifiedAt() {
		return stateModifiedAt;
	}

	public void setStateModifiedAt(Date stateModifiedAt) {
		this.stateModifiedAt = stateModifiedAt;
	}

	public List<DateStepRelationModel> getSteps() {
		return steps;
	}

	public void setSteps(List<DateStepRelationModel> steps) {
		this.steps = steps;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
