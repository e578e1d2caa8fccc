// Stand-in for the app's backend (NetConfig.HOST): message paths of the local server.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.PartnerPaths.Invitation;
import standin.server.PartnerPaths.Pact;
import standin.server.Server.Call;
import standin.server.Server.Reply;

import static standin.server.Server.fail;
import static standin.server.Server.ok;

/**
 * 消息：每个用户的消息存在 Account.messages，由产生消息的接口放进去；
 * 农户的订单消息（kind order）和售后消息（kind after_sale）由数据文件里他的订单和售后申请
 * （买家做的事）生成，每件事一条（key 区分），第一次查消息时放进去。
 * 打开某一类消息的列表就把这一类都记为已读。
 * 邀请（invite）、终止合作（stop）的消息由 PartnerPaths 的合作模型放进去，这里回复它们：
 * 扶农师同意或拒绝邀请、续约；一方同意对方的终止申请（合作结束）或取消自己的申请。
 * 终止申请处理后，这个合作的 31 / 32 / 41 / 42 消息不再能操作，改为 30（扶农师）/ 40（农户）并注明结果，
 * 申请方（同意时）或对方（取消时）另收到一条 30 / 40 的通知。
 */
class MessagePaths {

    /**
     * 列表每页条数（与应用的 page_size 一样）
     */
    static final int PAGE_SIZE = 9;

    static void addTo(Server s) {
        s.onRoles("/message/count", true, MessagePaths::count);
        s.onRoles("/message/system", true, c -> list(c, "message"));
        s.onRoles("/message/order", true, c -> list(c, "order"));
        s.onRoles("/message/after", true, c -> list(c, "after_sale"));
        s.onRoles("/message/invite", true, c -> list(c, "invite"));
        s.onRoles("/message/stop", true, c -> list(c, "stop"));
        s.on("/helper/message/invite_reply", true, c -> inviteReply(c, PartnerPaths.INVITE));
        s.on("/helper/message/renewal_reply", true, c -> inviteReply(c, PartnerPaths.RENEWAL));
        s.onRoles("/pact/stop_reply", true, MessagePaths::stopReply);
    }

    private static final AtomicInteger ids = new AtomicInteger();

    /**
     * 各类未读消息的条数 {order, after_sale, message, invite, stop}
     */
    static Reply count(Call c) {
        orderMessages(c.server, c.user);
        JSONObject data = new JSONObject();
        for (String kind : new String[]{"order", "after_sale", "message", "invite", "stop"}) {
            data.put(kind, 0);
        }
        for (JSONObject message : c.user.messages) {
            String kind = message.getString("kind");
            if (!message.getBooleanValue("read") && data.containsKey(kind)) {
                data.put(kind, data.getIntValue(kind) + 1);
            }
        }
        return ok("", data);
    }

    /**
     * 一类消息，新的在前，按 page（从 1 起，默认 1）分页；这一类全部记为已读
     */
    static Reply list(Call c, String kind) {
        orderMessages(c.server, c.user);
        List<JSONObject> list = new ArrayList<>();
        // 从新放进去的起，同一秒的也是新的在前
        for (int i = c.user.messages.size() - 1; i >= 0; i--) {
            JSONObject message = c.user.messages.get(i);
            if (kind.equals(message.getString("kind"))) {
                message.put("read", true);
                list.add(message);
            }
        }
        Collections.sort(list, Comparator.comparingLong((JSONObject m) -> m.getLongValue("created_at")).reversed());
        int page = c.param("page").isEmpty() ? 1 : Integer.parseInt(c.param("page"));
        int from = Math.min((page - 1) * PAGE_SIZE, list.size());
        return ok("", new ArrayList<>(list.subList(from, Math.min(from + PAGE_SIZE, list.size()))));
    }

    /**
     * 农户的订单、售后消息 OrderMsgBean {orderid, type, msg, created_at, addition [{image, name}]}：
     * 数据文件里他的每个订单一条（type 0 买家已下单待付款，1 买家已付款），
     * 每个售后申请一条（type 6 申请退款，7 申请退货）。已经有了的（同一 key）不再放。
     */
    static void orderMessages(Server server, Account user) {
        if (!Server.SELLER.equals(user.role)) {
            return;
        }
        List<String> keys = new ArrayList<>();
        for (JSONObject message : user.messages) {
            keys.add(message.getString("key"));
        }
        JSONArray afterSales = server.data.getJSONArray("after_sales");
        for (JSONObject order : server.ordersOf(user)) {
            String id = order.getString("id");
            boolean paid = order.getLongValue("paytime") > 0;
            String text = (paid ? "买家已付款，请尽快发货。订单号：" : "买家已下单，等待付款。订单号：")
                    + order.getString("orderno");
            add(server, user, keys, "order:" + id, "order", order, paid ? 1 : 0, text,
                    paid ? order.getLongValue("paytime") : order.getLongValue("create_time"));
            for (int i = 0; afterSales != null && i < afterSales.size(); i++) {
                JSONObject after = afterSales.getJSONObject(i);
                if (id.equals(after.getString("orderid"))) {
                    boolean refund = "refund".equals(after.getString("type"));
                    add(server, user, keys, "after:" + id + ":" + after.getLongValue("time"), "after_sale", order,
                            refund ? 6 : 7, (refund ? "买家申请退款：" : "买家申请退货：") + after.getString("reason")
                                    + "。订单号：" + order.getString("orderno"), after.getLongValue("time"));
                }
            }
        }
    }

