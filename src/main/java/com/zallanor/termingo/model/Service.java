/*
 * Holds one bookable service and converts it to and from org.json objects. The JSON constructor
 * reads each key with opt getters, so missing keys fall back to library defaults, and it builds
 * one StepModel per element of the "steps" array. The audience and type strings become the two
 * nested enums through getById, whose fallthroughs give Undefined and Default. getAsJson writes
 * the same fields back, except the two modified-at dates, emitting only values that differ from
 * their Java defaults and handing each step to StepModel.getAsJson.
 */
package com.zallanor.termingo.model;

import com.zallanor.termingo.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Service extends TerminGoModel {

    private ServiceAudience audience;
    private int categoryId;
    private String description;
    private Date externalModifiedAt;
    private boolean hidden;
    private long integrationId;
    private Date internalModifiedAt;
    private String longName;
    private int sequence;
    private int serviceId;
    private String shortName;
    /**
     * Null when the input had no "steps" array, and getAsJson then omits the key; an empty array
     * gives an empty list, which is written back as [].
     */
    private List<StepModel> steps;
    private ServiceType type;

    public Service() {
        super();
    }

    /**
     * Needs a non-null object, because the first optString call on null throws a
     * NullPointerException. A sparse object still builds a Service, since missing keys come back
     * as 0, false or an empty string.
     */
    public Service(JSONObject jsonObject) {

        // The local id is reused for "type" further down. An unmatched value such as "common"
        // resolves to Undefined through getById's fallthrough.
        String id = jsonObject.optString("audience");
        if (id != null) {
            audience = ServiceAudience.getById(id);
        }
        categoryId = jsonObject.optInt("categoryId");
        description = jsonObject.optString("description");
        // Parsing of both modified-at strings is left to Utils.convertToDate. getAsJson writes
        // neither date, so they do not survive a round trip through getAsJson.
        externalModifiedAt = Utils.convertToDate(jsonObject.optString("externalModifiedAt"));
        hidden = jsonObject.optBoolean("hidden");
        integrationId = jsonObject.optLong("integrationId");
        internalModifiedAt = Utils.convertToDate(jsonObject.optString("internalModifiedAt"));
        longName = jsonObject.optString("longName");
        sequence = jsonObject.optInt("sequence");
        serviceId = jsonObject.optInt("serviceId");
        shortName = jsonObject.optString("shortName");
        // optJSONArray returns null when the key is missing or holds no array, so steps stays null
        // rather than becoming an empty list.
        JSONArray ja = jsonObject.optJSONArray("steps");
        if (ja != null) {
            steps = new ArrayList<>();
            for (int i = 0; i < ja.length(); i++) {
                // optJSONObject gives null for an element that is not an object, and StepModel
                // accepts null and keeps its defaults. The list therefore holds exactly one entry
                // per array element.
                steps.add(new StepModel(ja.optJSONObject(i)));
            }
        }
        id = jsonObject.optString("type");
        if (id != null) {
            type = ServiceType.getById(id);
        }
    }

    /**
     * Omits fields left at Java defaults. For example, categoryId 0 and hidden false produce no
     * keys. Reading that JSON back through the constructor restores 0 and false via optInt and
     * optBoolean, so nothing is lost for these fields.
     */
    @Override
    public JSONObject getAsJson() {

        JSONObject jsonObject = new JSONObject();
        if (audience != null) {
            jsonObject.put("audience", audience.getValue());
        }
        if (categoryId != 0) {
            jsonObject.put("categoryId", categoryId);
        }
        if (description != null) {
            jsonObject.put("description", description);
        }
        if (hidden) {
            jsonObject.put("hidden", hidden);
        }
        if (integrationId != 0L) {
            jsonObject.putOpt("integrationId", integrationId);
        }
        if (longName != null) {
            jsonObject.put("longName", longName);
        }
        if (sequence != 0) {
            jsonObject.put("sequence", sequence);
        }
        if (serviceId != 0) {
            jsonObject.put("serviceId", serviceId);
        }
        if (shortName != null) {
            jsonObject.put("shortName", shortName);
        }
        if (steps != null) {
            JSONArray ja = new JSONArray();
            for (StepModel sm : steps) {
                ja.put(sm.getAsJson());
            }
            jsonObject.put("steps", ja);
        }
        // Default is written as "standard". No getById branch tests that string, so it maps back
        // to Default only through the final fallthrough.
        if (type != null) {
            jsonObject.put("type", type.getValue());
        }

        return jsonObject;
    }

    public ServiceAudience getAudience() {
        return audience;
    }

    public void setAudience(ServiceAudience audience) {
        this.audience = audience;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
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

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public List<StepModel> getSteps() {
        return steps;
    }

    public void setSteps(List<StepModel> steps) {
        this.steps = steps;
    }

    public ServiceType getType() {
        return type;
    }

    public void setType(ServiceType type) {
        this.type = type;
    }

    public enum ServiceAudience {
        Children("junior"),
        Men("man"),
        Undefined("common"),
        Women("woman");

        private String value;

        ServiceAudience(String value) {
            this.value = value;
        }

        /**
         * Null and unmatched ids, including "common", return Undefined, so the lookup never
         * returns null.
         */
        public static ServiceAudience getById(String id) {
            if (id == null) {
                return Undefined;
            }
            if (id.equals("junior")) {
                return Children;
            }
            if (id.equals("man")) {
                return Men;
            }
            if (id.equals("woman")) {
                return Women;
            }
            return Undefined;
        }

        public String getValue() {
            return value;
        }
    }

    public enum ServiceType {
        Default("standard"),
        DefaultAddOn("standard_addon"),
        UserAddOn("user_addon");

        private String value;

        ServiceType(String value) {
            this.value = value;
        }

        /**
         * Null and any id other than the two add-on codes return Default, so "standard" and
         * unknown strings alike become Default and the result is never null.
         */
        public static ServiceType getById(String id) {
            if (id == null) {
                return Default;
            }
            if (id.equals("standard_addon")) {
                return DefaultAddOn;
            }
            if (id.equals("user_addon")) {
                return UserAddOn;
            }
            return Default;
        }

        public String getValue() {
            return value;
        }
    }
}
