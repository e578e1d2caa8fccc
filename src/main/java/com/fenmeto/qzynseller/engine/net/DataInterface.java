/*
 * Turns a caller's parameter object and a numeric Idtag into a NoHttp request and sends it. Each
 * public goto method picks a URL and GET or POST from its Idtag. It often adds APP.token to a
 * RequestParams or JSON-encodes the object, then hands the pieces to gotoaBean, which builds a
 * RestRequestByNoHttp whose cancel sign is its URL. With a null callback the request runs
 * synchronously and its Response is returned. Otherwise the request joins the shared
 * APP.requestQueue under the what value, results flow through ResponseCallbackByNoHttp, and null
 * is returned. cancel and cancelAll act on that same queue.
 */
package com.fenmeto.qzynseller.engine.net;

import com.alibaba.fastjson.JSON;
import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.config.NetConfig;
import com.fenmeto.qzynseller.config.NetConstant;
import com.fenmeto.qzynseller.domian.interactor.OnResponseListener;
import com.fenmeto.qzynseller.ui.entity.net.request.RequestParams;
import com.fenmeto.qzynseller.ui.entity.net.response.ResponseBean;
import com.fenmeto.qzynseller.utils.ParamsUtil;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

/**
 * 程序简述：数据接口的总调配者，实现所有数据的分发--分发出去 执行网络请求--然后返回结果
 */

public class DataInterface {

    /**
     * Values for gotoaBean's first argument.
     */
    private static final int GET = 1;
    private static final int POST = 2;

