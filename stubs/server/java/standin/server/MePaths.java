// Stand-in for the app's backend (NetConfig.HOST): the "me" paths of the local server (profile
// changes, phone change, third-party binding, verification).
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import standin.server.Server.Call;
import standin.server.Server.Reply;

import static standin.server.Server.fail;
import static standin.server.Server.ok;

/**
 * 个人资料的修改、换手机号、绑定第三方账号、实名认证。
 * <p>
 * 认证：提交后 Account.realStatus 为 1（审核中），审核（替身里没有审核的页面，由 {@link #review} 做）
 * 把它改为 2（已认证）或 3（未通过，realErrorCode 1 身份证图片 / 2 土地证图片 / 3 身份证号有误），
 * 未通过的可以再提交。
 */
public class MePaths {

    static void addTo(Server s) {
        s.onRoles("/user/setinfo", true, MePaths::setinfo);
        s.onRoles("/user/change_phone", true, MePaths::changePhone);
        s.onRoles("/user/attach", true, MePaths::attach);
        s.onRoles("/user/detach", true, MePaths::detach);
        s.onRoles("/user/getreal", true, MePaths::getreal);
        s.onRoles("/user/real", true, MePaths::real);
        s.on("/helper/pact/get_store", true, MePaths::getStore);
        s.on("/helper/pact/set_store", true, MePaths::setStore);
    }

    /**
     * {type, value}：headpic（base64 图片，data 为 {headpic 地址}）、sex（1 男 2 女）、nickname、
     * password（{password 原密码, new_password}）、home（{home_province, home_city} 地区 id）
     */
    static Reply setinfo(Call c) {
        Account a = c.user;
        String value = c.param("value");
        switch (c.param("type")) {
            case "headpic":
                a.headpic = c.server.images.put(c.server, value);
                JSONObject data = new JSONObject();
                data.put("headpic", a.headpic);
                return ok("头像已更换", data);
            case "sex":
                a.sex = Integer.parseInt(value);
                return ok("", null);
            case "nickname":
                a.nickname = value;
                return ok("", null);
            case "password":
                JSONObject password = JSON.parseObject(value);
                if (!a.password.equals(password.getString("password"))) {
                    return fail(1003, "原密码错误");
                }
                a.password = password.getString("new_password");
                return ok("", null);
            case "home":
                JSONObject home = JSON.parseObject(value);
                a.homeProvince = home.getString("home_province");
                a.homeCity = home.getString("home_city");
                return ok("", null);
            default:
                return fail(1001, "不能修改" + c.param("type"));
        }
    }

    /**
     * {phone 原手机号, new_phone, code 发到新手机号的验证码}。农户的订单跟着换到新手机号上。
     */
    static Reply changePhone(Call c) {
        Account a = c.user;
        String phone = c.param("new_phone");
        if (!a.phone.equals(c.param("phone"))) {
            return fail(1002, "原手机号不对");
        }
        if (c.server.account(a.role, phone) != null) {
            return fail(3003, "该手机号已注册");
        }
        if (!c.server.useCode(phone, c.param("code"))) {
            return fail(1004, "验证码错误");
        }
        if (Server.SELLER.equals(a.role)) {
            for (JSONObject order : c.server.ordersOf(a)) {
                order.put("seller_phone", phone);
            }
        }
        c.server.changePhone(a, phone);
        return ok("手机号已更换", null);
    }

    /**
     * 绑定第三方账号 {type qq / weixin / weibo, code 那边的账号 id}；一个账号只能绑在一个用户上
     */
    static Reply attach(Call c) {
        Account other = c.server.accountByThirdParty(c.user.role, c.param("type"), c.param("code"));
        if (other != null && other != c.user) {
            return fail(1007, "该账号已绑定其他用户");
        }
        c.user.thirdParty.put(c.param("type"), c.param("code"));
        return ok("", null);
    }

    static Reply detach(Call c) {
        c.user.thirdParty.remove(c.param("type"));
        return ok("", null);
    }

