// Stand-in for the app's backend (NetConfig.HOST): goods paths (/helper|seller/goods/...) and the
// goods categories (/home/public/category) of the local server.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import standin.server.Server.Call;
import standin.server.Server.Reply;

import static standin.server.Server.fail;
import static standin.server.Server.ok;

/**
 * 商品存在店铺（农户的 Account.goods）里：农户管自己的店铺，扶农师管它服务的农户的店铺
 * （Account.store，没有时为合作中的第一个农户；都没有就是没有店铺）。
 * <p>
 * 一件商品：{goodsid, name, status 0 下架 / 1 上架 / 2 预售, postfee, typeid, classid, content,
 * marketed_at 上市时间（秒）, create_time（秒）, sales, sku [{skuid, sku, price, store}],
 * images [{imageid, src}], logs 生长阶段 [{id, goodsid, step, start（毫秒）,
 * content [{id, content, create_time（秒）, image [{src}]}]}]}。
 * 应用发来的时间是毫秒：上市时间存成秒（应用按秒显示），阶段开始时间照存毫秒（应用按毫秒比较）。
 */
class GoodsPaths {

    /**
     * 商品库一页的条数（应用按 9 条一页判断还有没有下一页）
     */
    static final int PAGE_SIZE = 9;

    private static int nextId = 1;

    static void addTo(Server s) {
        s.on("/home/public/category", false, GoodsPaths::category);
        s.onRoles("/goods/createGoods", true, GoodsPaths::createGoods);
        s.onRoles("/goods/data", true, GoodsPaths::data);
        s.onRoles("/goods/shelf", true, GoodsPaths::shelf);
        s.onRoles("/goods/details", true, GoodsPaths::details);
        s.onRoles("/goods/edit", true, GoodsPaths::edit);
        s.onRoles("/goods/delete", true, GoodsPaths::delete);
        s.onRoles("/goods/addGoodsLog", true, GoodsPaths::addGoodsLog);
        s.onRoles("/goods/loglist", true, GoodsPaths::loglist);
        s.onRoles("/goods/showlog", true, GoodsPaths::showlog);
        s.onRoles("/goods/setdetail", true, GoodsPaths::setdetail);
        s.onRoles("/goods/deleteLog", true, GoodsPaths::deleteLog);
    }

    static synchronized String newId() {
        return String.valueOf(nextId++);
    }

    /**
     * 这次请求管的店铺：农户是自己，扶农师是它服务的农户；没有时为 null
     */
    static Account shop(Call c) {
        if (!Server.HELPER.equals(c.user.role)) {
            return c.user;
        }
        if (c.user.store != null) {
            return c.user.store;
        }
        return c.user.partners.isEmpty() ? null : c.user.partners.get(0);
    }

    static Reply noShop() {
        return fail(1010, "当前没有服务的农户");
    }

    static JSONObject find(Account shop, String goodsid) {
        for (JSONObject goods : shop.goods) {
            if (goods.getString("goodsid").equals(goodsid)) {
                return goods;
            }
        }
        return null;
    }

    /**
     * categoryid 的下一级类目 [{id, name}]：0 为产品类型，类型下为所属类目（数据文件的 categories）
     */
    static Reply category(Call c) {
        String parent = c.param("categoryid").isEmpty() ? "0" : c.param("categoryid");
        JSONArray list = new JSONArray();
        for (JSONObject category : categories(c.server)) {
            if (parent.equals(category.getString("parent"))) {
                JSONObject item = new JSONObject();
                item.put("id", category.getString("id"));
                item.put("name", category.getString("name"));
                list.add(item);
            }
        }
        return ok("", list);
    }

    static List<JSONObject> categories(Server server) {
        return server.data.getJSONArray("categories").toJavaList(JSONObject.class);
    }

    static String categoryName(Server server, String id) {
        for (JSONObject category : categories(server)) {
            if (category.getString("id").equals(id)) {
                return category.getString("name");
            }
        }
        return "";
    }