    /**
     * 数据请求从此开始
     */
    public static Response<ResponseBean> gotonet(Object object, int Idtag, int what, OnResponseListener callback) {
        // Idtag selects the endpoint and also how object is read. Depending on the branch, object
        // is a phone number or id to wrap, a RequestParams to extend, a bean to JSON-encode, or
        // any object sent as it is.
        Response<ResponseBean> response = null;
        RestRequestByNoHttp call = null;
        // Tags 1 and 2 turn object into text with String.valueOf, so a number or a String both
        // work, and a null object is sent as the phone "null".
        if (Idtag == 1) {
            //是否为帮手
            RequestParams gm2 = new RequestParams();
            gm2.setPhone(String.valueOf(object));
            call = gotoaBean(POST, NetConfig.getISHELPER(), gm2);
        } else if (Idtag == 2) {
            //是否为卖家
            RequestParams gm2 = new RequestParams();
            gm2.setPhone(String.valueOf(object));
            call = gotoaBean(POST, NetConfig.getISSELLER(), gm2);
        } else if (Idtag == 3) {
            //登录
            call = gotoaBean(POST, NetConfig.getLOGIN(), object);
        } else if (Idtag == 4) {
            //注册
            call = gotoaBean(POST, NetConfig.getREGISTER(), object);
        } else if (Idtag == 41) {
            //忘记密码
            call = gotoaBean(POST, NetConfig.getForgetPassWord(), object);
        } else if (Idtag == 5) {
            //验证码
            call = gotoaBean(POST, NetConfig.getCODE(), object);
        } else if (Idtag == 51) {
            //登出
            call = gotoaBean(GET, NetConfig.logout(), null);
        } else if (Idtag == 6) {
            //添加商品第一步url
            String url = NetConfig.getADDCOMMODITY() + APP.token;
            // Here the token is appended to the URL text instead of being set as a parameter. The
            // request's cancel sign is therefore this token-bearing URL, and cancel must be given
            // that same string.
            call = gotoaBean(POST, url, object);
        } else if (Idtag == 7) {
            //分类选择---访问网络直接传入父类ID
            RequestParams gm2 = new RequestParams();
            gm2.setCategoryid(String.valueOf(object));
            // The category id comes from object, while img is fixed to "0" for every call through
            // this tag.
            gm2.setImg("0");//获取没有图片的
            call = gotoaBean(GET, NetConfig.getCATEGORY(), gm2);
        } else if (Idtag == 77) {
            //快递公司
            call = gotoaBean(GET, NetConfig.EXPRESS, object);
        } else if (Idtag == 8) {
            //省市中的：市
            RequestParams gm2 = new RequestParams();
            // object is stringified into the areaid field, the same way tags 1 and 2 fill the
            // phone field.
            gm2.setAreaid(String.valueOf(object));
            call = gotoaBean(GET, NetConfig.getAREA(), gm2);
        } else if (Idtag == 9) {
            //获取商品类型
            RequestParams gm2 = (RequestParams) object;
            // object must be a RequestParams: the cast fails on other types and setToken fails on null. The
            // caller's instance is modified, so the token stays on it after the call.
            gm2.setToken(APP.token);
            call = gotoaBean(GET, NetConfig.getCommodityType(), gm2);
        } else if (Idtag == 10) {
            //添加国家，品牌，类型
            String url = NetConfig.getNAME() + APP.token;
            // Same token-in-URL form as tag 6, with object sent unchanged as the POST body
            // parameters.
            call = gotoaBean(POST, url, object);
        } else if (Idtag == 11) {
            //保存配置，并关联上规格默认值
            String url = NetConfig.getCommodity_shelf() + APP.token;
            RequestParams gm2 = new RequestParams();
            // The whole object, whatever its type, is serialized by fastjson into one json
            // parameter, and the token travels only in the URL.
            gm2.setJson(JSON.toJSONString(object));
            call = gotoaBean(POST, url, gm2);
        } else if (Idtag == 12) {
            // Tags 9, 12, 16, 17, 19 and 20 share one shape: cast object to RequestParams, add the
            // token to the caller's instance, and send it by GET. The cast and null rules noted
            // for tag 9 hold for each of them.
            RequestParams gm2 = (RequestParams) object;
            gm2.setToken(APP.token);
            call = gotoaBean(GET, NetConfig.getCommodity_msg(), gm2);
        } else if (Idtag == 14) {
            //添加商品信息
            RequestParams gm2 = (RequestParams) object;
            RequestParams jsonParams = new RequestParams();
            // Same single json parameter as Idtag 11. object must be a RequestParams here.
            jsonParams.setJson(JSON.toJSONString(gm2));
            call = gotoaBean(POST, NetConfig.getCommodity_setdetail(), jsonParams);
        } else if (Idtag == 15) {
            //添加库存，价格
            RequestParams gm2 = (RequestParams) object;
            // Unlike the GET branches, tags 14 and 15 add no token. The json text holds only what
            // the caller put on gm2.
            RequestParams jsonParams = new RequestParams();
            jsonParams.setJson(JSON.toJSONString(gm2));
            call = gotoaBean(POST, NetConfig.getCommodity_addlog(), jsonParams);
        } else if (Idtag == 16) {
            //展示上架日志列表
            RequestParams gm2 = (RequestParams) object;
            gm2.setToken(APP.token);
            call = gotoaBean(GET, NetConfig.getShowLogList(), gm2);
        } else if (Idtag == 161) {
            //删除上架日志列表
            call = gotoaBean(POST, NetConfig.getShowLogdelete(), object);
        } else if (Idtag == 17) {
            //上架数据信息
            RequestParams gm2 = (RequestParams) object;
            gm2.setToken(APP.token);
            call = gotoaBean(GET, NetConfig.getLogContent(), gm2);
        } else if (Idtag == 18) {
            //删除商品
            call = gotoaBean(POST, NetConfig.Commodity_delete(), object);
        } else if (Idtag == 19) {
            //删除商品——sku
            RequestParams gm = (RequestParams) object;
            gm.setToken(APP.token);
            call = gotoaBean(GET, NetConfig.Commodity_delete_sku(), gm);
        } else if (Idtag == 20) {
            //删除商品——img
            RequestParams gm = (RequestParams) object;
            gm.setToken(APP.token);
            call = gotoaBean(GET, NetConfig.Commodity_delete_img(), gm);
        } else if (Idtag == 21) {
            //编辑商品
            call = gotoaBean(POST, NetConfig.Commodity_edit(), object);
        } else if (Idtag == 100) {
            //实名认证
            call = gotoaBean(POST, NetConfig.real(), object);
        } else if (Idtag == 101) {
            //获取实名认证信息
            call = gotoaBean(GET, NetConfig.getreal(), object);
        } else if (Idtag == 102) {
            //个人中心
            call = gotoaBean(GET, NetConfig.getinfo(), object);
        } else if (Idtag == 103) {
            //修改手机号
            call = gotoaBean(POST, NetConfig.change_phone(), object);
        } else if (Idtag == 104) {
            //修改回帖状态
            call = gotoaBean(POST, NetConfig.stop_reply(), object);
        } else if (Idtag == 105) {
            //修改注册信息
            call = gotoaBean(POST, NetConfig.updatereg(), object);
        }
        // On the synchronous path, the calling thread blocks until NoHttp returns the response or
        // error. The result skips ResponseCallbackByNoHttp, so no toast or "OUT" event is raised,
        // and the caller must check errorcode itself.
        if (callback == null) {
            response = NoHttp.startRequestSync(call);
        } else {
            // On the asynchronous path, the request joins the app-wide queue. what is echoed back
            // to the listener so one listener can tell concurrent requests apart. A server
            // errorcode of 1000 reaches the app as an EventBus "OUT" event rather than through
            // onSuccess.
            APP.requestQueue.add(what, call, new ResponseCallbackByNoHttp(callback));
        }
        // Null whenever a callback was given; the result then arrives only through the callback.
        return response;
    }

