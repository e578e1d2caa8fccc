/*
 * Builds the app's HTTP endpoint URLs as strings on one base host. Most methods choose the first
 * path segment each time they are called: helper when APP.type equals 1111, and seller for any
 * other value. So the same method gives a different path once the type changes. Many then add a
 * token query parameter read from APP.token at that moment, a few end in an empty token= for the
 * caller to fill, and the rest carry no query. Other methods and the public fields fix the segment
 * to seller, helper, buyer or home whatever the type is.
 */
package com.fenmeto.qzynseller.config;

import com.fenmeto.qzynseller.APP;

/**
 * Has no instance members, so callers use the static members directly. Reading any of them first
 * runs the static initializers in text order.
 */
public class NetConfig {
    /**
     * HOST must stay declared above the fields that use it. Static initializers run in text order.
     * Reassigning HOST later changes only method-built URLs, not ISSELLER, ISHELPER, CATEGORY,
     * AREA or EXPRESS. The system property seller.host replaces the default (runs and tests here).
     */
    private static String HOST = System.getProperty("seller.host", "https://api.seller-app.example");

    // User
    public static String ISSELLER = HOST + "/seller/login/isseller";
    /**
     * Built once at class load and fixed to the helper segment, whatever APP.type holds later. The
     * field is public and not final, so code elsewhere can replace it, and the getter then returns
     * the new value.
     */
    public static String ISHELPER = HOST + "/helper/login/ishelper";
    public static String getISHELPER() {
        return ISHELPER;
    }
    public static String getISSELLER() {
        return ISSELLER;
    }
    public static String getLOGIN() {
        // Only the exact value 1111 picks helper, and any other value picks seller. With type 1111
        // this returns HOST + /helper/login, otherwise HOST + /seller/login, with no token added.
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/login";
    }
    public static String getREGISTER() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/login/reg";
    }
    public static String getCODE() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/login/getcode";
    }
    public static String getForgetPassWord() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/login/findBack";
    }
    public static String getADDCOMMODITY() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        // Ends in an empty token= parameter and never reads APP.token, so the returned text
        // carries no token value; whatever follows comes from the caller. getNAME and
        // getCommodity_shelf end the same way.
        return HOST + "/" + usertype + "/goods/createGoods?token=";
    }
    public static String getNAME() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/user/setinfo?token=";
    }
    public static String getCommodityType() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/goods/data";
    }
    public static String getCommodity_shelf() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/goods/shelf?token=";
    }
    //获取农户商品
    public static String getCommodity_msg() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        // Has no query string at all, so any token or id this endpoint takes is not part of the
        // URL built here.
        return HOST + "/" + usertype + "/goods/details";
    }
    public static String getCommodity_setdetail() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        // Reads APP.token on every call, so a token set after this class loads still reaches the
        // URL. A null token would be joined as the four letters null, as Java string concatenation
        // does.
        return HOST + "/" + usertype + "/goods/setdetail?token=" + APP.token;
    }
    public static String getCommodity_addlog() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/goods/addGoodsLog?token=" + APP.token;
    }
    public static String getShowLogList() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/goods/loglist";
    }
    public static String getLogContent() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/goods/showlog";
    }
    public static String logout() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/user/logout?token=" + APP.token;
    }
    /**
     * Returns the same string as postReal(), since both build the user/real path with the token.
     */
    public static String real() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/user/real?token=" + APP.token;
    }

    public static String getShowLogdelete() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/goods/deleteLog?token=" + APP.token;
    }

    public static String Commodity_edit() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/goods/edit?token=" + APP.token;
    }

    //    删除商品
    public static String Commodity_delete() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/goods/delete?token=" + APP.token;
    }
    public static String Commodity_delete_sku() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        // Unlike delete and edit just above, the sku and image deletion paths take no token in the
        // URL.
        return HOST + "/" + usertype + "/goods/delete_sku";
    }
    public static String Commodity_delete_img() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/goods/delete_img";
    }

    /**
     * Builds exactly the URL that goodsCount() builds further down.
     */
    public static String Commodity_counts() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/user/goods_count?token=" + APP.token;
    }

    public static String getreal() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/user/getreal?token=" + APP.token;
    }
    public static String postReal() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/user/real?token=" + APP.token;
    }
    public static String getinfo() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/user/getinfo?token=" + APP.token;
    }

    public static String getMe_detail() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        // Same path as getreal() but without the token parameter.
        return HOST + "/" + usertype + "/user/getreal";
    }

    public static String change_phone() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/user/change_phone?token=" + APP.token;
    }
    public static String postDetach() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/user/detach?token=" + APP.token;
    }

    public static String postAttach() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/user/attach?token=" + APP.token;
    }

    public static String stop_reply() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/pact/stop_reply?token=" + APP.token;
    }

    public static String updatereg() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/user/updatereg?token=" + APP.token;
    }

    /**
     * Declared far below HOST yet still sees its value, because HOST's initializer runs first. It
     * is computed once, so later changes to APP.type never affect it.
     */
    public static String CATEGORY = HOST + "/home/public/category";
    public static String getCATEGORY() {
        return CATEGORY;
    }

    /**
     * Holds the same text that getArea() builds, as long as HOST is unchanged.
     */
    public static String AREA = HOST + "/home/public/area";
    public static String getAREA() {
        return AREA;
    }

    /**
     * Has no getter here, unlike CATEGORY and AREA, so readers take the field itself.
     */
    public static String EXPRESS = HOST + "/home/public/express";

    //    订单部分
    public static String getOrderList() {
        // The order endpoints keep the per-call type switch, so helper and seller each reach the
        // order paths under their own segment.
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/order/myOrder?token=" + APP.token;
    }

    public static String getOrderListFinished() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/order/finishOrder?token=" + APP.token;
    }

    public static String getOrderDetails() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        // Order detail takes no token in the URL, unlike the list and action paths around it.
        return HOST + "/" + usertype + "/order/OrderDetail";
    }

    public static String notifyToPay() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/order/notifyToPay?token=" + APP.token;
    }


    public static String sendTo() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/order/sendTo?token=" + APP.token;
    }
    //    提交评论
    public static String replyPage() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/order/replyPage?token=" + APP.token;
    }
        //评论详情页面
    public static String commentDetail() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/order/commentDetail?token=" + APP.token;
    }

    public static String reply() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/order/reply?token=" + APP.token;
    }


    public static String afterSale() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/order/afterSales?token=" + APP.token;
    }
    public static String afterSaleDetails() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/order/afterSalesDetail?token=" + APP.token;
    }
