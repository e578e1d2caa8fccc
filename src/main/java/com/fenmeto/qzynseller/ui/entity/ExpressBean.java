/*
 * toString returns expressname, so anything displaying the object shows that name.
 */
package com.fenmeto.qzynseller.ui.entity;

/**
 * 物流公司
 */
public class ExpressBean {
    public String expresscom;
    public String expressname;

    @Override
    public String toString() {
        return expressname;
    }
}