    /**
     * 请求"/Me/***"下的请求数据
     */
    public static Response<ResponseBean> gotoMeMsg(Object object,int Idtag,int what,OnResponseListener callback){
        RestRequestByNoHttp call = null;
        // Tag numbers restart in each goto method, so tag 1 here reaches a different endpoint from
        // tag 1 in gotonet or gotoHelper.
        if (Idtag == 1){
            /**商品数量*/
            call = gotoaBean(GET, NetConfig.Commodity_counts(), object);
        }else if (Idtag == 2){
            /**我的详情*/
            RequestParams gm2;
            // Without a caller object, a RequestParams with detail "0" is sent. A caller's RequestParams keeps
            // whatever detail it set.
            if (object==null){
                gm2 = new RequestParams();
                gm2.setDetail("0");
            }else{
                gm2 = (RequestParams) object;
            }
            // Runs for both the default and a caller's params, so a caller's object is modified
            // and keeps the token.
            gm2.setToken(APP.token);
            call = gotoaBean(GET, NetConfig.getMe_detail(), gm2);
        }else if (Idtag ==3){
            /**提交认证信息*/
            call = gotoaBean(POST, NetConfig.postReal(), object);
        }else if (Idtag == 4){
            /**获取省市中的：省*/
            call = gotoaBean(GET, NetConfig.getArea(), object);
        }else if (Idtag ==5){
            /**提交与卖家脱离关系申请*/
            call = gotoaBean(POST, NetConfig.postDetach(), object);
        }else if (Idtag ==6){
            /**提交与卖家合作申请*/
            call = gotoaBean(POST, NetConfig.postAttach(), object);
        }else if (Idtag ==7){
            /**卖家店铺仓库信息回显*/
            call = gotoaBean(GET, NetConfig.get_store(), object);
        }else if (Idtag ==8){
            /**卖家设置店铺仓库信息接口*/
            call = gotoaBean(POST, NetConfig.set_store(), object);
        }else if (Idtag ==9){
            /**服务数量*/
            call = gotoaBean(POST, NetConfig.services_count(), object);
        }else if (Idtag ==10){
            /**帮主--店铺信息设置接口回显*/
            RequestParams gm2 = (RequestParams) object;
            gm2.setToken(APP.token);
            call = gotoaBean(GET, NetConfig.get_storebyhelper(), gm2);
        }else if (Idtag ==11){
            /**帮主--店铺信息设置接口*/
            call = gotoaBean(POST, NetConfig.set_storebyhelper(), object);
        }
        // Same ending as gotonet: a synchronous result when callback is null, otherwise a queued
        // request and a null return. The later goto methods repeat this block unchanged.
        Response<ResponseBean> response = null;
        if (callback == null) {
            response = NoHttp.startRequestSync(call);
        } else {
            APP.requestQueue.add(what, call, new ResponseCallbackByNoHttp(callback));
        }
        return response;
    }

