/*
 * Pairs two public strings, str and str2, both null until assigned.
 */
package com.fenmeto.qzynseller.ui.entity.net.request;

/**
 * 类别级别为二级的
 */
public class CommodityTypeBean {
    public String str;
    public String str2;
}
