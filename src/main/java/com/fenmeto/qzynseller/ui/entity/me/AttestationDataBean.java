/*
 * Bundles the details entered for an attestation request: name, phone, a document-type string, an
 * ID number and a list of string maps for products. It implements Serializable, so the list and
 * map objects passed in must also be serializable for the whole bean to serialize.
 */
package com.fenmeto.qzynseller.ui.entity.me;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AttestationDataBean implements Serializable {

    private String name;
    private String phone;
    private String providePapers;
    private String iDCardNo;
    private List<Map<String, String>> listProduct;

    /**
     * The only constructor takes all five values; listProduct is kept as the same list object, so
     * later changes by the caller show up here.
     */
    public AttestationDataBean(String name, String phone, String providePapers, String iDCardNo, List<Map<String, String>> listProduct) {
        this.name = name;
        this.phone = phone;
        this.providePapers = providePapers;
        this.iDCardNo = iDCardNo;
        this.listProduct = listProduct;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvidePapers() {
        return providePapers;
    }

    public void setProvidePapers(String providePapers) {
        this.providePapers = providePapers;
    }

    public String getiDCardNo() {
        return iDCardNo;
    }

    public void setiDCardNo(String iDCardNo) {
        this.iDCardNo = iDCardNo;
    }

    public List<Map<String, String>> getListProduct() {
        return listProduct;
    }

    public void setListProduct(List<Map<String, String>> listProduct) {
        this.listProduct = listProduct;
    }
}