    /**
     * 卖家针对帮手端的操作
     */
    public static Response<ResponseBean> gotoHelperBySeller(Object object, int Idtag, int what, OnResponseListener callback) {
        // Every POST branch in this method passes object unchanged, so any token or other fields
        // must already be on it.
        RestRequestByNoHttp call = null;
        if (Idtag == 1) {
            //邀请帮助列表
            RequestParams gm = (RequestParams) object;
            gm.setToken(APP.token);
            // object is passed rather than gm, but both names refer to the same instance, so the
            // token set on gm is sent.
            call = gotoaBean(GET, NetConfig.getHelperMsgBySeller(), object);
        } else if (Idtag == 2) {
            //添加收藏
            RequestParams gm2 = (RequestParams) object;
            gm2.setToken(APP.token);
            call = gotoaBean(GET, NetConfig.getHelperMsgBySellerToCollect(), gm2);
        } else if (Idtag == 3) {
            //取消收藏
            RequestParams gm = (RequestParams) object;
            gm.setToken(APP.token);
            call = gotoaBean(GET, NetConfig.getHelperMsgBySellerToDelCollect(), gm);
        } else if (Idtag == 4) {
            //获取卖家收藏
            RequestParams gm2 = (RequestParams) object;
            gm2.setToken(APP.token);
            // As in tag 1, gm2 and object are one instance, so the token added to gm2 goes out
            // with the request.
            call = gotoaBean(GET, NetConfig.getHelperMsgBySellerTofavorite(), object);
        } else if (Idtag == 5) {
            //邀请帮手
            call = gotoaBean(POST, NetConfig.getHelperMsgBySellerToInvite(), object);
        } else if (Idtag == 6) {
            //邀请记录
            RequestParams gm2 = (RequestParams) object;
            gm2.setToken(APP.token);
            call = gotoaBean(GET, NetConfig.invite_log(), gm2);
        } else if (Idtag == 7) {
            //取消邀请
            call = gotoaBean(POST, NetConfig.cancel_invite(), object);
        } else if (Idtag == 8) {
            //我的帮手
            call = gotoaBean(GET, NetConfig.my_helper(), object);
        } else if (Idtag == 9) {
            //终止合作关系
            call = gotoaBean(POST, NetConfig.stop(), object);
        } else if (Idtag == 10) {
            //合作记录
            RequestParams gm2 = (RequestParams) object;
            gm2.setToken(APP.token);
            call = gotoaBean(GET, NetConfig.partner_log(), gm2);
        } else if (Idtag == 11) {
            //合作详情
            RequestParams gm2 = (RequestParams) object;
            gm2.setToken(APP.token);
            call = gotoaBean(GET, NetConfig.details_seller(), gm2);
        } else if (Idtag == 12) {
            //申请续费
            call = gotoaBean(POST, NetConfig.renewal(), object);
        } else if (Idtag == 13) {
            //帮手记录
            RequestParams gm2 = (RequestParams) object;
            gm2.setToken(APP.token);
            call = gotoaBean(GET, NetConfig.helper_log(), gm2);
        } else if (Idtag == 14) {
            //当前帮手是否评分
            call = gotoaBean(GET, NetConfig.is_score(), object);
        } else if (Idtag == 15) {
            //帮手评分
            call = gotoaBean(POST, NetConfig.helper_score(), object);
        } else if (Idtag == 16) {
            //获取关于我们
            call = gotoaBean(GET, NetConfig.farmer_msg(), object);
        } else if (Idtag == 17) {
            //店铺商品数量
            call = gotoaBean(POST, NetConfig.goodsCount(), object);
        }
        Response<ResponseBean> response = null;
        if (callback == null) {
            response = NoHttp.startRequestSync(call);
        } else {
            APP.requestQueue.add(what, call, new ResponseCallbackByNoHttp(callback));
        }
        return response;
    }

    public static Response<ResponseBean> gotoHelperBySellerToMsg(Object object, int Idtag, int what, OnResponseListener callback) {
        RestRequestByNoHttp call = null;
        // Only tag 1 adds the token. Tags 2 and 3 build the same GET request to the weekly URL
        // from object as it is, so only the what value can tell their results apart.
        if (Idtag == 1) {
            //卖家邀请
            RequestParams gm = (RequestParams) object;
            gm.setToken(APP.token);
            call = gotoaBean(GET, NetConfig.seller_invite(), gm);
        } else if (Idtag == 2) {
            //周报查询
            call = gotoaBean(GET, NetConfig.weekly(), object);
        } else if (Idtag == 3) {
            //周报查询
            call = gotoaBean(GET, NetConfig.weekly(), object);
        }
        Response<ResponseBean> response = null;
        if (callback == null) {
            response = NoHttp.startRequestSync(call);
        } else {
            APP.requestQueue.add(what, call, new ResponseCallbackByNoHttp(callback));
        }
        return response;
    }

