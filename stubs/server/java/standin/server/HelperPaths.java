// Stand-in for the app's backend (NetConfig.HOST): the helper's own paths of the local server
// (its farmers, the shop it serves, its service page and terms, the ranking, sharing goods).
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import standin.server.PartnerPaths.Pact;
import standin.server.Server.Call;
import standin.server.Server.Reply;

import static standin.server.Server.fail;
import static standin.server.Server.ok;

/**
 * 扶农师（helper）自己的接口，都建在 {@link PartnerPaths} 的合作模型上：扶农师的农户是合作（Pact）的
 * 另一方，服务的店铺是 Account.store（首页、商品数、分享都按它），条款是 Account.minMonth / profit /
 * content / images。扶农师上传的介绍图片存在服务器的图片库里（{@link Server#putImage}），
 * 由 /images/id 给出，images 里记 {id, src}。
 */
class HelperPaths {

    /**
     * 条款的范围（与设置页的加减按钮相同）：最短合作周期 1~12 个月，分成 0~10 %，介绍图片最多 6 张
     */
    static final int MAX_MONTH = 12;
    static final int MAX_PROFIT = 10;
    static final int MAX_IMAGES = 6;

    static void addTo(Server s) {
        s.on("/helper/pact/seller_list", true, HelperPaths::sellerList);
        s.on("/helper/pact/select_seller", true, HelperPaths::selectSeller);
        s.on("/helper/pact/stop", true, HelperPaths::stop);
        s.on("/helper/pact/admin", true, HelperPaths::admin);
        s.on("/helper/user/my_services", true, HelperPaths::myServices);
        s.on("/helper/user/my_services_seller", true, HelperPaths::myServicesSeller);
        s.on("/helper/user/set_helper", true, HelperPaths::setHelper);
        s.on("/helper/user/del_helper_img", true, HelperPaths::delHelperImg);
        s.on("/helper/user/top", true, HelperPaths::top);
        s.on("/helper/user/share", true, HelperPaths::share);
    }

    // ---------------- 我的农户、选择服务的店铺 ----------------

    /**
     * 扶农师的农户 {page, type}：now 合作中（先开始的在前），past 已结束（后结束的在前）。
     * 农户名片加合作的字段和 is_select（1 = 正在服务的店铺）
     */
    static Reply sellerList(Call c) {
        final boolean now = !"past".equals(c.param("type"));
        List<Pact> pacts = new ArrayList<>();
        for (Pact pact : c.user.pacts) {
            if ((pact.status == PartnerPaths.CURRENT) == now) {
                pacts.add(pact);
            }
        }
        Collections.sort(pacts, new Comparator<Pact>() {
            @Override
            public int compare(Pact a, Pact b) {
                return now ? Long.compare(a.startedAt, b.startedAt) : Long.compare(b.endedAt, a.endedAt);
            }
        });
        List<JSONObject> list = new ArrayList<>();
        for (Pact pact : PartnerPaths.page(pacts, c)) {
            JSONObject row = PartnerPaths.sellerAddition(c.server, pact.seller);
            row.put("pactid", pact.id);
            row.put("started_at", pact.startedAt);
            row.put("ended_at", pact.endedAt);
            row.put("month", pact.month);
            row.put("pact_profit", String.valueOf(pact.profit));
            row.put("status", pact.status);
            row.put("apply", pact.apply);
            row.put("is_select", now && c.user.store == pact.seller ? 1 : 0);
            list.add(row);
        }
        return ok("", list);
    }

    /**
     * 选择服务的店铺 {sellerid}：须是合作中的农户
     */
    static Reply selectSeller(Call c) {
        for (Account seller : c.user.partners) {
            if (seller.userid.equals(c.param("sellerid"))) {
                c.user.store = seller;
                return ok("已切换到「" + seller.shopName() + "」", null);
            }
        }
        return fail(2001, "没有合作中的这个农户");
    }

