/*
 * Holds the strings for a real-name verification submission: code, phone, real_name, number, area,
 * output, image_idcard, image_land and category. Each field has exactly one setter and one
 * all-lowercase getter, with no capitalised getters. Every field starts null, and nothing in the
 * class checks the fields its comments mark as required, so that check is left to whoever fills or
 * sends it.
 */
package com.fenmeto.qzynseller.ui.entity.net.request;

public class UserRealAttestation {

    /**
     * 验证码
     */
    private String code;

    /**
     * 联系人电话，必须
     */
    private String phone;

    /**
     * 真实姓名，必须
     */
    private String real_name;

    /**
     * 身份证号，必须
     */
    private String number;

    /**
     * 身份证住址，必须
     */
    private String area;

    /**
     * 身份证签发机关，必须
     */
    private String output;

    /**
     * 身份证正面照，必须
     */
    private String image_idcard;

    /**
     * 营业执照照，必须
     */
    private String image_land;


    /**
     * 证件类别，必须
     */
    private String category;


    /**
     * Returns code as stored; it is null until setCode is called.
     */
    public String getcode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getphone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getreal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getnumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getarea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * output and area are set independently; neither setter touches the other field.
     */
    public String getoutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public String getimage_idcard() {
        return image_idcard;
    }

    public void setImage_idcard(String image_idcard) {
        this.image_idcard = image_idcard;
    }

    public String getimage_land() {
        return image_land;
    }

    public void setImage_land(String image_land) {
        this.image_land = image_land;
    }

    public String getcategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