    /**
     * 订单列表
     */
    public static Response<ResponseBean> gotoOrderNet(Object object, int Idtag, int what, OnResponseListener callback) {
        RestRequestByNoHttp call = null;
        // Tags are tested top to bottom, mixing NetConstant values with literal numbers. If a
        // NetConstant value equals 2 or one of 23 to 28, the earlier branch takes that tag and the
        // later one is not reached.
        if (Idtag == NetConstant.ORDER_LIST) {
            /**待处理的订单*/
            call = gotoaBean(GET, NetConfig.getOrderList(), object);
        } else if (Idtag == 2) {
            /**已完成的订单*/
            call = gotoaBean(GET, NetConfig.getOrderListFinished(), object);
        } else if (Idtag == NetConstant.ORDER_DETAILS) {
            /**订单，商品详情接口*/
            call = gotoaBean(GET, NetConfig.getOrderDetails(), object);
        } else if (Idtag == NetConstant.NOTIFY_TO_PAY) {
            /**催付*/
            call = gotoaBean(POST, NetConfig.notifyToPay(), object);
        } else if (Idtag == NetConstant.TYPE_SUBMIT_EXPRESS_INFORMATION) {
            /**发货*/
            call = gotoaBean(POST, NetConfig.sendTo(), object);
        } else if (Idtag == 23) {
            /**回帖列表*/
            call = gotoaBean(POST, NetConfig.replyPage(), object);
        } else if (Idtag == 24) {
            /**回帖详情*/
            call = gotoaBean(POST, NetConfig.commentDetail(), object);
        } else if (Idtag == 25) {
            /**回复和取消*/
            call = gotoaBean(POST, NetConfig.reply(), object);
        } else if (Idtag == 26) {
            /**售后列表*/
            call = gotoaBean(GET, NetConfig.afterSale(), object);
        } else if (Idtag == 27) {
            /**售后详情接口*/
            call = gotoaBean(GET, NetConfig.afterSaleDetails(), object);
        } else if (Idtag == 28) {
            /** 提交同意否决信息*/
            call = gotoaBean(POST, NetConfig.suretorefound(), object);
        }
        Response<ResponseBean> response = null;
        if (callback == null) {
            response = NoHttp.startRequestSync(call);
        } else {
            APP.requestQueue.add(what, call, new ResponseCallbackByNoHttp(callback));
        }
        return response;
    }

    /**
     * 获取消息列表和订阅等
     */
    public static Response<ResponseBean> gotoMsg(Object object, int Idtag, int what, OnResponseListener callback) {
        RestRequestByNoHttp call = null;
        // All four tags here use GET and pass object unchanged, so paging or token fields must
        // already be set by the caller.
        if (Idtag == 1) {
            /**获取消息个数*/
            call = gotoaBean(GET, NetConfig.msg_count(), object);
        } else if (Idtag == 2) {
            /**版本更新*/
            call = gotoaBean(GET, NetConfig.version(), object);
        } else if (Idtag == 3) {
            /**消息列表*/
            call = gotoaBean(GET, NetConfig.order_msg(), object);
        } else if (Idtag == 4) {
            /**售后消息*/
            call = gotoaBean(GET, NetConfig.after_msg(), object);
        }
        Response<ResponseBean> response = null;
        if (callback == null) {
            response = NoHttp.startRequestSync(call);
        } else {
            APP.requestQueue.add(what, call, new ResponseCallbackByNoHttp(callback));
        }
        return response;
    }