//    确认退货
    public static String suretorefound() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/order/suretorefound?token=" + APP.token;
    }
//    获取未读消息的数量
    public static String msg_count() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/message/count?token=" + APP.token;
    }

    public static String message_stop() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/message/stop";
    }

    public static String order_msg() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/message/order?token=" + APP.token;
    }
    public static String after_msg() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/message/after?token=" + APP.token;
    }

//    检测更新APP新版本
    public static String version() {
        // Has neither a user segment nor a token, so it gives the same URL for every APP.type.
        return HOST + "/home/public/version";
    }

// 地址库，get请求，通过接口里面的token值返回，当前用户的token值
    public static String get_store() {
        // Always uses the seller segment, even when APP.type is 1111, while set_store() below
        // follows the type switch.
        return HOST + "/seller/user/get_store?token=" + APP.token;
    }
// 地址库，修改地址库，通过接口里面的token值修改当前用户的token值
    public static String set_store() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/user/set_store?token=" + APP.token;
    }


    //    助手的服务网点里主页收藏
    public static String getHelperMsgBySellerToCollect() {
        // From here through farmer_msg(), every method hard-codes the seller segment and ignores
        // APP.type.
        return HOST + "/seller/helper/add_favorite";
    }

    //    助手的服务网点里主页删除收藏
    public static String getHelperMsgBySellerToDelCollect() {
        return HOST + "/seller/helper/del_favorite";
    }

    public static String getHelperMsgBySellerToInvite() {
        return HOST + "/seller/pact/invite?token=" + APP.token;
    }
    //    邀请记录页面
    public static String invite_log() {
        return HOST + "/seller/pact/invite_log";
    }
    //取消邀请
    public static String cancel_invite() {
        return HOST + "/seller/pact/cancel_invite?token=" + APP.token;
    }

    //    我的助手
    public static String my_helper() {
        return HOST + "/seller/pact/my_helper?token=" + APP.token;
    }
    //停止合约
    public static String stop() {
        return HOST + "/seller/pact/stop?token=" + APP.token;
    }
//    停止合约记录
    public static String partner_log() {
        return HOST + "/seller/pact/partner_log";
    }

    //    助手的服务网点
    public static String getHelperMsgBySeller() {
        return HOST + "/seller/helper/details";
    }
    //    选中收藏的助手的店铺里的地址库
    public static String store() {
        return HOST + "/seller/helper/store";
    }

    //    邀请的消息
    public static String seller_invite() {
        return HOST + "/seller/message/invite";
    }

    //    周报表
    public static String weekly() {
        return HOST + "/seller/user/weekly?token=" + APP.token;
    }

