/*
 * One bean serves two server shapes, the user profile and the helper profile, so any single
 * response fills only its own subset of fields. Fields a response does not fill keep Java
 * defaults: null for strings and lists, 0 for ints and 0.0 for score. So a missing real_status
 * reads as 0, the not-verified value. Nothing in this class sets the inherited itemType, so
 * getItemType returns 0 unless it is filled from outside. Image holds one entry of content_image.
 */
package com.fenmeto.qzynseller.ui.entity;

import com.fenmeto.qzynseller.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户资料 / 扶农师资料
 * 个人资料 (user/getinfo) : headpic, nickname, sex, home_province_name, home_city_name, phone,
 * is_weixin, is_qq, is_weibo, real_status
 * 扶农师 (helper/store, helper/details, helper/favorite, user/my_services) : helperid, headpic,
 * nickname, level, real_status, score, phone, is_invite, is_favorite, now_seller, history_seller,
 * sales, profit, month, all_service, content, home_province_name, home_city_name, content_image
 * 存在 ACache 的 "userinfo" 下, 也放进 Intent / Bundle, 所以要 Serializable.
 */
public class UserDataBean extends MultiItemEntity implements Serializable {

    /**
     * Listed only for the helper endpoints, so it stays null for a plain user profile.
     */
    private String helperid;
    private String nickname;
    private String headpic;
    private String phone;
    /**
     * 1 男, 2 女
     */
    private int sex;
    /**
     * 认证状态: 0 未认证, 1 审核中, 2 已认证, 3 未通过
     */
    private int real_status;
    /**
     * Write-only here: there is a setter but no getter.
     */
    private String real_name;
    /**
     * Only setters exist for home_province and home_city; readers use home_province_name and
     * home_city_name.
     */
    private String home_province;
    private String home_city;
    private String home_province_name;
    private String home_city_name;
    /**
     * 第三方绑定: 0 未绑定, 1 已绑定
     */
    private int is_weixin;
    /**
     * is_qq and is_weibo use the same 0/1 meaning as is_weixin.
     */
    private int is_qq;
    private int is_weibo;
    /**
     * level and score come only from helper responses and stay 0 otherwise.
     */
    private int level;
    private float score;
    /**
     * 总销量
     */
    private int sales;
    /**
     * 服务农户数
     */
    private int all_service;
    /**
     * 当前服务农户
     */
    private int now_seller;
    /**
     * 历史服务农户
     */
    private int history_seller;
    /**
     * 最短合作周期 (月)
     */
    private int month;
    /**
     * 分成比例 (%)
     */
    private int profit;
    private String content;
    /**
     * Null when the response has no images. getContent_image returns this list itself, not a copy.
     */
    private List<Image> content_image;
    /**
     * 1 已收藏
     */
    private int is_favorite;
    /**
     * 1 可以邀请
     */
    private int is_invite;

    public String getHelperid() {
        return helperid;
    }

    public void setHelperid(String helperid) {
        this.helperid = helperid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getReal_status() {
        return real_status;
    }

    public void setReal_status(int real_status) {
        this.real_status = real_status;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setHome_province(String home_province) {
        this.home_province = home_province;
    }

    public void setHome_city(String home_city) {
        this.home_city = home_city;
    }

    public String getHome_province_name() {
        return home_province_name;
    }

    public void setHome_province_name(String home_province_name) {
        this.home_province_name = home_province_name;
    }

    public String getHome_city_name() {
        return home_city_name;
    }

    public void setHome_city_name(String home_city_name) {
        this.home_city_name = home_city_name;
    }

    public int getIs_weixin() {
        return is_weixin;
    }

    public void setIs_weixin(int is_weixin) {
        this.is_weixin = is_weixin;
    }

    public int getIs_qq() {
        return is_qq;
    }

    public void setIs_qq(int is_qq) {
        this.is_qq = is_qq;
    }

    public int getIs_weibo() {
        return is_weibo;
    }

    public void setIs_weibo(int is_weibo) {
        this.is_weibo = is_weibo;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Returns 0.0 when the response carried no score.
     */
    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public int getAll_service() {
        return all_service;
    }

    public void setAll_service(int all_service) {
        this.all_service = all_service;
    }

    public int getNow_seller() {
        return now_seller;
    }

    public void setNow_seller(int now_seller) {
        this.now_seller = now_seller;
    }

    public int getHistory_seller() {
        return history_seller;
    }

    public void setHistory_seller(int history_seller) {
        this.history_seller = history_seller;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    /**
     * A value of 30 means a 30% share.
     */
    public int getProfit() {
        return profit;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Image> getContent_image() {
        return content_image;
    }

    public void setContent_image(List<Image> content_image) {
        this.content_image = content_image;
    }

    public int getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public int getIs_invite() {
        return is_invite;
    }

    public void setIs_invite(int is_invite) {
        this.is_invite = is_invite;
    }

    /**
     * 扶农师介绍图片
     * src : 图片地址
     * id : 图片id (删除时用)
     */
    public static class Image implements Serializable {
        /**
         * Image must be Serializable because serializing the bean also serializes every element of
         * content_image.
         */
        private String src;
        private String id;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