    /**
     * 请求有帮手账号才能有的数据
     */
    public static Response<ResponseBean> gotoHelper(Object object, int Idtag, int what, OnResponseListener callback) {
        RestRequestByNoHttp call = null;
        // The POST tags 1, 7, 9, 12 and 14 pass object unchanged. Tag 15 also sends object as it
        // is. The other GET tags cast object and add the token.
        if (Idtag == 1) {
            //帮手设置店铺信息
            call = gotoaBean(POST, NetConfig.set_helper(), object);
        } else if (Idtag == 2) {
            //帮主图集删除
            RequestParams gm2 = (RequestParams) object;
            gm2.setToken(APP.token);
            call = gotoaBean(GET, NetConfig.del_helper_img(), gm2);
        } else if (Idtag == 3) {
            //帮主关于我的里面的店铺信息的参数设置回显
            RequestParams gm = (RequestParams) object;
            gm.setToken(APP.token);
            // gm and object are the same instance, so passing object still sends the token set on
            // gm.
            call = gotoaBean(GET, NetConfig.store(), object);
        } else if (Idtag == 4) {
            //我的服务
            RequestParams gm2 = (RequestParams) object;
            gm2.setToken(APP.token);
            call = gotoaBean(GET, NetConfig.my_services(), gm2);
        } else if (Idtag == 6) {
            //帮主消息——邀请记录
            RequestParams gm = (RequestParams) object;
            gm.setToken(APP.token);
            call = gotoaBean(GET, NetConfig.msg_invite(), gm);
        } else if (Idtag == 7) {
            //回复邀请
            call = gotoaBean(POST, NetConfig.invite_reply(), object);
        } else if (Idtag == 8) {
            //卖家列表
            RequestParams gm2 = (RequestParams) object;
            gm2.setToken(APP.token);
            call = gotoaBean(GET, NetConfig.seller_list(), gm2);
        } else if (Idtag == 9) {
            //帮手终止关系
            call = gotoaBean(POST, NetConfig.helper_stop(), object);
        } else if (Idtag == 10) {
            //合作关系消息
            RequestParams gm2 = (RequestParams) object;
            gm2.setToken(APP.token);
            call = gotoaBean(GET, NetConfig.message_stop(), gm2);
        } else if (Idtag == 12) {
            //选择卖家
            call = gotoaBean(POST, NetConfig.select_seller(), object);
        } else if (Idtag == 13) {
            //我服务的卖家
            RequestParams gm2 = (RequestParams) object;
            gm2.setToken(APP.token);
            // As in tag 3, the token set on gm2 is sent because gm2 and object refer to the same
            // instance.
            call = gotoaBean(GET, NetConfig.my_services_seller(), object);
        } else if (Idtag == 14) {
            //回复续费
            call = gotoaBean(POST, NetConfig.renewal_reply(), object);
        } else if (Idtag == 15) {
            //首页
            call = gotoaBean(GET, NetConfig.home(), object);
        } else if (Idtag == 16) {
            //分享
            RequestParams gm2 = (RequestParams) object;
            gm2.setToken(APP.token);
            call = gotoaBean(GET, NetConfig.share(), gm2);
        } else if (Idtag == 17) {
            //上架商品，置顶
            RequestParams gm2 = (RequestParams) object;
            gm2.setToken(APP.token);
            call = gotoaBean(GET, NetConfig.top(), gm2);
        } else if (Idtag == 18) {
            //管理员消息
            RequestParams gm2 = (RequestParams) object;
            gm2.setToken(APP.token);
            call = gotoaBean(GET, NetConfig.admin(), gm2);
        } else if (Idtag == 19) {
            //系统消息
            RequestParams gm2 = (RequestParams) object;
            gm2.setToken(APP.token);
            call = gotoaBean(GET, NetConfig.system(), gm2);
        }
        Response<ResponseBean> response = null;
        if (callback == null) {
            response = NoHttp.startRequestSync(call);
        } else {
            APP.requestQueue.add(what, call, new ResponseCallbackByNoHttp(callback));
        }
        return response;
    }

    /**
     * 重新组装数据
     *
     * @param method 请求方式
     * @param url    数据的请求地址
     * @param object 添加的自定义类的对象
     * @return returnType ：RestRequestByNoHttp           类型
     */
    private static RestRequestByNoHttp gotoaBean(int method, String url, Object object) {
        // method is the HTTP method, GET or POST. Any other value returns null.
        // Both branches flatten object into request parameters with ParamsUtil.transBean2Map.
        RestRequestByNoHttp call = null;
        // The two cases differ only in RequestMethod. Any other method value leaves call null.
        switch (method) {
            case GET:
                //get请求
                call = new RestRequestByNoHttp(url, RequestMethod.GET);
                // object is null when gotonet's logout tag 51 calls this, and a RequestParams or
                // caller bean otherwise.
                call.add(ParamsUtil.transBean2Map(object));
                // The cancel sign is the exact URL, so all queued requests to one URL share a sign
                // and a single cancel call stops them together.
                call.setCancelSign(url);
                break;
            case POST:
                //post请求
                call = new RestRequestByNoHttp(url, RequestMethod.POST);
                call.add(ParamsUtil.transBean2Map(object));
                call.setCancelSign(url);
                break;
        }
        return call;
    }

    /**
     * 根据指定的请求标识取消请求
     *
     * @param sign 请求标识
     */
    public static void cancel(String sign) {
        // sign must be the URL that gotoaBean received. For gotonet tags 6, 10 and 11, that URL
        // includes APP.token.
        APP.requestQueue.cancelBySign(sign);
    }

    /**
     * 取消所有请求
     */
    public static void cancelAll() {
        // Cancels every request on the app-wide queue, whichever goto method added it.
        APP.requestQueue.cancelAll();
    }

}
