// Stand-in for the app's backend (NetConfig.HOST): order, review and after-sales paths of the local
// server, the express companies, and the shop's store record (get_store / set_store).
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.Server.Call;
import standin.server.Server.Reply;

import static standin.server.Server.fail;
import static standin.server.Server.ok;

/**
 * 订单、评价、售后。买家的订单、评价和售后申请从数据文件来（应用里没有页面能造出它们），
 * 农户（或扶农师在他服务的农户店铺里）做的改动都改在内存里的这些记录上，下次加载就能看到。
 * <p>
 * 数据文件里的样子：
 * orders [{id, orderno, seller_phone 农户手机号, status, buyername, phone 买家电话, address 收货地址,
 * fee 商品金额, discount, postfee, pay 实付, paytype 1 微信 2 支付宝 0 未付, create_time 秒, paytime 秒,
 * paynotify 1 已提醒付款, expressname, expresscom 快递公司代码, expresscode 运单号,
 * goods [{itemid, goodsid, name, sku, price 单价, goodsnum, itemfee 小计, postfee, image}]}]；
 * reviews [{orderid, star {server, express, quality}, comments [{commentid, itemid, star, text,
 * comment_time, reply 卖家回复, images [地址]}]}]；
 * after_sales [{orderid, type refund 退款 / return 退货, reason, time 秒, images [地址],
 * refound_status 0 等卖家处理 1 卖家已处理, log [{description, log_time 秒}]}]；
 * express [{expresscom, expressname}]。以 / 开头的图片地址指向本服务器。
 * <p>
 * 订单状态：0 待付款, 1 待发货, 2 待收货, 3 待回复, 6 申请退款, 7 申请退货, 8 退款成功, 10 双方已评价。
 */
class OrderPaths {

    /**
     * 已完成订单每页的条数（与应用的 page_size 一样）
     */
    static final int PAGE_SIZE = 9;
    /**
     * 订单页的五个标签：0 1 2 3 各是一个状态，6 是售后（申请退款 6 和申请退货 7）
     */
    static final List<Integer> TABS = Arrays.asList(0, 1, 2, 3, 6);
    static final List<Integer> AFTER_SALES = Arrays.asList(6, 7);
    static final List<Integer> FINISHED = Arrays.asList(8, 10);
    /**
     * 店铺记录里应用读的字段，没设过时为 ""
     */
    static final List<String> STORE_FIELDS = Arrays.asList("store_name", "content", "return_name",
            "return_phone", "return_provinceid", "return_cityid", "return_areaid", "address");

    static void addTo(Server s) {
        s.onRoles("/order/myOrder", true, OrderPaths::myOrder);
        s.onRoles("/order/finishOrder", true, OrderPaths::finishOrder);
        s.onRoles("/order/OrderDetail", true, OrderPaths::orderDetail);
        s.onRoles("/order/notifyToPay", true, OrderPaths::notifyToPay);
        s.onRoles("/order/sendTo", true, OrderPaths::sendTo);
        s.onRoles("/order/replyPage", true, OrderPaths::replyPage);
        s.onRoles("/order/commentDetail", true, OrderPaths::commentDetail);
        s.onRoles("/order/reply", true, OrderPaths::reply);
        s.onRoles("/order/afterSales", true, OrderPaths::afterSales);
        s.onRoles("/order/afterSalesDetail", true, OrderPaths::afterSalesDetail);
        s.onRoles("/order/suretorefound", true, OrderPaths::suretorefound);
        s.on("/home/public/express", false, OrderPaths::express);
        // 应用总是用 /seller/ 取店铺记录，扶农师的令牌也走这里
        s.on("/seller/user/get_store", true, OrderPaths::getStore);
        s.onRoles("/user/set_store", true, OrderPaths::setStore);
    }

    // ---------------- 订单 ----------------