    /**
     * {goods: {name, postfee, typeid, classid, content, status, marketed_at 毫秒}, sku: [{sku, price,
     * store}], image: [{img: base64}]}
     */
    static Reply createGoods(Call c) {
        Account shop = shop(c);
        if (shop == null) {
            return noShop();
        }
        JSONObject sent = JSON.parseObject(c.param("goods"));
        JSONObject goods = new JSONObject(true);
        goods.put("goodsid", newId());
        goods.put("status", sent.getIntValue("status"));
        goods.put("create_time", System.currentTimeMillis() / 1000);
        goods.put("sales", 0);
        goods.put("sku", new JSONArray());
        goods.put("images", new JSONArray());
        goods.put("logs", new JSONArray());
        setFields(goods, sent);
        putSkus(goods, c.param("sku"), "[]");
        putImages(c.server, goods, c.param("image"));
        shop.goods.add(0, goods);
        return ok("添加成功", null);
    }

    static void setFields(JSONObject goods, JSONObject sent) {
        for (String key : new String[]{"name", "postfee", "typeid", "classid", "content"}) {
            goods.put(key, sent.getString(key));
        }
        if (sent.getString("marketed_at") != null) {
            goods.put("marketed_at", sent.getLongValue("marketed_at") / 1000);
        }
    }

    /**
     * 规格行：带着已有 skuid 的改那一行，没有 skuid 的是新行；del 里的 skuid 删掉。三项都空的行不存。
     */
    static void putSkus(JSONObject goods, String skuJson, String delJson) {
        JSONArray skus = goods.getJSONArray("sku");
        List<String> del = JSON.parseArray(delJson.isEmpty() ? "[]" : delJson, String.class);
        for (int i = skus.size() - 1; i >= 0; i--) {
            if (del.contains(skus.getJSONObject(i).getString("skuid"))) {
                skus.remove(i);
            }
        }
        JSONArray sent = JSON.parseArray(skuJson.isEmpty() ? "[]" : skuJson);
        for (int i = 0; i < sent.size(); i++) {
            JSONObject row = sent.getJSONObject(i);
            String skuid = row.getString("skuid") == null ? "" : row.getString("skuid");
            JSONObject sku = null;
            for (int j = 0; j < skus.size(); j++) {
                if (skus.getJSONObject(j).getString("skuid").equals(skuid)) {
                    sku = skus.getJSONObject(j);
                }
            }
            if (sku == null) {
                if (blank(row.getString("sku")) && blank(row.getString("price")) && blank(row.getString("store"))) {
                    continue;
                }
                sku = new JSONObject(true);
                sku.put("skuid", newId());
                skus.add(sku);
            }
            sku.put("sku", str(row.getString("sku")));
            sku.put("price", str(row.getString("price")));
            sku.put("store", str(row.getString("store")));
        }
    }