    /**
     * 扶农师申请终止合作 {pactid}：对方（农户）收到申请，同意后合作结束
     */
    static Reply stop(Call c) {
        Pact pact = PartnerPaths.pact(c.user, c.param("pactid"));
        if (pact == null || pact.status != PartnerPaths.CURRENT) {
            return fail(2001, "没有这个合作");
        }
        if (pact.apply == 1) {
            return fail(2002, "已申请终止，请等待对方回复");
        }
        PartnerPaths.requestStop(c.server, pact, c.user);
        return ok("终止申请已发送", null);
    }

    /**
     * 农户管理 {page}：合作中的农户的名片（先合作的在前）
     */
    static Reply admin(Call c) {
        List<JSONObject> list = new ArrayList<>();
        for (Account seller : PartnerPaths.page(c.user.partners, c)) {
            list.add(PartnerPaths.sellerAddition(c.server, seller));
        }
        return ok("", list);
    }

    // ---------------- 我的服务、条款 ----------------

    /**
     * 扶农师的服务页 {helperid}（自己的或排行榜上别人的）：名片、介绍和图片、当前/历史农户数
     */
    static Reply myServices(Call c) {
        Account helper = PartnerPaths.helperById(c.server, c.param("helperid"));
        if (helper == null) {
            return fail(2001, "没有这个扶农师");
        }
        return ok("", PartnerPaths.helperProfile(c.server, helper));
    }

    /**
     * 扶农师服务过的店铺 {page, helperid}，没传 helperid 为自己
     */
    static Reply myServicesSeller(Call c) {
        Account helper = c.param("helperid").isEmpty() ? c.user
                : PartnerPaths.helperById(c.server, c.param("helperid"));
        if (helper == null) {
            return fail(2001, "没有这个扶农师");
        }
        return ok("", PartnerPaths.page(PartnerPaths.shops(c.server, helper), c));
    }

    /**
     * 设置服务条款 {month 最短合作周期, profit 分成 %, content 介绍, content_image
     * [{"img": base64}] 新加的图片}：图片存进图片库，接在已有的图片后面
     */
    static Reply setHelper(Call c) {
        if (!c.param("month").matches("\\d{1,2}") || Integer.parseInt(c.param("month")) < 1
                || Integer.parseInt(c.param("month")) > MAX_MONTH) {
            return fail(2003, "最短合作周期为1~" + MAX_MONTH + "个月");
        }
        if (!c.param("profit").matches("\\d{1,2}") || Integer.parseInt(c.param("profit")) > MAX_PROFIT) {
            return fail(2003, "分成比例为0~" + MAX_PROFIT + "%");
        }
        if (c.param("content").trim().isEmpty()) {
            return fail(2003, "请填写服务介绍");
        }
        List<byte[]> added = new ArrayList<>();
        JSONArray images = c.param("content_image").isEmpty() ? new JSONArray()
                : JSON.parseArray(c.param("content_image"));
        for (int i = 0; i < images.size(); i++) {
            try {
                added.add(Base64.getMimeDecoder().decode(images.getJSONObject(i).getString("img")));
            } catch (IllegalArgumentException | NullPointerException e) {
                return fail(2003, "图片格式不对");
            }
        }
        if (c.user.images.size() + added.size() > MAX_IMAGES) {
            return fail(2003, "介绍图片最多" + MAX_IMAGES + "张");
        }
        if (c.user.images.size() + added.size() == 0) {
            return fail(2003, "请选择最少一张图片");
        }
        Account helper = c.user;
        helper.minMonth = Integer.parseInt(c.param("month"));
        helper.profit = Integer.parseInt(c.param("profit"));
        helper.content = c.param("content");
        for (byte[] content : added) {
            String id = c.server.putImage(content);
            JSONObject image = new JSONObject();
            image.put("id", id);
            image.put("src", c.server.imageUrl(id));
            helper.images.add(image);
        }
        return ok("保存成功", null);
    }

    /**
     * 删除一张介绍图片 {id}
     */
    static Reply delHelperImg(Call c) {
        for (Iterator<JSONObject> it = c.user.images.iterator(); it.hasNext(); ) {
            if (it.next().getString("id").equals(c.param("id"))) {
                it.remove();
                c.server.removeImage(c.param("id"));
                return ok("已删除", null);
            }
        }
        return fail(2001, "没有这张图片");
    }

    // ---------------- 排行榜 ----------------

