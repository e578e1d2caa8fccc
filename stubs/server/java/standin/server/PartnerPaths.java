// Stand-in for the app's backend (NetConfig.HOST): the farmer's helper paths of the local server
// (helper mall, details, favourites, invitations, partnership, rating, handling record), and the
// partnership model that the message paths and the helper's own paths build on.
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import standin.server.Server.Call;
import standin.server.Server.Reply;

import static standin.server.Server.fail;
import static standin.server.Server.ok;

/**
 * 农户（seller）与扶农师（helper）的合作。两方都是 {@link Account}（扶农师、农户都是在应用里注册的用户）。
 * <p>
 * <b>模型</b>（都在内存里，挂在两方的 Account 上，时间都是秒）：
 * <ul>
 * <li><b>条款</b>：扶农师的 Account.minMonth 最短合作周期（月，默认 1）、profit 分成比例 %、
 * content 介绍、images 介绍图片 [{id, src}]，由扶农师设置条款的接口填。</li>
 * <li><b>邀请</b> {@link Invitation}：kind {@link #INVITE}（农户邀请新合作）或 {@link #RENEWAL}
 * （农户对合作中的 pact 续约）；month 邀请的月数；profit、minMonth 为发出时扶农师的条款；
 * status {@link #PENDING} → {@link #ACCEPTED}（{@link #accept}）/ {@link #REFUSED}（{@link #refuse}）/
 * {@link #CANCELLED}（农户取消 {@link #cancel}，或农户接受了另一个邀请）。农户、扶农师的
 * Account.invitations 里是同一个对象。邀请的 id 也是扶农师收到的那条消息的 messageid：
 * 农户取消时发的 messageid（邀请记录里的 massageid）、扶农师回复时发的 messageid 都是它。</li>
 * <li><b>合作</b> {@link Pact}：started_at、ended_at、month 合计月数、profit 签约时的分成、
 * status {@link #CURRENT} 合作中 / {@link #ENDED} 已结束（{@link #end}）、apply 1 = 有一方申请了终止
 * （applier 为申请方，{@link #requestStop}）、rating 农户的评分 {manner, frequency, quality}
 * （每个合作评一次，扶农师的 Account.score 为各合作评分的平均）。两方的 Account.pacts 里是同一个对象；
 * 合作中的另一方同时记在 Account.partners；扶农师服务的店铺为 Account.store（接受第一个合作时设上，
 * 那个合作结束时换成另一个合作中的农户或 null）。一个农户同时只有一个合作中的扶农师，一个扶农师
 * 可以服务多个农户。合作到了 ended_at 不会自动结束，靠终止申请结束。</li>
 * <li><b>收藏</b>：农户的 Account.favorites（扶农师）。</li>
 * <li><b>处理记录</b>：扶农师对农户商品的操作记在农户的 Account.handlings（{@link #logHandling}，
 * 由商品的接口调）。</li>
 * <li><b>消息</b>：每个事件在接收方的 Account.messages 里放一条（{@link #message}），字段按应用的
 * MsgDataBean / StopMsgBean：messageid, kind（invite / stop，未读数按 kind 算）, read, operate,
 * content, content_type（1 = 待对方处理，红字）, created_at, inviteid 或 pactid, addition（另一方的名片，
 * 带 month）。operate：11 邀请 / 16 续约邀请（扶农师，待同意或拒绝），回复或取消后改为 12 / 17；
 * 21 扶农师同意了 / 22 扶农师拒绝了（农户）；31 农户申请终止（扶农师，待同意）、32 自己申请的终止
 * （扶农师，可取消）；41 扶农师申请终止（农户，待同意）、42 自己申请的终止（农户，可取消）。
 * 申请方自己那一条（32 / 42）记为已读。</li>
 * </ul>
 * 查找：{@link #currentPact}、{@link #pact}、{@link #invitation}；名片：{@link #helperUser}
 * （UserDataBean 的字段名；带介绍的 {@link #helperProfile}）、{@link #helperAddition} / {@link #sellerAddition}（AdditionBean 的字段名）；
 * 扶农师服务过的店铺 {@link #shops}；分页 {@link #page}。
 */
