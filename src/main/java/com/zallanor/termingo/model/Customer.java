/*
 * Maps a customer record between JSON and Java fields. The JSON constructor reads each key with
 * org.json opt lookups, turns date strings into Date values through Utils.convertToDate, and wraps
 * the nested "current", "customer" and "user" objects in ContactData. getAsJson builds the
 * outgoing object: integer ids equal to 0 and absent nested objects are left out, booleans are
 * always written, and dates go back through Utils.convertFromDate. DateModel embeds a Customer
 * built by the JSON constructor.
 */
package com.zallanor.termingo.model;

import com.zallanor.termingo.util.Utils;

import java.util.Date;

import org.json.JSONObject;

/**
 * Data model representing a customer.
 */
public class Customer extends TerminGoModel {

	/**
	 * Integer ids treat 0 as unset: optInt yields 0 for a missing key, and getAsJson omits any id
	 * equal to 0.
	 */
	private int activeUserId;
	private Date birthday;
	private ContactData current;
	private ContactData customer;
	private int customerId;
	private String customerNotice;
	private Date customerNoticeDate;
	private Date externalModifiedAt;
	/**
	 * Held as a long, unlike the int ids, and getAsJson writes it even when it is 0.
	 */
	private long integrationId;
	private Date internalModifiedAt;
	private boolean isActiveUser;
	private boolean isNew;
	private boolean isPassiveUser;
	private boolean newsletterEnabled;
	private int passiveUserId;
	private boolean ratingmailEnabled;
	private boolean reminderEnabled;
	private boolean smsConfirmEnabled;
	private boolean smsReminderEnabled;
	private ContactData user;
	private int userId;
	
	/**
	 * Assumes json is non-null. Missing keys do not fail: optInt gives 0, optBoolean false and
	 * optString an empty string.
	 */
	public Customer(JSONObject json) {
		
		activeUserId = json.optInt("activeUserId");
		birthday = Utils.convertToDate(json.optString("birthday"));
		
		// optJSONObject returns null when the key is absent or holds something other than an
		// object, so the nested contact stays null rather than being built from bad input.
		JSONObject currentJson = json.optJSONObject("current");
		if(currentJson != null) {
			current = new ContactData(currentJson);
		}
		
		JSONObject customerJson = json.optJSONObject("customer");
		if(customerJson != null) {
			customer = new ContactData(customerJson);
		}
		
		customerId = json.optInt("customerId");
		customerNotice = json.optString("customerNotice");
		customerNoticeDate = Utils.convertToDate(json.optString("customerNoticeDate"));
		externalModifiedAt = Utils.convertToDate(json.optString("externalModifiedAt"));
		integrationId = json.optLong("integrationId");
		internalModifiedAt = Utils.convertToDate(json.optString("internalModifiedAt"));
		
		isActiveUser = json.optBoolean("isActiveUser");
		isNew = json.optBoolean("isNew");
		isPassiveUser = json.optBoolean("isPassiveUser");
		newsletterEnabled = json.optBoolean("newsletterEnabled");
		passiveUserId = json.optInt("passiveUserId");
		ratingmailEnabled = json.optBoolean("ratingmailEnabled");
		reminderEnabled = json.optBoolean("reminderEnabled");
		smsConfirmEnabled = json.optBoolean("smsConfirmEnabled");
		smsReminderEnabled = json.optBoolean("smsReminderEnabled");
		
		JSONObject userJson = json.optJSONObject("user");
		if(userJson != null) {
			user = new ContactData(userJson);
		}
		
		userId = json.optInt("userId");
	}
	
	/**
	 * Leaves all fields at their defaults, yet getAsJson on such an instance still emits every
	 * boolean as false plus integrationId 0.
	 */
	public Customer() {
		
	}
	
