/*
 * Maps a package of services between JSON and fields. The JSON constructor reads every key with
 * the org.json opt getters and builds one PackageServiceModel per entry of "services". getAsJson
 * writes the editable fields back, skipping numbers that are 0 and strings that are null, and
 * hands each service to its own getAsJson. createdAt, currentId and deletedAt are only read: they
 * have no setters and are never written out.
 */
package com.zallanor.termingo.model;

import com.zallanor.termingo.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PackageModel extends TerminGoModel {
	private String categoryId;
	private Date createdAt;
	private int currentId;
	private Date deletedAt;
	private String description;
	private boolean hidden;
	private long integrationId;
	private boolean online;
	private int publicHighlightSequence;
	private double publicMaxPrice;
	private double publicMinPrice;
	private int revision;
	private int sequence;
	private List<PackageServiceModel> services;
	private String shortName;
	private int staticId;
	private String token;
	private long totalDuration;

	public PackageModel() {
		super();
	}

	/**
	 * jsonObject is read without a null check, so it must not be null.
	 */
	public PackageModel(JSONObject jsonObject) {
		super();

		// optString without a default gives "" for a missing key, not null. After JSON
		// construction the null checks in getAsJson therefore pass for categoryId, description,
		// shortName and token, and "" gets written; only a null set through a setter leaves the
		// key out.
		this.categoryId = jsonObject.optString("categoryId");
		// Both dates are only read here; getAsJson never writes them.
		this.createdAt = Utils.convertToDate(jsonObject.optString("createdAt"));
		this.currentId = jsonObject.optInt("currentId");
		this.deletedAt = Utils.convertToDate(jsonObject.optString("deletedAt"));
		this.description = jsonObject.optString("description");
		this.hidden = jsonObject.optBoolean("hidden");
		this.integrationId = jsonObject.optLong("integrationId");
		this.online = jsonObject.optBoolean("online");
		this.publicHighlightSequence = jsonObject.optInt("publicHighlightSequence");
		// Both prices fall back to 0, the same value getAsJson treats as unset.
		this.publicMaxPrice = jsonObject.optDouble("publicMaxPrice", 0);
		this.publicMinPrice = jsonObject.optDouble("publicMinPrice", 0);
		this.revision = jsonObject.optInt("revision");
		this.sequence = jsonObject.optInt("sequence");

		// When the key is missing, services stays null and no "services" key is written. An empty
		// array gives an empty list, which is written back as an empty array.
		JSONArray ja = jsonObject.optJSONArray("services");

		if (ja != null) {
			this.services = new ArrayList<PackageServiceModel>();

			for (int i = 0; i < ja.length(); i++) {
				// Every entry must be a JSON object: optJSONObject returns null otherwise, and
				// PackageServiceModel's constructor reads its argument without a null check.
				this.services.add(new PackageServiceModel(ja.optJSONObject(i)));
			}
		}

		this.shortName = jsonObject.optString("shortName");
		this.staticId = jsonObject.optInt("staticId");
		this.token = jsonObject.optString("token");
		this.totalDuration = jsonObject.optLong("totalDuration");
	}

	@Override
	public JSONObject getAsJson() {
		JSONObject jsonObject = new JSONObject();

		if (this.categoryId != null) {
			jsonObject.put("categoryId", this.categoryId);
		}

		if (this.description != null) {
			jsonObject.put("description", this.description);
		}

		// putOpt gets a boxed Boolean that is never null, so hidden and online are always written,
		// false included.
		jsonObject.putOpt("hidden", this.hidden);
		
		if (this.integrationId != 0) {
			jsonObject.putOpt("integrationId", this.integrationId);
		}

		jsonObject.putOpt("online", this.online);

		if (this.publicHighlightSequence != 0) {
			jsonObject.putOpt("publicHighlightSequence", this.publicHighlightSequence);
		}

		// A price of exactly 0 counts as unset. For example, publicMinPrice 0.0 is left out, and
		// reading the output back restores 0.0 through the optDouble default.
		if (this.publicMaxPrice != 0) {
			jsonObject.putOpt("publicMaxPrice", this.publicMaxPrice);
		}

		if (this.publicMinPrice != 0) {
			jsonObject.putOpt("publicMinPrice", this.publicMinPrice);
		}

		// revision and staticId have no setters but are still written back when they are not 0, so
		// values read from JSON pass through.
		if (this.revision != 0) {
			jsonObject.putOpt("revision", this.revision);
		}

		if (this.sequence != 0) {
			jsonObject.putOpt("sequence", this.sequence);
		}

		if (this.services != null) {
			JSONArray ja = new JSONArray();
			
			for (PackageServiceModel ser : this.services) {
				// Each service serializes itself, and the resulting array keeps the list's order.
				ja.put(ser.getAsJson());
			}
			
			jsonObject.put("services", ja);
		}

		if (this.shortName != null) {
			jsonObject.put("shortName", this.shortName);
		}

		if (this.staticId != 0) {
			jsonObject.putOpt("staticId", this.staticId);
		}

		if (this.token != null) {
			jsonObject.put("token", this.token);
		}

		// totalDuration is a long, and 0 is left out like the other counters.
		if (this.totalDuration != 0) {
			jsonObject.putOpt("totalDuration", this.totalDuration);
		}

		return jsonObject;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public int getCurrentId() {
		return currentId;
	}

	public Date getDeletedAt() {
		return deletedAt;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public int getPublicHighlightSequence() {
		return publicHighlightSequence;
	}

	public void setPublicHighlightSequence(int publicHighlightSequence) {
		this.publicHighlightSequence = publicHighlightSequence;
	}

	public double getPublicMaxPrice() {
		return publicMaxPrice;
	}

	public void setPublicMaxPrice(double publicMaxPrice) {
		this.publicMaxPrice = publicMaxPrice;
	}

	public double getPublicMinPrice() {
		return publicMinPrice;
	}

	public void setPublicMinPrice(double publicMinPrice) {
		this.publicMinPrice = publicMinPrice;
	}

	public int getRevision() {
		return revision;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public List<PackageServiceModel> getServices() {
		return services;
	}

	public void setServices(List<PackageServiceModel> serviceModels) {
		this.services = serviceModels;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public int getStaticId() {
		return staticId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getTotalDuration() {
		return totalDuration;
	}

	public void setTotalDuration(long totalDuration) {
		this.totalDuration = totalDuration;
	}
}
