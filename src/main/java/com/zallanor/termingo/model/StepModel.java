/*
 * Holds one step of a service (duration, ids and a main flag) and converts it to and from org.json
 * objects. Service builds one per element of its "steps" array and serializes them in turn. The
 * JSON constructor accepts null and then leaves every field at its Java default. getAsJson leaves
 * out zero-valued numbers but always writes isMain.
 */
package com.zallanor.termingo.model;

import org.json.JSONObject;

public class StepModel extends TerminGoModel {

    private int duration;
    private long integrationId;
    private boolean isMain;
    private int stepId;
    private int stepTypeId;
    private int serviceId;

    public StepModel() {
        super();
    }

    public StepModel(JSONObject jsonObject) {

        // This guard is needed because Service passes optJSONObject results, which are null for
        // array elements that are not objects.
        if (jsonObject != null) {
            duration = jsonObject.optInt("duration");
            integrationId = jsonObject.optLong("integrationId");
            isMain = jsonObject.optBoolean("isMain");
            stepId = jsonObject.optInt("stepId");
            stepTypeId = jsonObject.optInt("stepTypeId");
            serviceId = jsonObject.optInt("serviceId");
        }
    }

    @Override
    public JSONObject getAsJson() {

        JSONObject jsonObject = new JSONObject();
        if (duration != 0) {
            jsonObject.put("duration", duration);
        }
        if (integrationId != 0L) {
            jsonObject.putOpt("integrationId", integrationId);
        }
        // isMain is written whether true or false, so it is never missing. For an all-default step
        // the output is just {"isMain": false}.
        jsonObject.put("isMain", isMain);
        if (stepId != 0) {
            jsonObject.put("stepId", stepId);
        }
        if (stepTypeId != 0) {
            jsonObject.put("stepTypeId", stepTypeId);
        }
        if (serviceId != 0) {
            jsonObject.put("serviceId", serviceId);
        }

        return jsonObject;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getIntegrationId() {
        return integrationId;
    }

    public void setIntegrationId(long integrationId) {
        this.integrationId = integrationId;
    }

    public boolean isMain() {
        return isMain;
    }

    public void setMain(boolean main) {
        isMain = main;
    }

    public int getStepId() {
        return stepId;
    }

    public void setStepId(int stepId) {
        this.stepId = stepId;
    }

    public int getStepTypeId() {
        return stepTypeId;
    }

    public void setStepTypeId(int stepTypeId) {
        this.stepTypeId = stepTypeId;
    }

}
