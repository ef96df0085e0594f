/*
 * Holds a store's contact data, logo URL, name, ids and modification dates, and converts them to
 * and from org.json objects. ContactData handles the contact part in both directions. The dates
 * pass through Utils.convertToDate on read and Utils.convertFromDate on write, so unlike in
 * Service they do appear in getAsJson output.
 */
package com.zallanor.termingo.model;

import com.zallanor.termingo.util.Utils;

import java.util.Date;

import org.json.JSONObject;

public class StoreModel extends TerminGoModel {

    /**
     * Null unless the input held a "contact" object or setContact was called; getAsJson omits the
     * key while it is null.
     */
    private ContactData contact;
    private Date externalModifiedAt;
    private Date internalModifiedAt;
    private String logoUrl;
    private String name;
    private int storeId;
    private String tenantId;

    public StoreModel() {
        super();
    }

    /**
     * Null input leaves all fields unset. Contact data comes from the nested "contact" object, the
     * key getAsJson writes, and stays null if that object is absent.
     */
    public StoreModel(JSONObject jsonObject) {

        if (jsonObject != null) {
            JSONObject jo = jsonObject.optJSONObject("contact");
            if (jo != null) {
                contact = new ContactData(jo);
            }
            externalModifiedAt = Utils.convertToDate(jsonObject.optString("externalModifiedAt"));
            internalModifiedAt = Utils.convertToDate(jsonObject.optString("internalModifiedAt"));
            logoUrl = jsonObject.optString("logoUrl");
            storeId = jsonObject.optInt("storeId");
            tenantId = jsonObject.optString("tenantId");
            name = jsonObject.optString("name");
        }
    }

    /**
     * putOpt adds each date only when the converted value is non-null. The plain put calls for
     * logoUrl, name and tenantId drop any key whose value is null. storeId is always written, so 0
     * appears as 0.
     */
    @Override
    public JSONObject getAsJson() {

        JSONObject jsonObject = new JSONObject();
        if (contact != null) {
            jsonObject.put("contact", contact.getAsJson());
        }
        jsonObject.putOpt("externalModifiedAt", Utils.convertFromDate(externalModifiedAt));
        jsonObject.putOpt("internalModifiedAt", Utils.convertFromDate(internalModifiedAt));
        jsonObject.put("logoUrl", logoUrl);
        jsonObject.put("name", name);
        jsonObject.put("storeId", storeId);
        jsonObject.put("tenantId", tenantId);

        return jsonObject;
    }

    public ContactData getContact() {
        return contact;
    }

    public void setContact(ContactData contact) {
        this.contact = contact;
    }

    public Date getExternalModifiedAt() {
        return externalModifiedAt;
    }

    public void setExternalModifiedAt(Date externalModifiedAt) {
        this.externalModifiedAt = externalModifiedAt;
    }

    public Date getInternalModifiedAt() {
        return internalModifiedAt;
    }

    public void setInternalModifiedAt(Date internalModifiedAt) {
        this.internalModifiedAt = internalModifiedAt;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
