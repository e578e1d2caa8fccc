// Stand-in for the app's backend (NetConfig.HOST): user and home-page paths of the local server.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import standin.server.Server.Call;
import standin.server.Server.Reply;

import static standin.server.Server.ok;

/**
 * 首页数据、商品数量、个人资料、推送 id。营业额从数据文件里这个农户的订单算出。
 */
class UserPaths {

    /**
     * 已付款且不在售后中的订单状态（1 待发货, 2 待收货, 3 待回复, 4 已评价, 10 已完成），算进营业额
     */
    static final List<Integer> PAID = Arrays.asList(1, 2, 3, 4, 10);

    static void addTo(Server s) {
        s.on("/seller/user/sellerindex", true, UserPaths::sellerindex);
        s.on("/helper/user/home", true, UserPaths::home);
        s.onRoles("/user/goods_count", true, UserPaths::goodsCount);
        s.on("/helper/user/services_count", true, UserPaths::servicesCount);
        s.on("/seller/user/weekly", true, UserPaths::weekly);
        s.onRoles("/user/updatereg", true, UserPaths::updatereg);
        s.onRoles("/user/getinfo", true, UserPaths::getinfo);
    }

    /**
     * 农户首页 HomeFarmerBean
     */
    static Reply sellerindex(Call c) {
        Account seller = c.user;
        List<JSONObject> orders = c.server.ordersOf(seller);
        JSONObject data = new JSONObject();
        data.put("headpic", seller.headpic);
        data.put("shopname", seller.shopName());
        data.put("level", seller.level);
        data.put("phone", seller.phone);
        data.put("isrealname", seller.realStatus);
        data.put("star", star(c.server, orders));
        data.put("data", figures(orders));
        return ok("", data);
    }

    /**
     * 扶农师首页 HelperHomeBean：自己的资料，和当前服务的农户店铺的营业额
     */
    static Reply home(Call c) {
        Account helper = c.user;
        JSONObject user = new JSONObject();
        user.put("helperid", helper.userid);
        user.put("nickname", helper.nickname);
        user.put("level", helper.level);
        user.put("isrealname", helper.realStatus);
        user.put("headpic", helper.headpic);
        user.put("score", helper.score);
        JSONObject figures = figures(helper.store == null
                ? new ArrayList<JSONObject>() : c.server.ordersOf(helper.store));
        figures.put("store_name", helper.store == null ? "" : helper.store.shopName());
        JSONObject data = new JSONObject();
        data.put("user", user);
        data.put("exist_partner", helper.isPartner());
        data.put("data", figures);
        return ok("", data);
    }

    /**
     * 店铺商品数 {all_count, up_count}：农户是自己的商品，扶农师是当前服务的农户店铺的商品，
     * 扶农师另带 {sales, services_count}
     */
    static Reply goodsCount(Call c) {
        Account shop = GoodsPaths.shop(c);
        int all = 0;
        int up = 0;
        if (shop != null) {
            for (JSONObject goods : shop.goods) {
                all++;
                if (goods.getIntValue("status") == 1) {
                    up++;
                }
            }
        }
        JSONObject data = new JSONObject();
        data.put("all_count", all);
        data.put("up_count", up);
        if (Server.HELPER.equals(c.user.role)) {
            data.putAll(services(c.server, c.user));
        }
        return ok("", data);
    }

    /**
     * 扶农师的 {sales 合作农户卖出的件数, services_count 合作中的农户数}
     */
    static Reply servicesCount(Call c) {
        return ok("", services(c.server, c.user));
    }

    /**
     * 农户店铺数据 ShopDataBean：summary 为全部，weekly 为近 7 天（与前 7 天相比）。
     * 替身里没有买家浏览，浏览数为 0。
     */
    static Reply weekly(Call c) {
        List<JSONObject> orders = c.server.ordersOf(c.user);
        LocalDate today = LocalDate.now();
        double all = turnover(orders, LocalDate.of(1970, 1, 1), today.plusDays(1));
        double week = turnover(orders, today.minusDays(6), today.plusDays(1));
        double lastWeek = turnover(orders, today.minusDays(13), today.minusDays(6));
        JSONObject summary = new JSONObject();
        summary.put("seller_hits", "0");
        summary.put("goods_hits", "0");
        summary.put("sales", String.format(Locale.ROOT, "%.2f", all));
        summary.put("quantity", String.valueOf(quantity(orders)));
        JSONObject weekly = new JSONObject();
        weekly.put("seller_hits", "0");
        weekly.put("goods_hits", "0");
        weekly.put("turnover", String.format(Locale.ROOT, "%.2f", week));
        weekly.put("seller_inc", 0);
        weekly.put("goods_inc", 0);
        weekly.put("turnover_inc", (int) Math.round(rate(week, lastWeek)));
        JSONObject data = new JSONObject();
        data.put("summary", summary);
        data.put("weekly", weekly);
        return ok("", data);
    }

    static Reply updatereg(Call c) {
        c.user.regid = c.param("regid");
        return ok("", null);
    }