    private static void add(Server server, Account user, List<String> keys, String key, String kind,
                            JSONObject order, int type, String text, long time) {
        if (keys.contains(key)) {
            return;
        }
        JSONArray goods = new JSONArray();
        JSONArray items = order.getJSONArray("goods");
        for (int i = 0; items != null && i < items.size(); i++) {
            String image = items.getJSONObject(i).getString("image");
            JSONObject item = new JSONObject();
            item.put("image", image != null && image.startsWith("/") ? server.url() + image : image);
            item.put("name", items.getJSONObject(i).getString("name"));
            goods.add(item);
        }
        JSONObject message = new JSONObject();
        message.put("key", key);
        message.put("kind", kind);
        message.put("read", false);
        message.put("orderid", order.getString("id"));
        message.put("type", type);
        message.put("msg", text);
        message.put("created_at", time);
        message.put("addition", goods);
        user.messages.add(message);
        keys.add(key);
    }

    /**
     * 扶农师回复邀请 {messageid 邀请的 id, reply y 同意 / n 拒绝}：同意时成为合作（续约为延长合作）
     */
    static Reply inviteReply(Call c, String kind) {
        Invitation inv = PartnerPaths.invitation(c.user, c.param("messageid"));
        if (inv == null || inv.helper != c.user || !kind.equals(inv.kind)) {
            return fail(2060, "没有这个邀请");
        }
        if ("y".equals(c.param("reply"))) {
            if (PartnerPaths.accept(c.server, inv) == null) {
                return fail(2061, "邀请已失效");
            }
            return ok("已同意", null);
        }
        if (!PartnerPaths.refuse(c.server, inv)) {
            return fail(2061, "邀请已失效");
        }
        return ok("已拒绝", null);
    }

    /**
     * 处理终止申请 {pactid, type yes 同意对方的申请 / cancel 取消自己的申请}
     */
    static Reply stopReply(Call c) {
        Pact pact = PartnerPaths.pact(c.user, c.param("pactid"));
        if (pact == null || pact.status != PartnerPaths.CURRENT || pact.apply != 1) {
            return fail(2050, "没有待处理的终止申请");
        }
        boolean yes = "yes".equals(c.param("type"));
        if (!yes && !"cancel".equals(c.param("type")) || yes == (pact.applier == c.user)) {
            return fail(2051, yes ? "不能同意自己的终止申请" : "只能取消自己的终止申请");
        }
        Account other = pact.seller == c.user ? pact.helper : pact.seller;
        for (Account a : new Account[]{pact.seller, pact.helper}) {
            for (JSONObject m : a.messages) {
                int operate = m.getIntValue("operate");
                if (pact.id.equals(m.getString("pactid")) && Arrays.asList(31, 32, 41, 42).contains(operate)) {
                    m.put("operate", operate / 10 * 10);
                    m.put("content_type", 0);
                    m.put("content", m.getString("content") + (yes ? "（已同意）" : "（已取消）"));
                }
            }
        }
        String name = Server.HELPER.equals(c.user.role) ? "扶农师「" + c.user.nickname + "」" : "农户「" + c.user.shopName() + "」";
        JSONObject card = Server.HELPER.equals(c.user.role) ? PartnerPaths.helperAddition(c.server, c.user)
                : PartnerPaths.sellerAddition(c.server, c.user);
        card.put("month", pact.month);
        if (yes) {
            PartnerPaths.end(pact);
        } else {
            pact.apply = 0;
            pact.applier = null;
        }
        JSONObject m = PartnerPaths.message(other, "stop-" + ids.incrementAndGet(), "stop",
                Server.HELPER.equals(other.role) ? 30 : 40,
                name + (yes ? "同意终止合作，合作已结束" : "取消了终止合作的申请"), card);
        m.put("pactid", pact.id);
        return ok(yes ? "合作已终止" : "已取消申请", null);
    }
}