//    助手的商品数量
    public static String helper_count() {
        return HOST + "/seller/goods/helper_count?token=" + APP.token;
    }


//    收藏的助理的主页
    public static String getHelperMsgBySellerTofavorite() {
        return HOST + "/seller/helper/favorite";
    }

    //    消息中点击同意邀请，查看自己的主页
//    助手的服务网点
    public static String details_seller() {
        return HOST + "/seller/helper/details_seller";
    }

    //续约
    public static String renewal() {
        return HOST + "/seller/pact/renewal?token=" + APP.token;
    }

//    助手的商品日志
    public static String helper_log() {
        return HOST + "/seller/goods/helper_log";
    }

    public static String is_score() {
        return HOST + "/seller/pact/is_score?token=" + APP.token;
    }
    public static String helper_score() {
        return HOST + "/seller/pact/helper_score?token=" + APP.token;
    }

//    我的主页
    public static String farmer_msg() {
        return HOST + "/seller/user/sellerindex?token=" + APP.token;
    }

//    我的店铺页面商品种类的数量统计
    public static String goodsCount() {
        // Returns the same text as Commodity_counts().
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/user/goods_count?token=" + APP.token;
    }



//        get请求，获取你关联农户的店铺地址库中的店铺信息
    public static String get_storebyhelper() {
        // From here through admin(), every method hard-codes the helper segment except system(),
        // which switches on APP.type.
        return HOST + "/helper/pact/get_store";
    }

//    设置地址库，传token，服务哪一个农户的地址库就传哪一个token。
    public static String set_storebyhelper() {
        // Adds whatever APP.token holds at the moment of the call; no other token source is used
        // here.
        return HOST + "/helper/pact/set_store?token=" + APP.token;
    }

//    设置消息中添加服务信息，在token后面添加。
    public static String set_helper() {
        return HOST + "/helper/user/set_helper?token=" + APP.token;
    }




//    删除图片
    public static String del_helper_img() {
        return HOST + "/helper/user/del_helper_img";
    }


//    服务网点页面的数据
//    服务网店
    public static String my_services() {
        return HOST + "/helper/user/my_services";
    }

//    消息提交注册增值服务
    public static String msg_invite() {
        return HOST + "/helper/message/invite";
    }

//    商家的系统消息
    public static String system() {
        String usertype = APP.type == 1111 ? "helper" : "seller";
        return HOST + "/" + usertype + "/message/system";
    }

//    同意或拒绝邀请
    public static String invite_reply() {
        return HOST + "/helper/message/invite_reply?token=" + APP.token;
    }

    // 选择助手服务网店上的合作农户
    public static String seller_list() {
        return HOST + "/helper/pact/seller_list";
    }

    //    助理收到同意停止的消息后，在这个消息里面点击停止合约
//    助手端点击停止接口
    public static String helper_stop() {
        // Same pact/stop action as stop(), but under the helper segment.
        return HOST + "/helper/pact/stop?token=" + APP.token;
    }

    public static String select_seller() {
        return HOST + "/helper/pact/select_seller?token=" + APP.token;
    }

//    助手查看我的服务里的农户的列表
    public static String my_services_seller() {
        return HOST + "/helper/user/my_services_seller?token=" + APP.token;
    }

//    续约

    public static String renewal_reply() {
        return HOST + "/helper/message/renewal_reply?token=" + APP.token;
    }


    //    助手的用户端的服务网店上面的数据
//    我的服务里面的统计数量由接口返回
    public static String services_count() {
        return HOST + "/helper/user/services_count?token=" + APP.token;
    }


    //    助手的用户端的主页上面的数据
    public static String home() {
        return HOST + "/helper/user/home?token=" + APP.token;
    }



    //    助理分享二维码
    public static String share() {
        return HOST + "/helper/user/share";
    }
    //    助理排行榜接口
        public static String top() {
        return HOST + "/helper/user/top";
    }

//    助理的对农户做管理的页面
    public static String admin() {
        return HOST + "/helper/pact/admin";
    }


    //获取地区数据
    public static String getArea() {
        // Builds the same path as the AREA field, but reads HOST at call time.
        return HOST + "/home/public/area";
    }
    //获取地址列表
    public static String getAddressList() {
        // The only method here that uses the buyer segment; it takes no token and ignores
        // APP.type.
        return HOST + "/buyer/cart/addressList";
    }
}