    /**
     * 个人资料 UserDataBean
     */
    static Reply getinfo(Call c) {
        Account a = c.user;
        JSONObject data = new JSONObject();
        if (Server.HELPER.equals(a.role)) {
            data.put("helperid", a.userid);
        }
        // 应用里农户的昵称就是店铺名（首页、店铺设置都这样存）
        data.put("nickname", Server.SELLER.equals(a.role) ? a.shopName() : a.nickname);
        data.put("headpic", a.headpic);
        data.put("phone", a.phone);
        data.put("sex", a.sex);
        data.put("real_status", a.realStatus);
        data.put("real_name", a.realName);
        data.put("home_province", a.homeProvince);
        data.put("home_city", a.homeCity);
        data.put("home_province_name", areaName(c.server, a.homeProvince));
        data.put("home_city_name", areaName(c.server, a.homeCity));
        data.put("is_weixin", a.thirdParty.containsKey("weixin") ? 1 : 0);
        data.put("is_qq", a.thirdParty.containsKey("qq") ? 1 : 0);
        data.put("is_weibo", a.thirdParty.containsKey("weibo") ? 1 : 0);
        data.put("level", a.level);
        data.put("score", a.score);
        return ok("", data);
    }

    // ---------------- 从订单算的数 ----------------

    /**
     * 今日、本月、本季度、本年的营业额，各与上一个同样的时段比的涨幅（%）
     */
    static JSONObject figures(List<JSONObject> orders) {
        LocalDate today = LocalDate.now();
        LocalDate month = today.withDayOfMonth(1);
        LocalDate quarter = month.withMonth((month.getMonthValue() - 1) / 3 * 3 + 1);
        LocalDate year = today.withDayOfYear(1);
        double day = turnover(orders, today, today.plusDays(1));
        double dayBefore = turnover(orders, today.minusDays(1), today);
        double m = turnover(orders, month, month.plusMonths(1));
        double mBefore = turnover(orders, month.minusMonths(1), month);
        double q = turnover(orders, quarter, quarter.plusMonths(3));
        double qBefore = turnover(orders, quarter.minusMonths(3), quarter);
        double y = turnover(orders, year, year.plusYears(1));
        double yBefore = turnover(orders, year.minusYears(1), year);
        JSONObject data = new JSONObject();
        data.put("today", (int) Math.round(day));
        data.put("uprate", rate(day, dayBefore));
        data.put("month", round2(m));
        data.put("month_uprate", rate(m, mBefore));
        data.put("quarter", round2(q));
        data.put("quarter_uprate", rate(q, qBefore));
        data.put("year", round2(y));
        data.put("year_uprate", rate(y, yBefore));
        return data;
    }

    /**
     * [from, to) 这些天里付款的订单的实付金额之和（paytime 为秒）
     */
    static double turnover(List<JSONObject> orders, LocalDate from, LocalDate to) {
        long start = from.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        long end = to.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        double sum = 0;
        for (JSONObject order : orders) {
            long paytime = order.getLongValue("paytime");
            if (PAID.contains(order.getIntValue("status")) && paytime >= start && paytime < end) {
                sum += order.getDoubleValue("pay");
            }
        }
        return sum;
    }

    /**
     * 已付款订单里商品的件数
     */
    static int quantity(List<JSONObject> orders) {
        int n = 0;
        for (JSONObject order : orders) {
            if (PAID.contains(order.getIntValue("status"))) {
                JSONArray goods = order.getJSONArray("goods");
                for (int i = 0; goods != null && i < goods.size(); i++) {
                    n += goods.getJSONObject(i).getIntValue("goodsnum");
                }
            }
        }
        return n;
    }

    /**
     * 涨幅 %，上一时段为 0 时：这一时段有就是 100，没有就是 0
     */
    static double rate(double now, double before) {
        if (before == 0) {
            return now > 0 ? 100 : 0;
        }
        return round2((now - before) / before * 100);
    }

    /**
     * 买家给这些订单的评价的平均星级（每条评价取 server/express/quality 三项的平均），没有评价为 0
     */
    static float star(Server server, List<JSONObject> orders) {
        List<String> ids = new ArrayList<>();
        for (JSONObject order : orders) {
            ids.add(order.getString("id"));
        }
        JSONArray reviews = server.data.getJSONArray("reviews");
        double sum = 0;
        int n = 0;
        for (int i = 0; i < reviews.size(); i++) {
            JSONObject review = reviews.getJSONObject(i);
            JSONObject star = review.getJSONObject("star");
            if (ids.contains(review.getString("orderid")) && star != null) {
                sum += (star.getDoubleValue("server") + star.getDoubleValue("express")
                        + star.getDoubleValue("quality")) / 3;
                n++;
            }
        }
        return n == 0 ? 0 : (float) (Math.round(sum / n * 10) / 10.0);
    }

    /**
     * 扶农师的 {sales, services_count}，按合作中的农户算
     */
    static JSONObject services(Server server, Account helper) {
        int sales = 0;
        for (Account seller : helper.partners) {
            sales += quantity(server.ordersOf(seller));
        }
        JSONObject data = new JSONObject();
        data.put("sales", sales);
        data.put("services_count", helper.partners.size());
        return data;
    }

    static String areaName(Server server, String id) {
        JSONArray areas = server.data.getJSONArray("areas");
        for (int i = 0; i < areas.size(); i++) {
            if (areas.getJSONObject(i).getString("id").equals(id)) {
                return areas.getJSONObject(i).getString("name");
            }
        }
        return "";
    }

    static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