    static void putImages(Server server, JSONObject goods, String imageJson) {
        JSONArray images = goods.getJSONArray("images");
        JSONArray sent = JSON.parseArray(imageJson.isEmpty() ? "[]" : imageJson);
        for (int i = 0; i < sent.size(); i++) {
            String img = sent.getJSONObject(i).getString("img");
            if (!blank(img)) {
                JSONObject image = new JSONObject(true);
                image.put("imageid", newId());
                image.put("src", server.images.put(server, img));
                images.add(image);
            }
        }
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String str(String s) {
        return s == null ? "" : s;
    }

    /**
     * 商品库的一页 {page 从 1 起, type all / up 上架 / down 下架}，新加的在前：
     * [{goodsid, name, status, price 第一个规格的价格, store 各规格库存之和, image 第一张图}]
     */
    static Reply data(Call c) {
        Account shop = shop(c);
        if (shop == null) {
            return noShop();
        }
        String type = c.param("type");
        List<JSONObject> matched = new ArrayList<>();
        for (JSONObject goods : shop.goods) {
            int status = goods.getIntValue("status");
            if (type.equals("up") ? status == 1 : type.equals("down") ? status == 0 : true) {
                matched.add(goods);
            }
        }
        int page = c.param("page").isEmpty() ? 1 : Integer.parseInt(c.param("page"));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, matched.size()); i++) {
            list.add(row(matched.get(i)));
        }
        return ok("", list);
    }

    static JSONObject row(JSONObject goods) {
        JSONArray skus = goods.getJSONArray("sku");
        JSONArray images = goods.getJSONArray("images");
        int store = 0;
        for (int i = 0; i < skus.size(); i++) {
            String s = skus.getJSONObject(i).getString("store");
            store += s.matches("\\d+") ? Integer.parseInt(s) : 0;
        }
        JSONObject row = new JSONObject(true);
        row.put("goodsid", goods.getString("goodsid"));
        row.put("name", goods.getString("name"));
        row.put("status", goods.getIntValue("status"));
        row.put("price", skus.isEmpty() ? "" : skus.getJSONObject(0).getString("price"));
        row.put("store", store);
        row.put("image", images.isEmpty() ? "" : images.getJSONObject(0).getString("src"));
        row.put("create_time", goods.getLongValue("create_time"));
        return row;
    }

    /**
     * 批量上架 / 下架 json={type: up / down, goodsids: [..]}：上架只动下架的，下架只动上架的，预售的不动
     */
    static Reply shelf(Call c) {
        Account shop = shop(c);
        if (shop == null) {
            return noShop();
        }
        JSONObject sent = JSON.parseObject(c.param("json"));
        boolean up = "up".equals(sent.getString("type"));
        for (String goodsid : sent.getJSONArray("goodsids").toJavaList(String.class)) {
            JSONObject goods = find(shop, goodsid);
            if (goods != null && goods.getIntValue("status") == (up ? 0 : 1)) {
                goods.put("status", up ? 1 : 0);
            }
        }
        return ok(up ? "上架成功" : "下架成功", null);
    }

    /**
     * 一件商品的全部信息（不含生长日志），加上类型名、类目名和农户的家乡
     */
    static Reply details(Call c) {
        Account shop = shop(c);
        if (shop == null) {
            return noShop();
        }
        JSONObject goods = find(shop, c.param("goodsid"));
        if (goods == null) {
            return fail(1011, "商品不存在");
        }
        JSONObject data = new JSONObject(true);
        data.putAll(goods);
        data.remove("logs");
        data.put("type_name", categoryName(c.server, goods.getString("typeid")));
        data.put("class_name", categoryName(c.server, goods.getString("classid")));
        data.put("hometown", hometown(c.server, shop));
        return ok("", data);
    }

    /** 商品的产地：店铺的家乡省市（直辖市只写一次） */
    static String hometown(Server server, Account shop) {
        String province = UserPaths.areaName(server, shop.homeProvince);
        String city = UserPaths.areaName(server, shop.homeCity);
        return city.equals(province) ? province : province + city;
    }

    /**
     * 编辑 {goodsid, goods, sku, image 新图, del_sku, del_image, change_presell}：change_presell 1
     * 为预售转现售（转后上架）；0 为保存，预售的商品保存后仍是预售。
     */
    static Reply edit(Call c) {
        Account shop = shop(c);
        if (shop == null) {
            return noShop();
        }
        JSONObject goods = find(shop, c.param("goodsid"));
        if (goods == null) {
            return fail(1011, "商品不存在");
        }
        JSONObject sent = JSON.parseObject(c.param("goods"));
        setFields(goods, sent);
        if ("1".equals(c.param("change_presell"))) {
            goods.put("status", 1);
        } else if (goods.getIntValue("status") != 2) {
            goods.put("status", sent.getIntValue("status"));
        }
        putSkus(goods, c.param("sku"), c.param("del_sku"));
        List<String> delImages = JSON.parseArray(c.param("del_image").isEmpty() ? "[]" : c.param("del_image"), String.class);
        JSONArray images = goods.getJSONArray("images");
        for (int i = images.size() - 1; i >= 0; i--) {
            if (delImages.contains(images.getJSONObject(i).getString("imageid"))) {
                images.remove(i);
            }
        }
        putImages(c.server, goods, c.param("image"));
        return ok("保存成功", null);
    }

    /**
     * 删除 jsonlist=[goodsid..]
     */
    static Reply delete(Call c) {
        Account shop = shop(c);
        if (shop == null) {
            return noShop();
        }
        List<String> ids = JSON.parseArray(c.param("jsonlist").isEmpty() ? "[]" : c.param("jsonlist"), String.class);
        for (String goodsid : ids) {
            JSONObject goods = find(shop, goodsid);
            if (goods != null) {
                shop.goods.remove(goods);
            }
        }
        return ok("删除成功", null);
    }

    /**
     * 定下生长阶段 json={goodsid, steps: [{step, start 毫秒}]}，按开始时间排好；定下后不能再改
     */
    static Reply addGoodsLog(Call c) {
        Account shop = shop(c);
        if (shop == null) {
            return noShop();
        }
        JSONObject sent = JSON.parseObject(c.param("json"));
        JSONObject goods = find(shop, sent.getString("goodsid"));
        if (goods == null) {
            return fail(1011, "商品不存在");
        }
        JSONArray logs = goods.getJSONArray("logs");
        if (!logs.isEmpty()) {
            return fail(1012, "生长阶段已经定下，不能修改");
        }
        JSONArray steps = sent.getJSONArray("steps");
        for (int i = 0; i < steps.size(); i++) {
            JSONObject log = new JSONObject(true);
            log.put("id", newId());
            log.put("goodsid", goods.getString("goodsid"));
            log.put("step", steps.getJSONObject(i).getString("step"));
            log.put("start", steps.getJSONObject(i).getLongValue("start"));
            log.put("content", new JSONArray());
            logs.add(log);
        }
        logs.sort((a, b) -> Long.compare(((JSONObject) a).getLongValue("start"), ((JSONObject) b).getLongValue("start")));
        return ok("提交成功", null);
    }

    static Reply logs(Call c, boolean withContent) {
        Account shop = shop(c);
        if (shop == null) {
            return noShop();
        }
        JSONObject goods = find(shop, c.param("goodsid"));
        if (goods == null) {
            return fail(1011, "商品不存在");
        }
        JSONArray list = new JSONArray();
        for (Object o : goods.getJSONArray("logs")) {
            JSONObject log = (JSONObject) ((JSONObject) o).clone();
            if (!withContent) {
                log.remove("content");
            }
            list.add(log);
        }
        return ok("", list);
    }

    /**
     * 生长阶段 [{id, goodsid, step, start}]
     */
    static Reply loglist(Call c) {
        return logs(c, false);
    }

    /**
     * 生长阶段和各阶段的日志 [{id, goodsid, step, start, content [{id, content, create_time, image [{src}]}]}]
     */
    static Reply showlog(Call c) {
        return logs(c, true);
    }

    static JSONObject stage(Account shop, String logid) {
        for (JSONObject goods : shop.goods) {
            for (Object log : goods.getJSONArray("logs")) {
                if (((JSONObject) log).getString("id").equals(logid)) {
                    return (JSONObject) log;
                }
            }
        }
        return null;
    }

    /**
     * 给一个阶段加一条日志 json={logid, content, image: [{img: base64}]}
     */
    static Reply setdetail(Call c) {
        Account shop = shop(c);
        if (shop == null) {
            return noShop();
        }
        JSONObject sent = JSON.parseObject(c.param("json"));
        JSONObject stage = stage(shop, sent.getString("logid"));
        if (stage == null) {
            return fail(1013, "阶段不存在");
        }
        JSONObject entry = new JSONObject(true);
        entry.put("id", newId());
        entry.put("content", sent.getString("content"));
        entry.put("create_time", System.currentTimeMillis() / 1000);
        JSONArray images = new JSONArray();
        JSONArray sentImages = sent.getJSONArray("image");
        for (int i = 0; sentImages != null && i < sentImages.size(); i++) {
            String img = sentImages.getJSONObject(i).getString("img");
            if (!blank(img)) {
                JSONObject image = new JSONObject();
                image.put("src", c.server.images.put(c.server, img));
                images.add(image);
            }
        }
        entry.put("image", images);
        stage.getJSONArray("content").add(0, entry);
        return ok("提交成功", null);
    }

    /**
     * 删一条日志 {id}
     */
    static Reply deleteLog(Call c) {
        Account shop = shop(c);
        if (shop == null) {
            return noShop();
        }
        for (JSONObject goods : shop.goods) {
            for (Object log : goods.getJSONArray("logs")) {
                JSONArray content = ((JSONObject) log).getJSONArray("content");
                for (int i = 0; i < content.size(); i++) {
                    if (content.getJSONObject(i).getString("id").equals(c.param("id"))) {
                        content.remove(i);
                        return ok("删除成功", null);
                    }
                }
            }
        }
        return fail(1014, "日志不存在");
    }
}