    /**
     * 五个标签各自的 {status, data {count, list}}
     */
    static Reply myOrder(Call c) {
        JSONArray data = new JSONArray();
        for (int tab : TABS) {
            List<Integer> statuses = tab == 6 ? AFTER_SALES : Arrays.asList(tab);
            JSONObject group = new JSONObject();
            group.put("status", tab);
            group.put("data", rows(c, statuses, 0, Integer.MAX_VALUE));
            data.add(group);
        }
        return ok("", data);
    }

    /**
     * 已完成（退款成功、双方已评价）的订单 {list}，按 page（从 1 起，默认 1）分页
     */
    static Reply finishOrder(Call c) {
        int page = c.param("page").isEmpty() ? 1 : Integer.parseInt(c.param("page"));
        JSONObject data = rows(c, FINISHED, (page - 1) * PAGE_SIZE, PAGE_SIZE);
        data.remove("count");
        return ok("", data);
    }

    /**
     * 订单详情 OrderDetailsBean，id 为订单 id；name 为买家（收货人）
     */
    static Reply orderDetail(Call c) {
        JSONObject order = order(c, c.param("id"));
        if (order == null) {
            return noOrder();
        }
        JSONObject data = row(c, order);
        data.put("name", order.getString("buyername"));
        data.put("is_comment", review(c.server, order.getString("id")) == null ? 0 : 1);
        return ok("", data);
    }

    /**
     * 提醒买家付款 {orderid}：只对待付款、还没提醒过的订单
     */
    static Reply notifyToPay(Call c) {
        JSONObject order = order(c, c.param("orderid"));
        if (order == null) {
            return noOrder();
        }
        if (order.getIntValue("status") != 0) {
            return fail(2001, "订单不是待付款的订单");
        }
        if (order.getIntValue("paynotify") == 1) {
            return fail(2002, "已经提醒过买家了");
        }
        order.put("paynotify", 1);
        return ok("", null);
    }

    /**
     * 发货 {orderid, expressname, expresscode, expresscom}：待发货的订单，快递公司在快递列表里，
     * 运单号不为空；订单变为待收货
     */
    static Reply sendTo(Call c) {
        JSONObject order = order(c, c.param("orderid"));
        if (order == null) {
            return noOrder();
        }
        if (order.getIntValue("status") != 1) {
            return fail(2011, "订单不是待发货的订单");
        }
        JSONObject company = null;
        JSONArray express = c.server.data.getJSONArray("express");
        for (int i = 0; i < express.size(); i++) {
            if (express.getJSONObject(i).getString("expresscom").equals(c.param("expresscom"))) {
                company = express.getJSONObject(i);
            }
        }
        if (company == null) {
            return fail(2012, "请选择物流公司");
        }
        if (c.param("expresscode").trim().isEmpty()) {
            return fail(2013, "请填写快递单号");
        }
        order.put("expresscom", company.getString("expresscom"));
        order.put("expressname", company.getString("expressname"));
        order.put("expresscode", c.param("expresscode").trim());
        order.put("sendtime", now());
        order.put("status", 2);
        return ok("", null);
    }

    // ---------------- 评价 ----------------