	@Override
	public JSONObject getAsJson() {
		JSONObject json = new JSONObject();
		
		// Zero ids are skipped: activeUserId 0 writes no key, while 42 writes "activeUserId":42.
		if(activeUserId != 0) {
			json.put("activeUserId", activeUserId);
		}
		
		// putOpt leaves the key out whenever convertFromDate yields null.
		json.putOpt("birthday", Utils.convertFromDate(birthday));
		
		if(current != null) {
			// Nested contacts are serialized through ContactData.getAsJson, and only when they are
			// present.
			json.put("current", current.getAsJson());
		}
		
		if(customer != null) {
			json.put("customer", customer.getAsJson());
		}
		
		if(customerId != 0) {
			json.put("customerId", customerId);
		}
		
		// A notice parsed from a missing key is an empty string, not null, so putOpt writes it
		// back as "".
		json.putOpt("customerNotice", customerNotice);
		json.putOpt("customerNoticeDate", Utils.convertFromDate(customerNoticeDate));
		// integrationId is a primitive long that boxes to a non-null value, so putOpt always
		// writes it, including 0.
		json.putOpt("integrationId", integrationId);
		
		// Flags are written unconditionally, so false is sent explicitly rather than omitted.
		json.put("isActiveUser", isActiveUser);
		json.put("isNew", isNew);
		json.put("isPassiveUser", isPassiveUser);
		json.put("newsletterEnabled", newsletterEnabled);
		
		if(passiveUserId != 0) {
			json.put("passiveUserId", passiveUserId);
		}
		
		json.put("ratingmailEnabled", ratingmailEnabled);
		json.put("reminderEnabled", reminderEnabled);
		json.put("smsConfirmEnabled", smsConfirmEnabled);
		json.put("smsReminderEnabled", smsReminderEnabled);
		
		if(user != null) {
			json.put("user", user.getAsJson());
		}
		
		if(userId != 0) {
			json.put("userId", userId);
		}
		
		return json;
	}

	public int getActiveUserId() {
		return activeUserId;
	}

	public void setActiveUserId(int activeUserId) {
		this.activeUserId = activeUserId;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public ContactData getCurrent() {
		return current;
	}

	public void setCurrent(ContactData current) {
		this.current = current;
	}

	public ContactData getCustomer() {
		return customer;
	}

	public void setCustomer(ContactData customer) {
		this.customer = customer;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}

	public String getCustomerNotice() {
		return customerNotice;
	}

	public void setCustomerNotice(String customerNotice) {
		this.customerNotice = customerNotice;
	}

	public Date getCustomerNoticeDate() {
		return customerNoticeDate;
	}

	public void setCustomerNoticeDate(Date customerNoticeDate) {
		this.customerNoticeDate = customerNoticeDate;
	}

	public Date getExternalModifiedAt() {
		return externalModifiedAt;
	}

	public void setExternalModifiedAt(Date externalModifiedAt) {
		this.externalModifiedAt = externalModifiedAt;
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
	
	public boolean isActiveUser() {
		return isActiveUser;
	}

	public void setActiveUser(boolean isActiveUser) {
		this.isActiveUser = isActiveUser;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public boolean isPassiveUser() {
		return isPassiveUser;
	}

	public void setPassiveUser(boolean isPassiveUser) {
		this.isPassiveUser = isPassiveUser;
	}

	public boolean isNewsletterEnabled() {
		return newsletterEnabled;
	}

	public void setNewsletterEnabled(boolean newsletterEnabled) {
		this.newsletterEnabled = newsletterEnabled;
	}

	public int getPassiveUserId() {
		return passiveUserId;
	}

	public void setPassiveUserId(int passiveUserId) {
		this.passiveUserId = passiveUserId;
	}

	public boolean isRatingmailEnabled() {
		return ratingmailEnabled;
	}

	public void setRatingmailEnabled(boolean ratingmailEnabled) {
		this.ratingmailEnabled = ratingmailEnabled;
	}

	public boolean isReminderEnabled() {
		return reminderEnabled;
	}

	public void setReminderEnabled(boolean reminderEnabled) {
		this.reminderEnabled = reminderEnabled;
	}

	public boolean isSmsConfirmEnabled() {
		return smsConfirmEnabled;
	}

	public void setSmsConfirmEnabled(boolean smsConfirmEnabled) {
		this.smsConfirmEnabled = smsConfirmEnabled;
	}

	public boolean isSmsReminderEnabled() {
		return smsReminderEnabled;
	}

	public void setSmsReminderEnabled(boolean smsReminderEnabled) {
		this.smsReminderEnabled = smsReminderEnabled;
	}

	public ContactData getUser() {
		return user;
	}

	public void setUser(ContactData user) {
		this.user = user;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
