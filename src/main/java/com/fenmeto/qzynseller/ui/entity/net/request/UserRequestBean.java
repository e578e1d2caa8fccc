/*
 * Holds a user's account, contact and address strings and can be passed between Android components
 * as a Parcelable. All seventeen fields start as empty strings, so an untouched instance reads
 * back as "" rather than null; setters store whatever they are given, null included. Each field
 * has a capitalised getter, an all-lowercase getter that returns the same value, and a setter.
 * writeToParcel and the Parcel constructor handle the fields in one fixed order that must stay the
 * same on both sides.
 */
package com.fenmeto.qzynseller.ui.entity.net.request;

import android.os.Parcel;
import android.os.Parcelable;

public class UserRequestBean implements Parcelable {

    /**
     * user string N 客户端传入用户帐号名
     * phone String N 客户端传入用户账号手机号码
     * password String N 客户端传入用户密码
     * code String N 发送验证码时获取到的验证码
     * from String N 客户端传入来源->渠道
     * fromuser String N 客户端可以传入用户邀请码,可空
     * headpic String N 客户端传入头像地址，可空
     * nickname String N 客户端传入用户昵称,可空
     * home_province String N 客户端传入家庭住址（省）
     * home_city String N 客户端传入家庭住址（市）
     * now_province String N 客户端传入现住地址（省）
     * now_city String N 客户端 传入现住地址（市）
     */
    private String user = "";
    private String phone = "";
    private String password = "";
    private String code = "";
    private String from = "";
    private String fromuser = "";
    private String headpic = "";
    private String nickname = "";
    private String home_province = "";
    private String home_city = "";
    private String now_province = "";
    private String now_city = "";

    /**
     * regid, real_status and regtime are not in the list above but are handled like the others,
     * with "" defaults and a place in the parcel order.
     */
    private String regid = "";
    private String real_status = "";
    private String regtime = "";

    /**
     * The _name fields sit beside home_province and home_city as separate strings; setting one
     * pair does not update the other.
     */
    private String home_province_name = "";
    private String home_city_name = "";

    /**
     * Leaves every field at its "" default.
     */
    public UserRequestBean() {
    }

    /**
     * Capitalised getters return the stored value directly, "" when never set.
     */
    public String getUser() {
        return user;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public String getCode() {
        return code;
    }

    public String getFrom() {
        return from;
    }

    public String getFromuser() {
        return fromuser;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHome_province() {
        return home_province;
    }

    public String getHome_city() {
        return home_city;
    }

    public String getNow_province() {
        return now_province;
    }

    public String getNow_city() {
        return now_city;
    }

    public String getRegid() {
        return regid;
    }

    public String getReal_status() {
        return real_status;
    }

    public String getRegtime() {
        return regtime;
    }

    public String getHome_province_name() {
        return home_province_name;
    }

    public String getHome_city_name() {
        return home_city_name;
    }

    /**
     * The lowercase getters return the same fields as the capitalised ones above.
     */
    public String getuser() {
        return user;
    }

    public String getphone() {
        return phone;
    }

    public String getpassword() {
        return password;
    }

    public String getcode() {
        return code;
    }

    public String getfrom() {
        return from;
    }

    public String getfromuser() {
        return fromuser;
    }

    public String getheadpic() {
        return headpic;
    }

    public String getnickname() {
        return nickname;
    }

    public String gethome_province() {
        return home_province;
    }

    public String gethome_city() {
        return home_city;
    }

    public String getnow_province() {
        return now_province;
    }

    public String getnow_city() {
        return now_city;
    }

    public String getregid() {
        return regid;
    }

    public String getreal_status() {
        return real_status;
    }

    public String getregtime() {
        return regtime;
    }

    public String gethome_province_name() {
        return home_province_name;
    }

    public String gethome_city_name() {
        return home_city_name;
    }


    /**
     * Setters do no trimming or checks; passing null replaces the "" default with null.
     */
    public void setUser(String user) {
        this.user = user;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setFromuser(String fromuser) {
        this.fromuser = fromuser;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHome_province(String home_province) {
        this.home_province = home_province;
    }

    public void setHome_city(String home_city) {
        this.home_city = home_city;
    }

    public void setNow_province(String now_province) {
        this.now_province = now_province;
    }

    public void setNow_city(String now_city) {
        this.now_city = now_city;
    }

    /**
     * regid, real_status and regtime have setters like the listed fields, so a caller can fill
     * them before parcelling.
     */
    public void setRegid(String regid) {
        this.regid = regid;
    }

    public void setReal_status(String real_status) {
        this.real_status = real_status;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public void setHome_province_name(String home_province_name) {
        this.home_province_name = home_province_name;
    }

    public void setHome_city_name(String home_city_name) {
        this.home_city_name = home_city_name;
    }


    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in declaration order; the Parcel constructor must read them back in
        // the same order, since a parcel holds no field names.
        dest.writeString(this.user);
        // Each value uses writeString, so null and "" stay distinct after the trip.
        dest.writeString(this.phone);
        dest.writeString(this.password);
        dest.writeString(this.code);
        dest.writeString(this.from);
        dest.writeString(this.fromuser);
        dest.writeString(this.headpic);
        dest.writeString(this.nickname);
        dest.writeString(this.home_province);
        dest.writeString(this.home_city);
        dest.writeString(this.now_province);
        dest.writeString(this.now_city);
        // New fields must be written and read at the same position in both methods; appending here
        // and at the end of the constructor keeps the two aligned.
        dest.writeString(this.regid);
        dest.writeString(this.real_status);
        dest.writeString(this.regtime);
        dest.writeString(this.home_province_name);
        dest.writeString(this.home_city_name);
    }

    /**
     * Field initialisers run before this body, so each field first holds "" and is then replaced
     * by readString; a field that was null when written comes back null.
     */
    protected UserRequestBean(Parcel in) {
        this.user = in.readString();
        this.phone = in.readString();
        this.password = in.readString();
        this.code = in.readString();
        this.from = in.readString();
        this.fromuser = in.readString();
        this.headpic = in.readString();
        this.nickname = in.readString();
        this.home_province = in.readString();
        this.home_city = in.readString();
        this.now_province = in.readString();
        this.now_city = in.readString();
        this.regid = in.readString();
        this.real_status = in.readString();
        this.regtime = in.readString();
        // The two _name fields are read last because writeToParcel writes them last.
        this.home_province_name = in.readString();
        this.home_city_name = in.readString();
    }

    /**
     * Android rebuilds instances through this static CREATOR, which calls the Parcel constructor;
     * newArray makes typed arrays of the given size.
     */
    public static final Creator<UserRequestBean> CREATOR = new Creator<UserRequestBean>() {
        @Override
        public UserRequestBean createFromParcel(Parcel source) {
            return new UserRequestBean(source);
        }

        @Override
        public UserRequestBean[] newArray(int size) {
            return new UserRequestBean[size];
        }
    };
}