    /**
     * 一个订单的评价 CommentBean {orderid}：买家、三项星级，每件商品的评价和卖家回复
     */
    static Reply replyPage(Call c) {
        JSONObject order = order(c, c.param("orderid"));
        if (order == null) {
            return noOrder();
        }
        JSONObject review = review(c.server, order.getString("id"));
        JSONObject star = new JSONObject();
        star.put("is_star", review == null ? 0 : 1);
        for (String key : new String[]{"server", "express", "quality"}) {
            star.put(key, review == null ? 0 : review.getJSONObject("star").getIntValue(key));
        }
        JSONArray list = new JSONArray();
        for (Object item : goods(c, order)) {
            JSONObject goods = (JSONObject) item;
            JSONObject comment = comment(review, goods.getString("itemid"));
            JSONObject row = new JSONObject();
            row.put("itemid", goods.getString("itemid"));
            row.put("goodsid", goods.getString("goodsid"));
            row.put("image", goods.getString("image"));
            row.put("name", goods.getString("name"));
            row.put("sku", goods.getString("sku"));
            row.put("is_comment", comment == null ? 0 : 1);
            JSONObject shown = new JSONObject();
            if (comment != null) {
                shown.put("commentid", comment.getString("commentid"));
                shown.put("text", comment.getString("text"));
                shown.put("reply", comment.getString("reply"));
                shown.put("comment_time", comment.getString("comment_time"));
            }
            row.put("comment", shown);
            list.add(row);
        }
        JSONObject data = new JSONObject();
        data.put("orderid", order.getString("id"));
        data.put("name", order.getString("buyername"));
        data.put("address", order.getString("address"));
        data.put("phone", order.getString("phone"));
        data.put("status", order.getString("status"));
        data.put("star", star);
        data.put("list", list);
        return ok("", data);
    }

    /**
     * 一件商品的评价 CommentDetailsBean {orderid, itemid}
     */
    static Reply commentDetail(Call c) {
        JSONObject order = order(c, c.param("orderid"));
        if (order == null) {
            return noOrder();
        }
        JSONObject goods = null;
        for (Object item : goods(c, order)) {
            if (((JSONObject) item).getString("itemid").equals(c.param("itemid"))) {
                goods = (JSONObject) item;
            }
        }
        JSONObject comment = comment(review(c.server, order.getString("id")), c.param("itemid"));
        if (goods == null || comment == null) {
            return fail(2101, "买家还没有评价这件商品");
        }
        JSONObject shownGoods = new JSONObject();
        shownGoods.put("name", goods.getString("name"));
        shownGoods.put("buyername", order.getString("buyername"));
        shownGoods.put("goodsnum", goods.getString("goodsnum"));
        shownGoods.put("image", goods.getString("image"));
        shownGoods.put("sku", goods.getString("sku"));
        JSONArray images = new JSONArray();
        JSONArray urls = comment.getJSONArray("images");
        for (int i = 0; urls != null && i < urls.size(); i++) {
            JSONObject image = new JSONObject();
            image.put("img", url(c.server, urls.getString(i)));
            image.put("commentid", comment.getString("commentid"));
            images.add(image);
        }
        JSONObject shownComment = new JSONObject();
        shownComment.put("commentid", comment.getString("commentid"));
        shownComment.put("text", comment.getString("text"));
        shownComment.put("reply", comment.getString("reply"));
        shownComment.put("comment_time", comment.getString("comment_time"));
        shownComment.put("star", comment.getIntValue("star"));
        JSONObject data = new JSONObject();
        data.put("goods", shownGoods);
        data.put("image", images);
        data.put("comment", shownComment);
        return ok("", data);
    }

    /**
     * 回复买家的评价 {commentid, reply}：每条评价回复一次；订单的每件商品都评价并回复过后，
     * 订单变为双方已评价
     */
    static Reply reply(Call c) {
        for (JSONObject order : orders(c)) {
            JSONObject review = review(c.server, order.getString("id"));
            JSONArray comments = review == null ? new JSONArray() : review.getJSONArray("comments");
            for (int i = 0; i < comments.size(); i++) {
                JSONObject comment = comments.getJSONObject(i);
                if (!comment.getString("commentid").equals(c.param("commentid"))) {
                    continue;
                }
                if (c.param("reply").trim().isEmpty()) {
                    return fail(2102, "回复不能为空");
                }
                if (!empty(comment.getString("reply"))) {
                    return fail(2103, "已经回复过这条评价了");
                }
                comment.put("reply", c.param("reply").trim());
                comment.put("reply_time", now());
                if (order.getIntValue("status") == 3 && allReplied(order, review)) {
                    order.put("status", 10);
                }
                return ok("", null);
            }
        }
        return fail(2104, "没有这条评价");
    }

