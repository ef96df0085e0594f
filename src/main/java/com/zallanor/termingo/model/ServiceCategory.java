/*
 * Holds a service category and converts it to and from org.json objects. The constructor reads
 * every key with opt getters, so missing keys yield 0, false or an empty string. getAsJson writes
 * most fields back only when they differ from their Java defaults. The two modified-at dates are
 * parsed through Utils.convertToDate but are never written by getAsJson.
 */
package com.zallanor.termingo.model;

import com.zallanor.termingo.util.Utils;

import java.util.Date;

import org.json.JSONObject;

public class ServiceCategory extends TerminGoModel {

    private int categoryId;
    private String color;
    private String description;
    private Date externalModifiedAt;
    private boolean hidden;
    private long integrationId;
    private Date internalModifiedAt;
    private String longName;
    private boolean online;
    private int sequence;
    private String shortName;

    public ServiceCategory() {
        super();
    }

    /**
     * A null argument throws a NullPointerException on the first opt call, because this
     * constructor has no null guard, unlike StepModel and StoreModel.
     */
    public ServiceCategory(JSONObject jsonObject) {

        categoryId = jsonObject.optInt("categoryId");
        // optString never returns null, so after this constructor color and the other string
        // fields are always written by getAsJson. Only the setters can null them and drop their
        // keys.
        color = jsonObject.optString("color");
        description = jsonObject.optString("description");
        externalModifiedAt = Utils.convertToDate(jsonObject.optString("externalModifiedAt"));
        hidden = jsonObject.optBoolean("hidden");
        integrationId = jsonObject.optLong("integrationId");
        internalModifiedAt = Utils.convertToDate(jsonObject.optString("internalModifiedAt"));
        longName = jsonObject.optString("longName");
        online = jsonObject.optBoolean("online");
        sequence = jsonObject.optInt("sequence");
        shortName = jsonObject.optString("shortName");
    }

    /**
     * categoryId, integrationId and sequence are omitted at 0, and hidden is omitted when false.
     * The constructor defaults missing keys to those same values, so the omissions read back
     * unchanged.
     */
    @Override
    public JSONObject getAsJson() {

        JSONObject jsonObject = new JSONObject();
        if (categoryId != 0) {
            jsonObject.put("categoryId", categoryId);
        }
        if (color != null) {
            jsonObject.put("color", color);
        }
        if (description != null) {
            jsonObject.put("description", description);
        }
        if (hidden) {
            jsonObject.put("hidden", hidden);
        }
        if (integrationId != 0L) {
            // A boxed long is never null, so once the non-zero check passes, putOpt behaves like
            // put here.
            jsonObject.putOpt("integrationId", integrationId);
        }
        if (longName != null) {
            jsonObject.put("longName", longName);
        }
        // online is written even when false, unlike hidden, so this key is always present in the
        // output.
        jsonObject.put("online", online);
        if (sequence != 0) {
            jsonObject.put("sequence", sequence);
        }
        if (shortName != null) {
            jsonObject.put("shortName", shortName);
        }

        return jsonObject;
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
