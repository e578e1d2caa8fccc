/*
 * Holds string parameters, plus a few lists, for many different requests, with each caller filling
 * only the fields it needs and leaving the rest null. Most fields have a capitalised getter and an
 * all-lowercase one that return the same value, plus a capitalised setter; store_name, seller,
 * regid, jsonlist, manner, frequency, quality and sellerid have only the lowercase getter. Fields
 * are declared in several blocks spread through the class, which Java permits because methods may
 * use fields declared below them. The steps list lets one instance carry nested instances of the
 * same type.
 */
package com.fenmeto.qzynseller.ui.entity.net.request;

import java.util.List;

public class RequestParams {
    /**
     * Set together with value by the two-argument constructor; the other fields stay null in that
     * case.
     */
    private String type;//登录账号类型
    private String value;//登录账号值
    private String id;
    private String token;//登录秘钥
    private String goodsid;//发布商品成功后反馈的商品id
    private String phone;//用户注册手机号
    private String categoryid;//商品类目id
    private String areaid; //销售地区id
    private String json;  //基本信息
    private String content;  //商品描述信息
    private String logid; //商品流通日志id
    private String step;
    private String start;
    private String img;

    /**
     * Each Image wraps one img string, so this list carries several images where the img field
     * above carries one.
     */
    private List<Image> image;

    /**
     * Holds nested RequestParams of this same class; each entry has its own full set of fields,
     * and nothing here limits how deep the nesting goes.
     */
    private List<RequestParams> steps;

    /**
     * marketed_at is declared far below; this lowercase getter and getMarketed_at both return it.
     */
    public String getmarketed_at() {
        return marketed_at;
    }

    /**
     * store_name is read only through this lowercase getter; setStore_name is its only writer.
     */
    public String getstore_name() {
        return store_name;
    }

    public String getregid() {
        return regid;
    }

    /**
     * Returns the list object itself, so changes a caller makes to it also show in this instance.
     */
    public List<String> getjsonlist() {
        return jsonlist;
    }

    public String getseller() {
        return seller;
    }