public class PartnerPaths {

    public static final String INVITE = "invite";
    public static final String RENEWAL = "renewal";

    public static final String PENDING = "pending";
    public static final String ACCEPTED = "accepted";
    public static final String REFUSED = "refused";
    public static final String CANCELLED = "cancelled";

    public static final int CURRENT = 1;
    public static final int ENDED = 2;

    /**
     * 列表每页条数
     */
    public static final int PAGE_SIZE = 10;

    /**
     * 没有合作中的扶农师（应用认得这个错误码）
     */
    static final int NO_PARTNER = 2040;

    private static final AtomicInteger ids = new AtomicInteger(5000);

    public static class Invitation {
        public final String id = newId();
        public final String kind;
        public final Account seller;
        public final Account helper;
        public final int month;
        public final int profit;
        public final int minMonth;
        /**
         * 续约的合作；新合作的邀请被接受后为建立的合作
         */
        public Pact pact;
        public String status = PENDING;
        public final long createdAt = now();

        Invitation(Account seller, Account helper, int month, Pact pact) {
            this.kind = pact == null ? INVITE : RENEWAL;
            this.seller = seller;
            this.helper = helper;
            this.month = month;
            this.profit = helper.profit;
            this.minMonth = helper.minMonth;
            this.pact = pact;
        }
    }

    public static class Pact {
        public final String id = newId();
        public final Account seller;
        public final Account helper;
        public final long startedAt = now();
        public long endedAt;
        public int month;
        public final int profit;
        public int status = CURRENT;
        public int apply;
        public Account applier;
        public JSONObject rating;

        Pact(Account seller, Account helper, int month, int profit) {
            this.seller = seller;
            this.helper = helper;
            this.month = month;
            this.profit = profit;
            this.endedAt = plusMonths(startedAt, month);
        }
    }

    static void addTo(Server s) {
        s.on("/seller/helper/store", true, PartnerPaths::store);
        s.on("/seller/helper/details", true, PartnerPaths::details);
        s.on("/seller/helper/details_seller", true, PartnerPaths::detailsSeller);
        s.on("/seller/helper/add_favorite", true, PartnerPaths::addFavorite);
        s.on("/seller/helper/del_favorite", true, PartnerPaths::delFavorite);
        s.on("/seller/helper/favorite", true, PartnerPaths::favorite);
        s.on("/seller/pact/invite", true, PartnerPaths::inviteHelper);
        s.on("/seller/pact/renewal", true, PartnerPaths::renewal);
        s.on("/seller/pact/invite_log", true, PartnerPaths::inviteLog);
        s.on("/seller/pact/cancel_invite", true, PartnerPaths::cancelInvite);
        s.on("/seller/pact/my_helper", true, PartnerPaths::myHelper);
        s.on("/seller/pact/stop", true, PartnerPaths::stop);
        s.on("/seller/pact/partner_log", true, PartnerPaths::partnerLog);
        s.on("/seller/pact/is_score", true, PartnerPaths::isScore);
        s.on("/seller/pact/helper_score", true, PartnerPaths::helperScore);
        s.on("/seller/goods/helper_log", true, PartnerPaths::helperLog);
    }

    // ---------------- 扶农师商城、详情、收藏 ----------------

