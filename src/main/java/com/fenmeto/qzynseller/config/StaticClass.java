/*
 * Keeps shared values in public static, non-final fields: a long timestamp, an int and string
 * keys. Most keys equal their field name or a lowercase or camel-case form of it, and no two
 * string values are equal. Any code can reassign a field, and every reader then sees the new
 * value.
 */
package com.fenmeto.qzynseller.config;

public class StaticClass {

    /**
     * 上次发送验证码的时间（System.currentTimeMillis()），验证码界面据此继续90秒倒计时
     */
    public static long millisecond = 1;
    public static int meiyounonghu = 2040;
    public static String OrderMsg = "ordermsg";
    public static String AfterMsg = "aftermsg";
    public static String UpDateAPP = "UpDateAPP";
    public static String TYPE_MY_FARMER_SHOP_SWITCH = "TYPE_MY_FARMER_SHOP_SWITCH";
    public static String ShopSetActivity_name = "ShopSetActivity_name";
    public static String LoadingPager_SucceedView = "LoadingPager_SucceedView";
    public static String MainActivity_ServiceNum = "MainActivity_ServiceNum";
    public static String MainActivity_CommondNum = "MainActivity_CommondNum";

    public static String COMMDITY_ONREFRESH = "COMMDITY_ONREFRESH";
    public static String COMMDITY_ADD = "COMMDITY_ADD";
    public static String COMMDITY_DELECT = "COMMDITY_DELECT";
    public static String COMMDITY_SHANGJIA = "COMMDITY_SHANGJIA";
    public static String COMMDITY_XIAJIA = "COMMDITY_XIAJIA";
    /**
     * Its value is CLOSE, not the field name, so code matching on the text COMMDITY_CLOSE would
     * miss it. Compare against the field instead.
     */
    public static String COMMDITY_CLOSE = "CLOSE";
    public static String HelperSetActivity = "HelperSetActivity";

    //***************************************   订单界面相关 ************************************************
    public static String OrderMsgFragment = "OrderMsgFragment";
    /**
     * The value is lowercase with underscores, unlike the field-name values just above it.
     */
    public static String ORDER_SHOU_HOU = "order_shou_hou";
    public static String OrderUnFinishFragment = "OrderUnFinishFragment";
    /**
     * These three values are camel case and differ from their field names, so text matching must
     * use the value itself.
     */
    public static String LOAD_ORDER_NET_DATA = "loadOrderNetData";
    public static String LOAD_ORDER_AFTER_SALES = "loadOrderAfterSales";
    public static String LOAD_ORDER_FINISHED = "loadOrderFinished";
    public static String CHANGE_RETURN_ADDRESS = "changeReturnAddress";



    // 未读消息数量改变
    public static String MESSAGE_AMOUNT_REMOVE = "message_amount_remove";

    // 商品数量改变
    public static String UPDATE_COMMODITY_AMOUNT = "update_commodity_amount";

    //******************************************************************************************************
    // 发货成功
    public static String FAHUO_SUCCEDED = "fahuochenggong";

}