    /**
     * 认证资料 {real_status, error_code, real_name, phone, number, province, city, address,
     * category [{typeid, classid, type_name, class_name, area, output}]}
     */
    static Reply getreal(Call c) {
        Account a = c.user;
        JSONObject data = new JSONObject();
        data.put("real_status", a.realStatus);
        data.put("error_code", a.realErrorCode);
        data.put("real_name", a.realName);
        data.put("phone", a.phone);
        data.put("number", a.realNumber);
        data.put("province", a.realProvince);
        data.put("city", a.realCity);
        data.put("address", a.realAddress);
        JSONArray category = new JSONArray();
        for (int i = 0; i < a.realCategory.size(); i++) {
            JSONObject row = new JSONObject(a.realCategory.getJSONObject(i));
            row.put("type_name", categoryName(c.server, row.getString("typeid")));
            row.put("class_name", categoryName(c.server, row.getString("classid")));
            category.add(row);
        }
        data.put("category", category);
        return ok("", data);
    }

    /**
     * 提交认证：扶农师 {real_name, number, image_idcard}，农户另有 {province, city, address,
     * category 种植品类 [{typeid, classid, area, output}], image_land}；图片为 [{img base64}]
     */
    static Reply real(Call c) {
        Account a = c.user;
        a.realName = c.param("real_name");
        a.realNumber = c.param("number");
        a.realProvince = c.param("province");
        a.realCity = c.param("city");
        a.realAddress = c.param("address");
        a.realCategory = c.param("category").isEmpty() ? new JSONArray() : JSON.parseArray(c.param("category"));
        a.realIdcard = images(c, "image_idcard");
        a.realLand = images(c, "image_land");
        a.realStatus = 1;
        a.realErrorCode = 0;
        a.realSubmittedAt = System.currentTimeMillis();
        return ok("提交成功，请等待审核", null);
    }

    /**
     * 扶农师取合作中的农户（sellerid）的店铺记录，同农户自己取的（OrderPaths.store）
     */
    static Reply getStore(Call c) {
        Account seller = partner(c);
        if (seller == null) {
            return fail(2302, "不是合作中的农户");
        }
        return ok("", OrderPaths.store(c.server, seller));
    }

    /**
     * 扶农师保存合作中的农户（sellerid）的店铺记录：应用发来的整条记录（store_name 同时是店铺名）
     */
    static Reply setStore(Call c) {
        Account seller = partner(c);
        if (seller == null) {
            return fail(2302, "不是合作中的农户");
        }
        seller.storeInfo.putAll(c.params);
        seller.storeInfo.remove("token");
        seller.storeInfo.remove("sellerid");
        if (c.params.containsKey("store_name")) {
            seller.storeName = c.param("store_name");
        }
        return ok("", null);
    }

    private static Account partner(Call c) {
        for (Account seller : c.user.partners) {
            if (seller.userid.equals(c.param("sellerid"))) {
                return seller;
            }
        }
        return null;
    }

    /**
     * 平台的审核（应用里没有审核的页面）：提交 seconds 秒后按数据文件的 verification_review 审核，
     * reject 里列出的身份证号不通过（值为有误的项），其余的通过
     */
    static void reviewDue(Server s, Account a) {
        JSONObject rule = s.data.getJSONObject("verification_review");
        if (a.realStatus == 1 && a.realSubmittedAt > 0
                && System.currentTimeMillis() - a.realSubmittedAt >= rule.getIntValue("seconds") * 1000L) {
            review(a, rule.getJSONObject("reject").getIntValue(a.realNumber));
        }
    }

    /**
     * 审核提交的认证：errorCode 0 通过（状态 2），1 / 2 / 3 不通过（状态 3）
     */
    public static void review(Account a, int errorCode) {
        a.realStatus = errorCode == 0 ? 2 : 3;
        a.realErrorCode = errorCode;
    }

    private static JSONArray images(Call c, String name) {
        JSONArray urls = new JSONArray();
        if (!c.param(name).isEmpty()) {
            JSONArray images = JSON.parseArray(c.param(name));
            for (int i = 0; i < images.size(); i++) {
                urls.add(c.server.images.put(c.server, images.getJSONObject(i).getString("img")));
            }
        }
        return urls;
    }

    static String categoryName(Server server, String id) {
        JSONArray categories = server.data.getJSONArray("categories");
        for (int i = 0; i < categories.size(); i++) {
            if (categories.getJSONObject(i).getString("id").equals(id)) {
                return categories.getJSONObject(i).getString("name");
            }
        }
        return "";
    }
}
