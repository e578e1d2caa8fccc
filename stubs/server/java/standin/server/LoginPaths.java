// Stand-in for the app's backend (NetConfig.HOST): sign-in paths of the local server.
package standin.server;

import com.alibaba.fastjson.JSONObject;

import standin.server.Server.Call;
import standin.server.Server.Reply;

import static standin.server.Server.fail;
import static standin.server.Server.ok;

/**
 * 登录、注册、验证码、找回密码、退出
 */
public class LoginPaths {

    static void addTo(Server s) {
        s.on("/helper/login/ishelper", false, LoginPaths::isRegistered);
        s.on("/seller/login/isseller", false, LoginPaths::isRegistered);
        s.onRoles("/login", false, LoginPaths::login);
        s.onRoles("/login/reg", false, LoginPaths::reg);
        s.onRoles("/login/getcode", false, LoginPaths::getcode);
        s.onRoles("/login/findBack", false, LoginPaths::findBack);
        s.onRoles("/user/logout", true, LoginPaths::logout);
    }

    /**
     * phone 在这个角色里注册过没有：0 注册过，1002 没有
     */
    static Reply isRegistered(Call c) {
        if (c.server.account(c.role, c.param("phone")) == null) {
            return fail(1002, "该手机号还没有注册");
        }
        return ok("", null);
    }

    /**
     * 手机号登录 {user=手机号, password, regid}；第三方登录 {user=openid, from, headpic, regid}
     */
    static Reply login(Call c) {
        Account account;
        if (!c.param("from").isEmpty()) {
            account = c.server.accountByThirdParty(c.role, c.param("from"), c.param("user"));
            if (account == null) {
                return fail(1006, "该账号还没有注册");
            }
        } else {
            account = c.server.account(c.role, c.param("user"));
            if (account == null) {
                return fail(1002, "该手机号还没有注册");
            }
            if (!account.password.equals(c.param("password"))) {
                return fail(1003, "密码错误");
            }
        }
        if (!c.param("regid").isEmpty()) {
            account.regid = c.param("regid");
        }
        return ok("登录成功", loginData(c.server, account));
    }

    /**
     * 登录成功时给应用的 data：新的 token 和用户的状态
     */
    public static JSONObject loginData(Server server, Account account) {
        MePaths.reviewDue(server, account);
        JSONObject data = new JSONObject();
        data.put("token", server.newToken(account));
        data.put("userid", account.userid);
        data.put("phone", account.phone);
        data.put("is_real", account.realStatus);
        data.put("is_partner", account.isPartner());
        return data;
    }

    /**
     * {user=手机号, code, password, nickname, home_province, home_city, now_province, now_city,
     * 第三方时 headpic, from, fromuser=openid}
     */
    static Reply reg(Call c) {
        String phone = c.param("user");
        if (c.server.account(c.role, phone) != null) {
            return fail(3003, "该手机号已注册");
        }
        if (!c.server.useCode(phone, c.param("code"))) {
            return fail(1004, "验证码错误");
        }
        Account account = c.server.addAccount(c.role, phone, c.param("password"));
        account.nickname = c.param("nickname");
        account.homeProvince = c.param("home_province");
        account.homeCity = c.param("home_city");
        account.nowProvince = c.param("now_province");
        account.nowCity = c.param("now_city");
        account.headpic = c.param("headpic");
        if (!c.param("from").isEmpty()) {
            account.thirdParty.put(c.param("from"), c.param("fromuser"));
        }
        return ok("注册成功", null);
    }

    /**
     * 给 phone 发验证码（短信），回复里不带验证码
     */
    static Reply getcode(Call c) {
        c.server.newCode(c.param("phone"));
        return ok("验证码已发送", null);
    }

    /**
     * {phone, password, code}：验证码对得上就改密码
     */
    static Reply findBack(Call c) {
        Account account = c.server.account(c.role, c.param("phone"));
        if (account == null) {
            return fail(1002, "该手机号还没有注册");
        }
        if (!c.server.useCode(account.phone, c.param("code"))) {
            return fail(1004, "验证码错误");
        }
        account.password = c.param("password");
        return ok("密码已重置", null);
    }

    static Reply logout(Call c) {
        c.server.dropToken(c.param("token"));
        return ok("已退出登录", null);
    }
}