    /**
     * 扶农师排行榜 {page, seller}：按评分、再按总销量从高到低（同分按注册先后）。top 为这一页，
     * seller=1 时另带自己的名次 me {headpic, nickname, rank} 和 rank
     */
    static Reply top(Call c) {
        List<Account> helpers = ranking(c.server);
        List<JSONObject> top = new ArrayList<>();
        for (Account helper : PartnerPaths.page(helpers, c)) {
            JSONObject row = PartnerPaths.helperAddition(c.server, helper);
            row.put("sales", row.getIntValue("all_sales"));
            top.add(row);
        }
        JSONObject data = new JSONObject();
        data.put("top", top);
        if ("1".equals(c.param("seller"))) {
            int rank = helpers.indexOf(c.user) + 1;
            JSONObject me = new JSONObject();
            me.put("helperid", c.user.userid);
            me.put("headpic", c.user.headpic);
            me.put("nickname", c.user.nickname);
            me.put("rank", rank);
            data.put("me", me);
            data.put("rank", rank);
        }
        return ok("", data);
    }

    /**
     * 全部扶农师的名次顺序
     */
    static List<Account> ranking(Server server) {
        List<Account> helpers = server.accounts(Server.HELPER);
        final Map<Account, Integer> sales = new HashMap<>();
        for (Account helper : helpers) {
            sales.put(helper, UserPaths.services(server, helper).getIntValue("sales"));
        }
        Collections.sort(helpers, new Comparator<Account>() {
            @Override
            public int compare(Account a, Account b) {
                int byScore = Float.compare(b.score, a.score);
                if (byScore != 0) {
                    return byScore;
                }
                int bySales = Integer.compare(sales.get(b), sales.get(a));
                return bySales != 0 ? bySales : Integer.compare(Integer.parseInt(a.userid), Integer.parseInt(b.userid));
            }
        });
        return helpers;
    }

    // ---------------- 分享商品 ----------------

    /**
     * 分享正在服务的店铺的商品 {page, seller}：list 为这一页在售的商品（上架和预售），每行同商品库的行
     * （{@link GoodsPaths#row}）另带 sales 卖出的件数和 hometown 产地（同商品详情），
     * seller=1 时另带店铺的名片和合作的 started_at / ended_at。没有服务的店铺时为 2040
     */
    static Reply share(Call c) {
        Account store = c.user.store;
        if (store == null) {
            return fail(PartnerPaths.NO_PARTNER, "当前没有服务的农户!");
        }
        List<JSONObject> onSale = new ArrayList<>();
        for (JSONObject goods : store.goods) {
            int status = goods.getIntValue("status");
            if (status == 1 || status == 2) {
                onSale.add(goods);
            }
        }
        String hometown = GoodsPaths.hometown(c.server, store);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject goods : PartnerPaths.page(onSale, c)) {
            JSONObject row = GoodsPaths.row(goods);
            row.put("sales", sold(c.server, store, goods.getString("goodsid")));
            row.put("hometown", hometown);
            list.add(row);
        }
        JSONObject data = new JSONObject();
        data.put("list", list);
        if ("1".equals(c.param("seller"))) {
            JSONObject seller = PartnerPaths.sellerAddition(c.server, store);
            for (Pact pact : c.user.pacts) {
                if (pact.seller == store && pact.status == PartnerPaths.CURRENT) {
                    seller.put("started_at", pact.startedAt);
                    seller.put("ended_at", pact.endedAt);
                }
            }
            data.put("seller", seller);
        }
        return ok("", data);
    }

    /**
     * 这个商品在农户已付款的订单里卖出的件数
     */
    static int sold(Server server, Account seller, String goodsid) {
        int n = 0;
        for (JSONObject order : server.ordersOf(seller)) {
            JSONArray goods = order.getJSONArray("goods");
            for (int i = 0; UserPaths.PAID.contains(order.getIntValue("status")) && goods != null
                    && i < goods.size(); i++) {
                if (goodsid != null && goodsid.equals(goods.getJSONObject(i).getString("goodsid"))) {
                    n += goods.getJSONObject(i).getIntValue("goodsnum");
                }
            }
        }
        return n;
    }
}
