/*
 * Stores a shop's profile and return address behind getters and setters that neither check nor
 * convert values. The return location appears twice, as ids and as display names for province,
 * city and area. The two forms are set independently, so a caller changing one must also update
 * the other. It is Serializable, so the whole object can go through Java object serialization.
 */
package com.fenmeto.qzynseller.ui.entity.net.response;

import java.io.Serializable;

public class FarmeShopBean implements Serializable {
    /**
     * Int flag that is 0 until set, since it has no initializer.
     */
    private int isrealname;
    private String store_name;
    private String content;
    /**
     * Id fields for the return location; the matching name fields below are not derived from them.
     */
    private String return_provinceid;
    private String return_cityid;
    private String return_areaid;
    private String address;
    private String return_name;
    private String return_phone;
    /**
     * None of the String fields has an initializer, so each getter returns null until its setter
     * is called.
     */
    private String return_province_name;
    private String return_city_name;
    private String return_area_name;

    public String getReturn_province_name() {
        return return_province_name;
    }

    public void setReturn_province_name(String return_province_name) {
        this.return_province_name = return_province_name;
    }

    public String getReturn_city_name() {
        return return_city_name;
    }

    public void setReturn_city_name(String return_city_name) {
        this.return_city_name = return_city_name;
    }

    public String getReturn_area_name() {
        return return_area_name;
    }

    public void setReturn_area_name(String return_area_name) {
        this.return_area_name = return_area_name;
    }

    /**
     * Returns the stored int unchanged; no range is enforced.
     */
    public int getIsrealname() {
        return isrealname;
    }

    public void setIsrealname(int isrealname) {
        this.isrealname = isrealname;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReturn_provinceid() {
        return return_provinceid;
    }

    public void setReturn_provinceid(String return_provinceid) {
        this.return_provinceid = return_provinceid;
    }

    public String getReturn_cityid() {
        return return_cityid;
    }

    public void setReturn_cityid(String return_cityid) {
        this.return_cityid = return_cityid;
    }

    public String getReturn_areaid() {
        return return_areaid;
    }

    public void setReturn_areaid(String return_areaid) {
        this.return_areaid = return_areaid;
    }

    /**
     * address is a separate field and is not built from the return location fields.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getReturn_name() {
        return return_name;
    }

    public void setReturn_name(String return_name) {
        this.return_name = return_name;
    }

    public String getReturn_phone() {
        return return_phone;
    }

    public void setReturn_phone(String return_phone) {
        this.return_phone = return_phone;
    }
}
