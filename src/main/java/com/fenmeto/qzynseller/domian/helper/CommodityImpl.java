/*
 * Declares an empty class; it has only the implicit default constructor.
 */
package com.fenmeto.qzynseller.domian.helper;

public class CommodityImpl {
}