    static boolean allReplied(JSONObject order, JSONObject review) {
        JSONArray goods = order.getJSONArray("goods");
        for (int i = 0; i < goods.size(); i++) {
            JSONObject comment = comment(review, goods.getJSONObject(i).getString("itemid"));
            if (comment == null || empty(comment.getString("reply"))) {
                return false;
            }
        }
        return true;
    }

    // ---------------- 售后 ----------------

    /**
     * 售后中（申请退款、申请退货）的订单 {count, list}
     */
    static Reply afterSales(Call c) {
        return ok("", rows(c, AFTER_SALES, 0, Integer.MAX_VALUE));
    }

    /**
     * 售后详情 OrderAfterSalesDetailsBean {orderid}
     */
    static Reply afterSalesDetail(Call c) {
        JSONObject order = order(c, c.param("orderid"));
        JSONObject after = order == null ? null : afterSale(c.server, order.getString("id"));
        if (after == null) {
            return fail(2201, "这个订单没有售后申请");
        }
        JSONObject data = row(c, order);
        data.put("refound_reason", after.getString("reason"));
        data.put("refound_time", after.getLongValue("time"));
        data.put("refound_status", after.getIntValue("refound_status"));
        data.put("log", after.getJSONArray("log"));
        JSONArray images = new JSONArray();
        JSONArray urls = after.getJSONArray("images");
        for (int i = 0; urls != null && i < urls.size(); i++) {
            JSONObject image = new JSONObject();
            image.put("img", url(c.server, urls.getString(i)));
            images.add(image);
        }
        data.put("refound_img", images);
        return ok("", data);
    }

    /**
     * 同意买家的售后申请 {orderid}。申请退款（6）：退款给买家，订单变为退款成功（8）。
     * 申请退货（7）：把店铺的退货地址给买家，等买家寄回，订单仍是申请退货；没设退货地址时不能同意。
     */
    static Reply suretorefound(Call c) {
        JSONObject order = order(c, c.param("orderid"));
        JSONObject after = order == null ? null : afterSale(c.server, order.getString("id"));
        int status = order == null ? -1 : order.getIntValue("status");
        if (after == null || !AFTER_SALES.contains(status) || after.getIntValue("refound_status") != 0) {
            return fail(2202, "这个订单没有待处理的售后申请");
        }
        JSONArray log = after.getJSONArray("log");
        if (status == 6) {
            log.add(logLine("卖家同意退款"));
            log.add(logLine("退款成功，¥ " + order.getString("pay") + " 已退回买家"));
            order.put("status", 8);
        } else {
            JSONObject store = store(c.server, shop(c));
            if (empty(store.getString("return_name")) || empty(store.getString("return_areaid"))) {
                return fail(2203, "请先设置退货地址");
            }
            log.add(logLine("卖家同意退货，退货地址：" + store.getString("return_name") + " "
                    + store.getString("return_phone") + " " + store.getString("return_province_name")
                    + store.getString("return_city_name") + store.getString("return_area_name")
                    + store.getString("address")));
        }
        after.put("refound_status", 1);
        return ok("", null);
    }

    static JSONObject logLine(String description) {
        JSONObject line = new JSONObject();
        line.put("description", description);
        line.put("log_time", now());
        return line;
    }

    // ---------------- 快递公司、店铺记录 ----------------

    static Reply express(Call c) {
        return ok("", c.server.data.getJSONArray("express"));
    }

    /**
     * 店铺记录 FarmeShopBean：农户自己的，扶农师是他服务的农户的
     */
    static Reply getStore(Call c) {
        Account shop = shop(c);
        if (shop == null) {
            return fail(2301, "还没有服务的农户店铺");
        }
        return ok("", store(c.server, shop));
    }