    /**
     * 扶农师商城 {page, rank}：rank 1 综合（评分）、2 销量、3 分成比例、4 同乡（与农户家乡同省，按评分），
     * 都从高到低
     */
    static Reply store(Call c) {
        List<Account> helpers = new ArrayList<>();
        for (Account helper : c.server.accounts(Server.HELPER)) {
            if (!"4".equals(c.param("rank"))
                    || !c.user.homeProvince.isEmpty() && c.user.homeProvince.equals(helper.homeProvince)) {
                helpers.add(helper);
            }
        }
        final Map<Account, Double> key = new HashMap<>();
        for (Account helper : helpers) {
            key.put(helper, "2".equals(c.param("rank")) ? sales(c.server, helper)
                    : "3".equals(c.param("rank")) ? helper.profit : (double) helper.score);
        }
        Collections.sort(helpers, new Comparator<Account>() {
            @Override
            public int compare(Account a, Account b) {
                int byKey = Double.compare(key.get(b), key.get(a));
                return byKey != 0 ? byKey : a.userid.compareTo(b.userid);
            }
        });
        List<JSONObject> list = new ArrayList<>();
        for (Account helper : page(helpers, c)) {
            list.add(helperUser(c.server, helper));
        }
        return ok("", list);
    }

    /**
     * 扶农师详情 {id}：名片、电话、介绍和图片、当前/历史合作农户数，is_favorite 已收藏，
     * is_invite 可以邀请（农户没有合作中的扶农师，也没有向他发出待回复的邀请）
     */
    static Reply details(Call c) {
        Account helper = helperById(c.server, c.param("id"));
        if (helper == null) {
            return fail(2001, "没有这个扶农师");
        }
        JSONObject data = helperProfile(c.server, helper);
        data.put("phone", helper.phone);
        data.put("is_favorite", c.user.favorites.contains(helper) ? 1 : 0);
        data.put("is_invite", currentPact(c.user) == null && pending(c.user, helper) == null ? 1 : 0);
        return ok("", data);
    }

    /**
     * 扶农师合作过的店铺 {helperid, page}
     */
    static Reply detailsSeller(Call c) {
        Account helper = helperById(c.server, c.param("helperid"));
        if (helper == null) {
            return fail(2001, "没有这个扶农师");
        }
        return ok("", page(shops(c.server, helper), c));
    }

    static Reply addFavorite(Call c) {
        Account helper = helperById(c.server, c.param("id"));
        if (helper == null) {
            return fail(2001, "没有这个扶农师");
        }
        if (!c.user.favorites.contains(helper)) {
            c.user.favorites.add(helper);
        }
        return ok("已收藏", null);
    }

    static Reply delFavorite(Call c) {
        c.user.favorites.remove(helperById(c.server, c.param("id")));
        return ok("已取消收藏", null);
    }

    /**
     * 收藏的扶农师 {page}，后收藏的在前
     */
    static Reply favorite(Call c) {
        List<Account> favorites = new ArrayList<>(c.user.favorites);
        Collections.reverse(favorites);
        List<JSONObject> list = new ArrayList<>();
        for (Account helper : page(favorites, c)) {
            list.add(helperUser(c.server, helper));
        }
        return ok("", list);
    }

    // ---------------- 邀请、续约 ----------------

    /**
     * 邀请合作 {helperid, month}
     */
    static Reply inviteHelper(Call c) {
        Account helper = helperById(c.server, c.param("helperid"));
        if (helper == null) {
            return fail(2001, "没有这个扶农师");
        }
        if (currentPact(c.user) != null) {
            return fail(2002, "您已有合作中的扶农师");
        }
        if (pending(c.user, helper) != null) {
            return fail(2002, "已邀请过这位扶农师，请等待回复");
        }
        Reply tooShort = checkMonth(c, helper);
        if (tooShort != null) {
            return tooShort;
        }
        invite(c.server, c.user, helper, Integer.parseInt(c.param("month")), null);
        return ok("邀请已发送", null);
    }

    /**
     * 续约 {pactid, month}：合作中、没有申请终止、没有待回复的续约
     */
    static Reply renewal(Call c) {
        Pact pact = pact(c.user, c.param("pactid"));
        if (pact == null || pact.status != CURRENT) {
            return fail(2001, "没有这个合作");
        }
        if (pact.apply == 1) {
            return fail(2002, "合作正在申请终止，不能续约");
        }
        for (Invitation inv : c.user.invitations) {
            if (inv.pact == pact && RENEWAL.equals(inv.kind) && PENDING.equals(inv.status)) {
                return fail(2002, "已发出续约邀请，请等待回复");
            }
        }
        Reply tooShort = checkMonth(c, pact.helper);
        if (tooShort != null) {
            return tooShort;
        }
        invite(c.server, c.user, pact.helper, Integer.parseInt(c.param("month")), pact);
        return ok("续约邀请已发送", null);
    }

