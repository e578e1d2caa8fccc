/*
 * Plain public-field holder for one return address; both boolean flags start false, and nothing
 * here checks any field.
 */
package com.fenmeto.qzynseller.ui.entity.net.response;

/**
 * 退货地址
 */
public class AddressBean {
    public String name;
    public String phone;
    public String province;
    public String city;
    public String area;
    public String street;
    /**
     * 默认地址
     */
    public boolean isdefault;
    /**
     * 编辑状态 (只在本地使用)
     */
    public boolean isbianji;
}