    /**
     * manner, frequency and quality are each written by a setter here and read only by the
     * lowercase getters that follow.
     */
    public void setManner(String manner) {
        this.manner = manner;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getmanner() {
        return manner;
    }

    public String getfrequency() {
        return frequency;
    }

    public String getquality() {
        return quality;
    }

    /**
     * itemid and commentid each have a lowercase getter here and a capitalised one further down.
     */
    public String getitemid() {
        return itemid;
    }

    public String getcommentid() {
        return commentid;
    }

    /**
     * sellerid is distinct from the seller field; each has its own setter and lowercase getter.
     */
    public String getsellerid() {
        return sellerid;
    }

    public void setSellerid(String sellerid) {
        this.sellerid = sellerid;
    }

    public String getpactid() {
        return pactid;
    }

    /**
     * The three express fields are read here in lowercase and again by capitalised getters placed
     * next to their setters.
     */
    public String getexpressname() {
        return expressname;
    }

    public String getexpresscode() {
        return expresscode;
    }

    public String getexpresscom() {
        return expresscom;
    }

    public String getmessageid() {
        return messageid;
    }

    public String getreply() {
        return reply;
    }

    public String gethelperid() {
        return helperid;
    }

    public String getpage() {
        return page;
    }

    public String getrank() {
        return rank;
    }

    public String getorder() {
        return order;
    }

    /**
     * Lowercase getters for the five return fields; the capitalised getter and setter pairs near
     * the end hold the same values.
     */
    public String getreturn_provinceid() {
        return return_provinceid;
    }

    public String getreturn_cityid() {
        return return_cityid;
    }

    public String getreturn_areaid() {
        return return_areaid;
    }

    public String getreturn_name() {
        return return_name;
    }

    public String getreturn_phone() {
        return return_phone;
    }

    public String getmonth() {
        return month;
    }

    public String getprofit() {
        return profit;
    }

    public String getcontent_image() {
        return content_image;
    }

    public String getstatus() {
        return status;
    }

    public String getprovince() {
        return province;
    }

    public String getcity() {
        return city;
    }

    public String getaddress() {
        return address;
    }

    public String getoutput() {
        return output;
    }

    public String getarea() {
        return area;
    }

    /**
     * From here to getcontent the lowercase getters mirror the capitalised ones near the end of
     * the class for the fields declared at the top.
     */
    public String getid() {
        return id;
    }

    public String gettype() {
        return type;
    }

    public String getvalue() {
        return value;
    }

    public String gettoken() {
        return token;
    }

    public String getgoodsid() {
        return goodsid;
    }

    public String getphone() {
        return phone;
    }

    public String getcategoryid() {
        return categoryid;
    }

    public String getareaid() {
        return areaid;
    }

    public String getjson() {
        return json;
    }

    public String getcontent() {
        return content;
    }

    /**
     * Second block of fields; like the first, each starts null because the class gives no field a
     * default.
     */
    private String itemid;
    private String commentid;
    private String seller;
    private String sellerid;
    private String pactid;
    private String expressname;
    private String expresscode;
    private String expresscom;
    private String messageid;
    private String reply;
    private String helperid;
    private String page;
    private String rank;
    private String order;

    private String manner;
    private String frequency;
    private String quality;


    /**
     * regid is written only by setRegid and read only by getregid.
     */
    private String regid;

    /**
     * A list of strings kept apart from the single json string; setJsonlist stores the caller's
     * list itself.
     */
    private List<String> jsonlist;
    /**
     * real_name is set by setReal_name and read by both getReal_name and getreal_name.
     */
    private String real_name;

    private String number;//身份证号码
    private String image_idcard;// 身份证正面照
    private String image_land;// 营业执照正面照
    private String category;

    private String status;//退换货状态

    /**
     * Capitalised getters for the verification fields; getnumber, getimage_idcard, getimage_land
     * and getcategory near the end return the same values.
     */
    public String getNumber() {
        return number;
    }

    public String getImage_idcard() {
        return image_idcard;
    }

    public String getImage_land() {
        return image_land;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Same value as getpage above; the two can be used interchangeably.
     */
    public String getPage() {
        return page;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getRank() {
        return rank;
    }

    public String getHelperid() {
        return helperid;
    }

    public void setHelperid(String helperid) {
        this.helperid = helperid;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getOrder() {
        return order;
    }

    public String getMessageid() {
        return messageid;
    }

    public String getReply() {
        return reply;
    }

    public String getPactid() {
        return pactid;
    }

    public void setPactid(String pactid) {
        this.pactid = pactid;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * Setters for the fields declared at the top begin here; they store the argument as given,
     * null included.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Getter and setter for commentid placed together; getcommentid above returns the same field.
     */
    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setImage_idcard(String image_idcard) {
        this.image_idcard = image_idcard;
    }

    public void setImage_land(String image_land) {
        this.image_land = image_land;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getExpresscom() {
        return expresscom;
    }

    public void setExpresscom(String expresscom) {
        this.expresscom = expresscom;
    }

    public String getExpressname() {
        return expressname;
    }

    public void setExpressname(String expressname) {
        this.expressname = expressname;
    }

    public String getExpresscode() {
        return expresscode;
    }

    public void setExpresscode(String expresscode) {
        this.expresscode = expresscode;
    }

    /**
     * img holds one string while setImage takes the whole Image list; the two are separate and
     * neither updates the other.
     */
    public void setImg(String img) {
        this.img = img;
    }

    public void setImage(List<Image> image) {
        this.image = image;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show up in this instance.
     */
    public void setSteps(List<RequestParams> steps) {
        this.steps = steps;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    /**
     * Writes imgUrl, whose lowercase getter is spelled getimgurl rather than following the field
     * name's case.
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * code through detail are set in a row here and read back in the same order after getImgUrl.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setNew_phone(String new_phone) {
        this.new_phone = new_phone;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostfee(String postfee) {
        this.postfee = postfee;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    /**
     * conent is its own field, separate from content; setting one leaves the other as it was.
     */
    public void setConent(String conent) {
        this.conent = conent;
    }

    public void setHome_province(String home_province) {
        this.home_province = home_province;
    }

    public void setHome_city(String home_city) {
        this.home_city = home_city;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    /**
     * status is read by getStatus and getstatus and written by setStatus further down.
     */
    public String getStatus() {
        return status;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getContent_image() {
        return content_image;
    }

    public void setContent_image(String content_image) {
        this.content_image = content_image;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Capitalised getters for the first block of fields; their lowercase twins sit between getid
     * and getcontent and after setItemid.
     */
    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getToken() {
        return token;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public String getPhone() {
        return phone;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public String getAreaid() {
        return areaid;
    }

    public String getJson() {
        return json;
    }

    public String getContent() {
        return content;
    }

    public String getLogid() {
        return logid;
    }

    public String getStep() {
        return step;
    }

    public String getStart() {
        return start;
    }

    public String getImg() {
        return img;
    }

    /**
     * Returns the list of Image wrappers as stored; null until setImage is called.
     */
    public List<Image> getImage() {
        return image;
    }

    public List<RequestParams> getSteps() {
        return steps;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCode() {
        return code;
    }

    public String getNew_phone() {
        return new_phone;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getName() {
        return name;
    }

    public String getPostfee() {
        return postfee;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getClassid() {
        return classid;
    }

    public String getConent() {
        return conent;
    }

    public String getHome_province() {
        return home_province;
    }

    public String getHome_city() {
        return home_city;
    }

    public String getDetail() {
        return detail;
    }

    public String getReal_name() {
        return real_name;
    }

    /**
     * output, area, province, city and address are read here and through the lowercase getters
     * above; their setters sit after the last field block.
     */
    public String getOutput() {
        return output;
    }

    public String getArea() {
        return area;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Return fields are read and written in pairs here, getter then setter; the lowercase getters
     * for them appear near the top.
     */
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

    /**
     * Third block of fields, used by the setters and getters above it; none has a default value.
     */
    private String store_name;//	商家店铺名

    private String imgUrl;//图片
    private String code;
    private String new_phone;//新手机号
    private String orderid; //订单id
    private String name;  //名字
    private String postfee; //邮资
    private String typeid;
    private String classid;
    private String conent;//介绍
    private String home_province;//家所在地
    private String home_city;
    private String detail;//	详细地址

    private String province;//省
    private String city;//市
    private String address;//通信地址

    private String output;

    private String area;

    private String return_provinceid;//退换货地区
    private String return_cityid;
    private String return_areaid;
    private String return_name;//退货人
    private String return_phone;//退货电话
    /**
     * marketed_at is read by getmarketed_at at the top and getMarketed_at below, and written by
     * setMarketed_at.
     */
    private String marketed_at;

    /**
     * month, profit and content_image each have a lowercase getter, a capitalised getter and a
     * setter.
     */
    private String month;
    private String profit;
    private String content_image;


    public void setOutput(String output) {
        this.output = output;
    }

    public void setArea(String area) {
        this.area = area;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    /**
     * regid has no capitalised getter; getregid at the top is its only reader.
     */
    public void setRegid(String regid) {
        this.regid = regid;
    }

    /**
     * Capitalised getter for itemid; getitemid at the top returns the same field.
     */
    public String getItemid() {
        return itemid;
    }

    public void setMarketed_at(String marketed_at) {
        this.marketed_at = marketed_at;
    }

    public String getMarketed_at() {
        return marketed_at;
    }

    /**
     * Keeps the caller's list object as is; passing null clears it.
     */
    public void setJsonlist(List<String> jsonlist) {
        this.jsonlist = jsonlist;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    /**
     * From here on, lowercase getters return the same fields as their capitalised counterparts;
     * none transforms the value.
     */
    public String getlogid() {
        return logid;
    }

    public String getstep() {
        return step;
    }

    public String getstart() {
        return start;
    }

    public String getimg() {
        return img;
    }

    public List<Image> getimage() {
        return image;
    }

    public List<RequestParams> getsteps() {
        return steps;
    }

    /**
     * Named getimgurl, all lowercase, while the field and other getter are imgUrl and getImgUrl;
     * it returns the same value.
     */
    public String getimgurl() {
        return imgUrl;
    }

    public String getcode() {
        return code;
    }

    public String getnew_phone() {
        return new_phone;
    }

    public String getorderid() {
        return orderid;
    }

    public String getname() {
        return name;
    }

    public String getpostfee() {
        return postfee;
    }

    public String gettypeid() {
        return typeid;
    }

    public String getclassid() {
        return classid;
    }

    public String getconent() {
        return conent;
    }

    public String gethome_province() {
        return home_province;
    }

    public String gethome_city() {
        return home_city;
    }

    public String getdetail() {
        return detail;
    }

    public String getreal_name() {
        return real_name;
    }

    public String getnumber() {
        return number;
    }

    public String getimage_idcard() {
        return image_idcard;
    }

    public String getimage_land() {
        return image_land;
    }

    public String getcategory() {
        return category;
    }

    /**
     * Leaves every field null; callers set only what their request needs.
     */
    public RequestParams() {
    }

    /**
     * Fills only type and value; the other fields stay null.
     */
    public RequestParams(String type, String value) {
        this.type = type;
        this.value = value;
    }
}
