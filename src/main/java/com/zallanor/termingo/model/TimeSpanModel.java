/*
 * Holds a start and end Date and converts them to and from JSON that stores each as whole seconds
 * since the epoch.
 */
package com.zallanor.termingo.model;

import java.util.Date;

import org.json.JSONObject;

public class TimeSpanModel extends TerminGoModel {
    private Date end;
    private Date start;

    public TimeSpanModel() {
        super();
    }

    public TimeSpanModel(Date start, Date end){
        super();
        this.start = start;
        this.end = end;
    }


    /**
     * Seconds are multiplied by 1000 because Date counts milliseconds. A missing key gives 0, so
     * the field becomes the epoch, never null.
     */
    public TimeSpanModel(JSONObject jsonObject) {
        super();
        end = new Date(jsonObject.optLong("end")*1000);
        start = new Date(jsonObject.optLong("start")*1000);
    }

    /**
     * Integer division drops milliseconds, e.g. 90999 ms becomes 90 s. A null Date is written as
     * 0, so null and the epoch read back alike.
     */
    @Override
    public JSONObject getAsJson() {
        JSONObject jsonObject = new JSONObject();

        if(end!=null){
            jsonObject.put("end", end.getTime()/1000);
        }else{
            jsonObject.put("end", 0);
        }

        if(start!=null){
            jsonObject.put("start", start.getTime()/1000);
        }else {
            jsonObject.put("start",0);
        }
        return jsonObject;
    }

    public Date getEnd() {
        return end;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }


    @Override
    public String toString() {
        return "start: "+start+" end: "+end;
    }
}