    /**
     * 保存店铺记录：应用发来的整条记录（store_name 同时是店铺名）
     */
    static Reply setStore(Call c) {
        Account shop = shop(c);
        if (shop == null) {
            return fail(2301, "还没有服务的农户店铺");
        }
        shop.storeInfo.putAll(c.params);
        shop.storeInfo.remove("token");
        if (c.params.containsKey("store_name")) {
            shop.storeName = c.param("store_name");
        }
        return ok("", null);
    }

    /**
     * 店铺记录加上店铺名、实名状态和退货地区的名字
     */
    static JSONObject store(Server server, Account shop) {
        JSONObject data = new JSONObject();
        for (String field : STORE_FIELDS) {
            data.put(field, "");
        }
        data.putAll(shop.storeInfo);
        data.put("store_name", shop.shopName());
        data.put("isrealname", shop.realStatus);
        for (String level : new String[]{"province", "city", "area"}) {
            data.put("return_" + level + "_name", UserPaths.areaName(server, data.getString("return_" + level + "id")));
        }
        return data;
    }

    // ---------------- 共用 ----------------

    /**
     * 这次请求所在的店铺：农户自己，扶农师是他当前服务的农户（没有时为 null）
     */
    static Account shop(Call c) {
        return Server.HELPER.equals(c.user.role) ? c.user.store : c.user;
    }

    static List<JSONObject> orders(Call c) {
        Account shop = shop(c);
        return shop == null ? new ArrayList<JSONObject>() : c.server.ordersOf(shop);
    }

    static JSONObject order(Call c, String id) {
        for (JSONObject order : orders(c)) {
            if (order.getString("id").equals(id)) {
                return order;
            }
        }
        return null;
    }

    static Reply noOrder() {
        return fail(2000, "没有这个订单");
    }

    /**
     * 这些状态的订单 {count 总数, list 从 from 起最多 size 条}
     */
    static JSONObject rows(Call c, List<Integer> statuses, int from, int size) {
        List<JSONObject> matched = new ArrayList<>();
        for (JSONObject order : orders(c)) {
            if (statuses.contains(order.getIntValue("status"))) {
                matched.add(order);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = from; i < matched.size() && i - from < size; i++) {
            list.add(row(c, matched.get(i)));
        }
        JSONObject data = new JSONObject();
        data.put("count", matched.size());
        data.put("list", list);
        return data;
    }

    /**
     * 给应用看的订单：不带农户手机号，图片地址补全
     */
    static JSONObject row(Call c, JSONObject order) {
        JSONObject row = new JSONObject();
        row.putAll(order);
        row.remove("seller_phone");
        row.put("goods", goods(c, order));
        return row;
    }

    static JSONArray goods(Call c, JSONObject order) {
        JSONArray list = new JSONArray();
        JSONArray goods = order.getJSONArray("goods");
        for (int i = 0; i < goods.size(); i++) {
            JSONObject item = new JSONObject();
            item.putAll(goods.getJSONObject(i));
            item.put("image", url(c.server, item.getString("image")));
            list.add(item);
        }
        return list;
    }

    static JSONObject review(Server server, String orderid) {
        return find(server.data.getJSONArray("reviews"), orderid);
    }

    static JSONObject afterSale(Server server, String orderid) {
        return find(server.data.getJSONArray("after_sales"), orderid);
    }

    static JSONObject find(JSONArray records, String orderid) {
        for (int i = 0; records != null && i < records.size(); i++) {
            if (orderid.equals(records.getJSONObject(i).getString("orderid"))) {
                return records.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject comment(JSONObject review, String itemid) {
        JSONArray comments = review == null ? null : review.getJSONArray("comments");
        for (int i = 0; comments != null && i < comments.size(); i++) {
            if (comments.getJSONObject(i).getString("itemid").equals(itemid)) {
                return comments.getJSONObject(i);
            }
        }
        return null;
    }

    static String url(Server server, String path) {
        return path != null && path.startsWith("/") ? server.url() + path : path;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
