/*
 * Carries per-relation settings of a service (durations, price, hair length, group and flags) and
 * converts them to and from org.json objects. Unlike Service and StepModel, getAsJson writes every
 * field, including zeros and false. The hair length is translated through HairLength's getById and
 * getValue codes. The fields have package access, so classes in this package can change them
 * without the setters.
 */
package com.zallanor.termingo.model;

import org.json.JSONObject;

public class ServiceRelationModel extends TerminGoModel {

    boolean allowSplitOverEmployees;
    String color;
    long duration;
    int groupId;
    boolean isPriceOf;
    /**
     * Starts as Undefined so that getAsJson can call getValue on a no-arg instance. The JSON
     * constructor replaces it with a getById result, which is never null.
     */
    HairLength length = HairLength.Undefined;
    boolean online;
    long passiveDuration;
    double price;
    int serviceId;
    String tag;

    public ServiceRelationModel() {
        super();
    }

    public ServiceRelationModel(JSONObject jsonObject) {

        allowSplitOverEmployees = jsonObject.optBoolean("allowSplitOverEmployees");
        color = jsonObject.optString("color");
        duration = jsonObject.optLong("duration");
        groupId = jsonObject.optInt("groupId");
        isPriceOf = jsonObject.optBoolean("isPriceOf");
        // "k" maps to Short, "m" to Medium and "l" to Long. Anything else, including Undefined's
        // own code "kml", falls through to Undefined.
        length = HairLength.getById(jsonObject.optString("length"));
        online = jsonObject.optBoolean("online");
        passiveDuration = jsonObject.optLong("passiveDuration");
        // With an explicit default of 0, a missing or non-numeric "price" yields 0.0 instead of
        // optDouble's usual NaN.
        price = jsonObject.optDouble("price", 0);
        serviceId = jsonObject.optInt("serviceId");
        tag = jsonObject.optString("tag");
    }

    @Override
    public JSONObject getAsJson() {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("allowSplitOverEmployees", allowSplitOverEmployees);
        // org.json's put removes a key whose value is null, so a color or tag set to null through
        // the setters is left out rather than written as null.
        jsonObject.put("color", color);
        jsonObject.put("duration", duration);
        jsonObject.put("groupId", groupId);
        jsonObject.put("isPriceOf", isPriceOf);
        // For example, Medium writes "m", and the constructor reads that back as Medium, so the
        // length survives a round trip.
        jsonObject.put("length", length.getValue());
        jsonObject.put("online", online);
        jsonObject.put("passiveDuration", passiveDuration);
        jsonObject.put("price", price);
        jsonObject.put("serviceId", serviceId);
        jsonObject.put("tag", tag);

        return jsonObject;
    }

    public boolean isAllowSplitOverEmployees() {
        return allowSplitOverEmployees;
    }

    public void setAllowSplitOverEmployees(boolean allowSplitOverEmployees) {
        this.allowSplitOverEmployees = allowSplitOverEmployees;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public boolean isIsPriceOf() {
        return isPriceOf;
    }

    public void setIsPriceOf(boolean isPriceOf) {
        this.isPriceOf = isPriceOf;
    }

    public HairLength getLength() {
        return length;
    }

    public void setLength(HairLength length) {
        this.length = length;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public long getPassiveDuration() {
        return passiveDuration;
    }

    public void setPassiveDuration(long passiveDuration) {
        this.passiveDuration = passiveDuration;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
