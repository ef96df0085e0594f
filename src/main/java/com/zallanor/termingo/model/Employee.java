/*
 * Maps one employee between org.json objects and fields. The JSON constructor reads each key with
 * a fallback, and getAsJson writes the fields back, leaving out ids and counters that are 0 and
 * strings that are null. Retreats are a list of per-day lists of TimeSpanModel, and each entry is
 * converted by that type's own JSON constructor and getAsJson. The title travels as the number
 * from Title.getType() and is mapped back to a constant on reading.
 */
package com.zallanor.termingo.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Employee extends TerminGoModel {
	/**
	 * active, busyEntireDate, online and showOnPage start true, and the JSON constructor uses true
	 * for missing keys too, so both constructors give the same defaults.
	 */
	private boolean active = true;
	private boolean busyEntireDate = true;
	private String color;
	private String description;
	private int employeeId;
	private String firstName;
	private int groupId;
	private long integrationId;
	private String lastName;
	private boolean online = true;
	private String pictureUrl;
	private int sequence;
	private boolean showOnPage = true;
	/**
	 * Holds one inner list per entry of the JSON "retreats" array, in order. An inner list is null
	 * where that entry was not an array, and the outer list is null when the key is missing.
	 */
	private List<List<TimeSpanModel>> retreats;
	private Title title;

	public Employee() {
		super();
	}

	public Employee(JSONObject jsonObject) {
		super();

		// jsonObject is read without a null check, so it must not be null.
		this.active = jsonObject.optBoolean("active", true);
		this.busyEntireDate = jsonObject.optBoolean("busyEntireDate", true);
		// With a null default, a missing key or JSON null keeps the string null, and getAsJson
		// then leaves the key out.
		this.color = jsonObject.optString("color", null);
		this.description = jsonObject.optString("description", null);
		// A missing id reads as 0, the unset value that getAsJson leaves out.
		this.employeeId = jsonObject.optInt("employeeId");
		this.firstName = jsonObject.optString("firstName", null);
		this.groupId = jsonObject.optInt("groupId");
		this.integrationId = jsonObject.optLong("integrationId", 0);
		this.lastName = jsonObject.optString("lastName", null);
		this.online = jsonObject.optBoolean("online", true);
		this.pictureUrl = jsonObject.optString("pictureUrl", null);
		this.sequence = jsonObject.optInt("sequence");
		this.showOnPage = jsonObject.optBoolean("showOnPage", true);

		JSONArray ja = jsonObject.optJSONArray("retreats");
		if (ja != null) {
			this.retreats = new ArrayList<List<TimeSpanModel>>();
			for (int i = 0; i < ja.length(); i++) {
				// optJSONArray gives null for an entry that is not an array; that day is stored as
				// null rather than skipped, so later days keep their index.
				JSONArray ja2 = ja.optJSONArray(i);
				List<TimeSpanModel> retreatsPerDay = null;

				if (ja2 != null) {
					retreatsPerDay = new ArrayList<TimeSpanModel>();

					for (int j = 0; j < ja2.length(); j++) {
						// Entries that are not objects reach TimeSpanModel as null.
						retreatsPerDay.add(new TimeSpanModel(ja2.optJSONObject(j)));
					}
				}

				this.retreats.add(retreatsPerDay);
			}
		}

		// A missing title reads as 0. A number that matches neither Title type leaves title null.
		if (jsonObject.optInt("title") == Title.Female.getType()) {
			title = Title.Female;
		} else if (jsonObject.optInt("title") == Title.Male.getType()) {
			title = Title.Male;
		}
	}

	@Override
	public JSONObject getAsJson() {
		JSONObject jsonObject = new JSONObject();

		// These flags are written every time, even when they hold their default of true.
		jsonObject.put("active", this.active);

		jsonObject.put("busyEntireDate", this.busyEntireDate);

		if (this.color != null) {
			jsonObject.put("color", this.color);
		}

		if (this.description != null) {
			jsonObject.put("description", this.description);
		}

		if (this.employeeId != 0) {
			jsonObject.put("employeeId", this.employeeId);
		}

		// firstName and lastName are put without a null check. org.json's put removes the key for
		// a null value, so a null name is simply absent from the output.
		jsonObject.put("firstName", this.firstName);

		if (this.groupId != 0) {
			jsonObject.put("groupId", this.groupId);
		}

		if (this.integrationId != 0) {
			// putOpt gets a boxed long that is never null, so only the 0 check decides whether the
			// key is written.
			jsonObject.putOpt("integrationId", this.integrationId);
		}

		jsonObject.put("lastName", this.lastName);

		jsonObject.put("online", this.online);

		if (this.pictureUrl != null) {
			jsonObject.put("pictureUrl", this.pictureUrl);
		}

		if (this.sequence != 0) {
			jsonObject.put("sequence", this.sequence);
		}

		jsonObject.put("showOnPage", this.showOnPage);

		// A null list writes no "retreats" key, while an empty list writes an empty array.
		if (this.retreats != null) {
			JSONArray ja = new JSONArray();

			for (List<TimeSpanModel> retreatsPerDay : this.retreats) {
				JSONArray ja2 = new JSONArray();

				// A day kept as null is written as an empty array, so the days after it keep
				// their positions.
				if (retreatsPerDay != null) {
					for (TimeSpanModel retreat : retreatsPerDay) {
						ja2.put(retreat.getAsJson());
					}
				}

				ja.put(ja2);
			}

			jsonObject.put("retreats", ja);
		}

		if (this.title != null) {
			// Writes the same number the constructor compares against, so a set title survives a
			// round trip.
			jsonObject.put("title", this.title.getType());
		}

		return jsonObject;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isBusyEntireDate() {
		return busyEntireDate;
	}

	public void setBusyEntireDate(boolean busyEntireDate) {
		this.busyEntireDate = busyEntireDate;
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

	public int getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(int employeeId) {
		this.employeeId = employeeId;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public long getIntegrationId() {
		return integrationId;
	}

	public void setIntegrationId(long integrationId) {
		this.integrationId = integrationId;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public boolean isShowOnPage() {
		return showOnPage;
	}

	public void setShowOnPage(boolean showOnPage) {
		this.showOnPage = showOnPage;
	}

	public List<List<TimeSpanModel>> getRetreats() {
		return retreats;
	}

	public void setRetreats(List<List<TimeSpanModel>> retreats) {
		this.retreats = retreats;
	}

	public Title getTitle() {
		return title;
	}

	public void setTitle(Title title) {
		this.title = title;
	}
}
