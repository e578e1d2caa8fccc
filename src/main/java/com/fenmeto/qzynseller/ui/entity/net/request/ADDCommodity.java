/*
 * Carries the strings for one goods request: goodsid, goods, sku, image and change_presell, plus
 * del_image and del_sku for removals. Every field is read through two getters, one all-lowercase
 * and one capitalised, that return the same value, and is set through one capitalised setter;
 * unset fields stay null. toString prints only goods, sku and image.
 */
package com.fenmeto.qzynseller.ui.entity.net.request;

public class ADDCommodity {

    private String goodsid;


    private String del_image; //删除图片
    private String del_sku;   //删除规格


    private String goods;

    private String sku;

    private String image;

    private String change_presell;

    /**
     * Reads the same field as getDel_image, so the two spellings must keep returning one value if
     * either body is changed.
     */
    public String getdel_image() {
        return del_image;
    }

    public String getdel_sku() {
        return del_sku;
    }

    public String getDel_image() {
        return del_image;
    }

    public void setDel_image(String del_image) {
        this.del_image = del_image;
    }

    public String getDel_sku() {
        return del_sku;
    }

    public void setDel_sku(String del_sku) {
        this.del_sku = del_sku;
    }

    public String getchange_presell() {
        return change_presell;
    }

    public String getgoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getgoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getsku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getimage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGoods() {
        return goods;
    }

    public String getSku() {
        return sku;
    }

    public String getImage() {
        return image;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public String getChange_presell() {
        return change_presell;
    }

    public void setChange_presell(String change_presell) {
        this.change_presell = change_presell;
    }

    @Override
    public String toString() {
        // goodsid, del_image, del_sku and change_presell are left out of this text, so output from
        // here never shows them.
        return "ADDCommodity{" +
                "goods='" + goods + '\'' +
                ", sku='" + sku + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