    /**
     * month 为整数，且不少于扶农师的最短合作周期（至少 1 个月）；不合时为错误回复
     */
    private static Reply checkMonth(Call c, Account helper) {
        int min = Math.max(1, helper.minMonth);
        if (!c.param("month").matches("\\d{1,4}") || Integer.parseInt(c.param("month")) < min) {
            return fail(2003, "合作周期不能少于" + min + "个月");
        }
        return null;
    }

    /**
     * 农户发出的待回复的邀请和续约 {page}，后发的在前。massageid 为邀请的 id，created_at 为数字串
     */
    static Reply inviteLog(Call c) {
        List<Invitation> pending = new ArrayList<>();
        for (Invitation inv : c.user.invitations) {
            if (PENDING.equals(inv.status)) {
                pending.add(0, inv);
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (Invitation inv : page(pending, c)) {
            JSONObject row = helperAddition(c.server, inv.helper);
            row.put("massageid", inv.id);
            row.put("month", inv.month);
            row.put("min_month", inv.minMonth);
            row.put("profit", inv.profit);
            row.put("created_at", String.valueOf(inv.createdAt));
            list.add(row);
        }
        return ok("", list);
    }

    /**
     * 取消邀请 {messageid}：只有待回复的能取消
     */
    static Reply cancelInvite(Call c) {
        Invitation inv = invitation(c.user, c.param("messageid"));
        if (inv == null || !PENDING.equals(inv.status)) {
            return fail(2002, "邀请已处理，不能取消");
        }
        cancel(inv);
        return ok("已取消邀请", null);
    }

    // ---------------- 合作 ----------------

    /**
     * 农户合作中的扶农师：名片和合作（pactid, started_at, ended_at, month, pact_profit, status, apply）；
     * 没有时 data 为 null
     */
    static Reply myHelper(Call c) {
        Pact pact = currentPact(c.user);
        if (pact == null) {
            return ok("", null);
        }
        JSONObject data = helperAddition(c.server, pact.helper);
        data.putAll(pactFields(pact));
        return ok("", data);
    }

    /**
     * 农户申请终止合作 {pactid}
     */
    static Reply stop(Call c) {
        Pact pact = pact(c.user, c.param("pactid"));
        if (pact == null || pact.status != CURRENT) {
            return fail(2001, "没有这个合作");
        }
        if (pact.apply == 1) {
            return fail(2002, "已申请终止，请等待对方回复");
        }
        requestStop(c.server, pact, c.user);
        return ok("终止申请已发送", null);
    }

    /**
     * 农户已结束的合作 {page}，后结束的在前
     */
    static Reply partnerLog(Call c) {
        List<Pact> ended = new ArrayList<>();
        for (Pact pact : c.user.pacts) {
            if (pact.status == ENDED) {
                ended.add(pact);
            }
        }
        Collections.sort(ended, new Comparator<Pact>() {
            @Override
            public int compare(Pact a, Pact b) {
                return Long.compare(b.endedAt, a.endedAt);
            }
        });
        List<JSONObject> list = new ArrayList<>();
        for (Pact pact : page(ended, c)) {
            JSONObject row = helperAddition(c.server, pact.helper);
            row.putAll(pactFields(pact));
            list.add(row);
        }
        return ok("", list);
    }

    /**
     * 当前合作能不能评分：{"is_score": 1 能, 0 已评过}
     */
    static Reply isScore(Call c) {
        Pact pact = currentPact(c.user);
        if (pact == null) {
            return fail(NO_PARTNER, "没有合作的扶农师!");
        }
        JSONObject data = new JSONObject();
        data.put("is_score", pact.rating == null ? 1 : 0);
        return ok("", data);
    }

    /**
     * 给当前合作的扶农师评分 {manner, frequency, quality}，各 1~5 星，每个合作一次
     */
    static Reply helperScore(Call c) {
        Pact pact = currentPact(c.user);
        if (pact == null) {
            return fail(NO_PARTNER, "没有合作的扶农师!");
        }
        if (pact.rating != null) {
            return fail(2002, "已经评过分了");
        }
        JSONObject rating = new JSONObject();
        for (String item : new String[]{"manner", "frequency", "quality"}) {
            if (!c.param(item).matches("[1-5]")) {
                return fail(2003, "请为三项都打分");
            }
            rating.put(item, Integer.parseInt(c.param(item)));
        }
        rating.put("created_at", now());
        pact.rating = rating;
        double sum = 0;
        int n = 0;
        for (Pact p : pact.helper.pacts) {
            if (p.rating != null) {
                sum += (p.rating.getIntValue("manner") + p.rating.getIntValue("frequency")
                        + p.rating.getIntValue("quality")) / 3.0;
                n++;
            }
        }
        pact.helper.score = (float) (Math.round(sum / n * 10) / 10.0);
        return ok("评分成功", null);
    }

    /**
     * 当前合作的扶农师对这个农户商品的处理记录 {page}，后做的在前
     */
    static Reply helperLog(Call c) {
        Pact pact = currentPact(c.user);
        if (pact == null) {
            return fail(NO_PARTNER, "没有合作的扶农师!");
        }
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject record : c.user.handlings) {
            if (pact.helper.userid.equals(record.getString("helperid"))) {
                records.add(0, record);
            }
        }
        return ok("", page(records, c));
    }

    // ---------------- 模型的操作（别的接口也用） ----------------

    /**
     * 农户向扶农师发出邀请（pact 为 null）或对 pact 续约，扶农师收到一条 11 / 16 的消息
     */
    public static Invitation invite(Server server, Account seller, Account helper, int month, Pact pact) {
        Invitation inv = new Invitation(seller, helper, month, pact);
        seller.invitations.add(inv);
        helper.invitations.add(inv);
        JSONObject addition = sellerAddition(server, seller);
        addition.put("month", month);
        JSONObject m = message(helper, inv.id, "invite", pact == null ? 11 : 16,
                "农户「" + seller.shopName() + "」邀请您" + (pact == null ? "合作" : "续约") + month + "个月", addition);
        m.put("inviteid", inv.id);
        return inv;
    }

    /**
     * 扶农师同意邀请：新合作从现在起 month 个月（农户别的待回复的邀请随之取消），续约把合作的
     * ended_at 往后推 month 个月；农户收到一条 21 的消息。邀请不在待回复、或农户已有合作中的扶农师、
     * 或续约的合作已结束时什么也不做，返回 null；否则返回合作。
     */
    public static Pact accept(Server server, Invitation inv) {
        Pact pact = inv.pact;
        if (!PENDING.equals(inv.status) || (pact == null ? currentPact(inv.seller) != null : pact.status != CURRENT)) {
            return null;
        }
        if (pact == null) {
            pact = new Pact(inv.seller, inv.helper, inv.month, inv.profit);
            inv.pact = pact;
            inv.seller.pacts.add(pact);
            inv.helper.pacts.add(pact);
            inv.seller.partners.add(inv.helper);
            inv.helper.partners.add(inv.seller);
            if (inv.helper.store == null) {
                inv.helper.store = inv.seller;
            }
            for (Invitation other : inv.seller.invitations) {
                if (other != inv && PENDING.equals(other.status)) {
                    cancel(other);
                }
            }
        } else {
            pact.endedAt = plusMonths(pact.endedAt, inv.month);
            pact.month += inv.month;
        }
        inv.status = ACCEPTED;
        answered(inv, "已同意");
        JSONObject addition = helperAddition(server, inv.helper);
        addition.put("month", inv.month);
        message(inv.seller, newId(), "invite", 21, "扶农师「" + inv.helper.nickname + "」同意了您的"
                + (RENEWAL.equals(inv.kind) ? "续约" : "合作") + "邀请", addition);
        return pact;
    }

    /**
     * 扶农师拒绝邀请，农户收到一条 22 的消息；邀请不在待回复时返回 false
     */
    public static boolean refuse(Server server, Invitation inv) {
        if (!PENDING.equals(inv.status)) {
            return false;
        }
        inv.status = REFUSED;
        answered(inv, "已拒绝");
        JSONObject addition = helperAddition(server, inv.helper);
        addition.put("month", inv.month);
        message(inv.seller, newId(), "invite", 22, "扶农师「" + inv.helper.nickname + "」拒绝了您的"
                + (RENEWAL.equals(inv.kind) ? "续约" : "合作") + "邀请", addition);
        return true;
    }

    /**
     * 取消待回复的邀请（农户取消，或农户接受了别的邀请）
     */
    public static void cancel(Invitation inv) {
        inv.status = CANCELLED;
        answered(inv, "农户已取消");
    }

    /**
     * by（农户或扶农师）申请终止合作：对方收到 31（扶农师）/ 41（农户），自己记一条已读的 42 / 32
     */
    public static void requestStop(Server server, Pact pact, Account by) {
        boolean bySeller = by == pact.seller;
        Account other = bySeller ? pact.helper : pact.seller;
        pact.apply = 1;
        pact.applier = by;
        String name = bySeller ? "农户「" + by.shopName() + "」" : "扶农师「" + by.nickname + "」";
        JSONObject toOther = message(other, newId(), "stop", bySeller ? 31 : 41, name + "申请终止合作",
                card(server, by, pact));
        toOther.put("pactid", pact.id);
        JSONObject own = message(by, newId(), "stop", bySeller ? 42 : 32, "您已申请终止与"
                + (bySeller ? "扶农师「" + other.nickname + "」" : "农户「" + other.shopName() + "」") + "的合作",
                card(server, other, pact));
        own.put("pactid", pact.id);
        own.put("read", true);
    }

    /**
     * 结束合作：ended_at 为现在（还没到时），两方的 partners 里去掉对方，扶农师服务的店铺是这个农户时
     * 换成另一个合作中的农户或 null
     */
    public static void end(Pact pact) {
        pact.status = ENDED;
        pact.apply = 0;
        pact.endedAt = Math.min(pact.endedAt, now());
        pact.seller.partners.remove(pact.helper);
        pact.helper.partners.remove(pact.seller);
        if (pact.helper.store == pact.seller) {
            pact.helper.store = pact.helper.partners.isEmpty() ? null : pact.helper.partners.get(0);
        }
    }

    /**
     * 记一条扶农师对农户商品的处理记录。goods 里读 goodsid, name, image, store, price；status 为操作：
     * 0 下架, 1 上架, 10 编辑现售, 11 增加现售, 14 删除现售, 20 更新日志, 30 编辑预售, 31 增加预售, 34 删除预售
     */
    public static JSONObject logHandling(Account helper, Account seller, JSONObject goods, int status) {
        JSONObject record = new JSONObject();
        record.put("helperid", helper.userid);
        record.put("goodsid", goods.getString("goodsid"));
        record.put("name", goods.getString("name"));
        record.put("image", goods.getString("image"));
        record.put("store", goods.getIntValue("store"));
        record.put("price", goods.getString("price"));
        record.put("status", status);
        record.put("create_time", now());
        seller.handlings.add(record);
        return record;
    }

    /**
     * 在 to 的消息里放一条（id 为 messageid，见类说明），返回它
     */
    public static JSONObject message(Account to, String id, String kind, int operate, String content,
                                     JSONObject addition) {
        JSONObject m = new JSONObject();
        m.put("messageid", id);
        m.put("kind", kind);
        m.put("read", false);
        m.put("operate", operate);
        m.put("content", content);
        m.put("content_type", operate == 11 || operate == 16 || operate == 31 || operate == 41 ? 1 : 0);
        m.put("created_at", now());
        m.put("addition", addition);
        to.messages.add(m);
        return m;
    }

    // ---------------- 查找 ----------------

    /**
     * a 合作中的合作（农户只有一个；扶农师为第一个），没有为 null
     */
    public static Pact currentPact(Account a) {
        for (Pact pact : a.pacts) {
            if (pact.status == CURRENT) {
                return pact;
            }
        }
        return null;
    }

    /**
     * a 参与的 id 为 pactid 的合作
     */
    public static Pact pact(Account a, String pactid) {
        for (Pact pact : a.pacts) {
            if (pact.id.equals(pactid)) {
                return pact;
            }
        }
        return null;
    }

    /**
     * a 发出或收到的 id 为 id 的邀请
     */
    public static Invitation invitation(Account a, String id) {
        for (Invitation inv : a.invitations) {
            if (inv.id.equals(id)) {
                return inv;
            }
        }
        return null;
    }

    /**
     * 农户向这个扶农师发出的待回复的（新合作）邀请
     */
    static Invitation pending(Account seller, Account helper) {
        for (Invitation inv : seller.invitations) {
            if (inv.helper == helper && INVITE.equals(inv.kind) && PENDING.equals(inv.status)) {
                return inv;
            }
        }
        return null;
    }

    static Account helperById(Server server, String helperid) {
        for (Account helper : server.accounts(Server.HELPER)) {
            if (helper.userid.equals(helperid)) {
                return helper;
            }
        }
        return null;
    }

    // ---------------- 名片 ----------------

    /**
     * 扶农师名片，UserDataBean 的字段名（month 为最短合作周期）
     */
    public static JSONObject helperUser(Server server, Account helper) {
        JSONObject o = new JSONObject();
        o.put("helperid", helper.userid);
        o.put("headpic", helper.headpic);
        o.put("nickname", helper.nickname);
        o.put("level", helper.level);
        o.put("real_status", helper.realStatus);
        o.put("score", helper.score);
        o.put("home_province_name", UserPaths.areaName(server, helper.homeProvince));
        o.put("home_city_name", UserPaths.areaName(server, helper.homeCity));
        o.put("month", helper.minMonth);
        o.put("profit", helper.profit);
        o.put("sales", (int) sales(server, helper));
        o.put("all_service", helper.partners.size());
        return o;
    }

    /**
     * 扶农师的介绍（UserDataBean 的字段名）：名片、介绍和图片、当前/历史合作农户数
     */
    public static JSONObject helperProfile(Server server, Account helper) {
        List<Account> past = new ArrayList<>();
        for (Pact pact : helper.pacts) {
            if (pact.status == ENDED && !past.contains(pact.seller)) {
                past.add(pact.seller);
            }
        }
        JSONObject data = helperUser(server, helper);
        data.put("content", helper.content);
        data.put("content_image", helper.images);
        data.put("now_seller", helper.partners.size());
        data.put("history_seller", past.size());
        return data;
    }

    /**
     * 扶农师名片，AdditionBean 的字段名（总销量为 all_sales，也放在 all_count）
     */
    public static JSONObject helperAddition(Server server, Account helper) {
        int sales = (int) sales(server, helper);
        JSONObject o = new JSONObject();
        o.put("helperid", helper.userid);
        o.put("headpic", helper.headpic);
        o.put("nickname", helper.nickname);
        o.put("phone", helper.phone);
        o.put("level", helper.level);
        o.put("isrealname", helper.realStatus);
        o.put("score", helper.score);
        o.put("province_name", UserPaths.areaName(server, helper.homeProvince));
        o.put("city_name", UserPaths.areaName(server, helper.homeCity));
        o.put("min_month", helper.minMonth);
        o.put("profit", helper.profit);
        o.put("all_sales", sales);
        o.put("all_count", sales);
        o.put("service", helper.partners.size());
        return o;
    }

    /**
     * 农户名片，AdditionBean 的字段名：店铺名、商品数、上架数、买家评价的平均星级
     */
    public static JSONObject sellerAddition(Server server, Account seller) {
        int up = 0;
        for (JSONObject goods : seller.goods) {
            if (goods.getIntValue("status") == 1) {
                up++;
            }
        }
        JSONObject o = new JSONObject();
        o.put("sellerid", seller.userid);
        o.put("headpic", seller.headpic);
        o.put("nickname", seller.shopName());
        o.put("phone", seller.phone);
        o.put("level", seller.level);
        o.put("isrealname", seller.realStatus);
        o.put("score", UserPaths.star(server, server.ordersOf(seller)));
        o.put("province_name", UserPaths.areaName(server, seller.homeProvince));
        o.put("city_name", UserPaths.areaName(server, seller.homeCity));
        o.put("all_count", seller.goods.size());
        o.put("up_count", up);
        return o;
    }

    /**
     * 扶农师服务过的店铺：合作中的在前，再按开始时间从新到旧；农户名片加 pactid, started_at, ended_at,
     * month, pact_profit, status, apply, join_sales（合作期间卖出的件数）
     */
    public static List<JSONObject> shops(Server server, Account helper) {
        List<Pact> pacts = new ArrayList<>(helper.pacts);
        Collections.sort(pacts, new Comparator<Pact>() {
            @Override
            public int compare(Pact a, Pact b) {
                return a.status != b.status ? a.status - b.status : Long.compare(b.startedAt, a.startedAt);
            }
        });
        List<JSONObject> list = new ArrayList<>();
        for (Pact pact : pacts) {
            List<JSONObject> orders = new ArrayList<>();
            for (JSONObject order : server.ordersOf(pact.seller)) {
                long paytime = order.getLongValue("paytime");
                if (paytime >= pact.startedAt && paytime <= pact.endedAt) {
                    orders.add(order);
                }
            }
            JSONObject row = sellerAddition(server, pact.seller);
            row.putAll(pactFields(pact));
            row.put("join_sales", UserPaths.quantity(orders));
            list.add(row);
        }
        return list;
    }

    private static JSONObject card(Server server, Account a, Pact pact) {
        JSONObject card = Server.HELPER.equals(a.role) ? helperAddition(server, a) : sellerAddition(server, a);
        card.put("month", pact.month);
        return card;
    }

    private static JSONObject pactFields(Pact pact) {
        JSONObject o = new JSONObject();
        o.put("pactid", pact.id);
        o.put("started_at", pact.startedAt);
        o.put("ended_at", pact.endedAt);
        o.put("month", pact.month);
        o.put("pact_profit", String.valueOf(pact.profit));
        o.put("status", pact.status);
        o.put("apply", pact.apply);
        return o;
    }

    /**
     * 扶农师的总销量：合作中的农户卖出的件数（同 services_count 的 sales）
     */
    private static double sales(Server server, Account helper) {
        return UserPaths.services(server, helper).getIntValue("sales");
    }

    /**
     * 邀请被回复或取消后，扶农师那条邀请消息不再能回复（operate 11 → 12，16 → 17），内容后注明结果
     */
    private static void answered(Invitation inv, String result) {
        for (JSONObject m : inv.helper.messages) {
            if (inv.id.equals(m.getString("messageid"))) {
                m.put("operate", m.getIntValue("operate") + 1);
                m.put("content_type", 0);
                m.put("content", m.getString("content") + "（" + result + "）");
            }
        }
    }

    // ---------------- 小工具 ----------------

    /**
     * 参数 page（从 1 起，没传为 1）那一页，每页 PAGE_SIZE 条
     */
    public static <T> List<T> page(List<T> list, Call c) {
        int page = c.param("page").matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(c.param("page"))) : 1;
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static long plusMonths(long seconds, int months) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).plusMonths(months).toEpochSecond();
    }

    private static String newId() {
        return String.valueOf(ids.incrementAndGet());
    }
}
