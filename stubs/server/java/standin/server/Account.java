// Stand-in for the app's backend (NetConfig.HOST): one user of the local server, in memory.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个用户（扶农师 helper 或农户 seller），注册时由应用发来的内容建立
 */
public class Account {

    public final String role;
    public final String userid;
    public String phone;
    public String password;
    public String nickname = "";
    public String headpic = "";
    /**
     * 家乡、现居住地的省市（地区 id）
     */
    public String homeProvince = "";
    public String homeCity = "";
    public String nowProvince = "";
    public String nowCity = "";
    /**
     * 推送注册 id
     */
    public String regid = "";
    /**
     * 绑定的第三方账号：来源（qq / weixin / weibo）→ openid
     */
    public final Map<String, String> thirdParty = new HashMap<>();
    /**
     * 1 男, 2 女, 0 未填
     */
    public int sex;
    /**
     * 认证状态: 0 未认证, 1 审核中, 2 已认证, 3 未通过
     */
    public int realStatus;
    public String realName = "";
    /**
     * 认证提交的内容（见 MePaths）：未通过时有误的项 1 身份证图片 / 2 土地证图片 / 3 身份证号，
     * 身份证号，农户的省、市（名字）、详细地址、种植品类 [{typeid, classid, area, output}]，
     * 身份证、土地证图片的地址
     */
    public int realErrorCode;
    /**
     * 认证提交的时间（毫秒），平台审核从这时算起
     */
    public long realSubmittedAt;
    public String realNumber = "";
    public String realProvince = "";
    public String realCity = "";
    public String realAddress = "";
    public JSONArray realCategory = new JSONArray();
    public JSONArray realIdcard = new JSONArray();
    public JSONArray realLand = new JSONArray();
    /**
     * 等级 0 = 未定级
     */
    public int level;
    /**
     * 扶农师的评分
     */
    public float score;
    /**
     * 农户的店铺名，没设时用昵称
     */
    public String storeName = "";
    /**
     * 店铺记录（店铺介绍、退货人、退货电话、退货地区 id、地址……），由 set_store 存下应用发来的整条记录
     */
    public final JSONObject storeInfo = new JSONObject();
    /**
     * 正在合作的另一方（扶农师的农户 / 农户的扶农师），由合作的接口填
     */
    public final List<Account> partners = new ArrayList<>();
    /**
     * 扶农师当前服务的农户店铺，由选择农户的接口填
     */
    public Account store;
    /**
     * 商品（status: 0 下架, 1 上架, 2 预售），由商品的接口填
     */
    public final List<JSONObject> goods = new ArrayList<>();
    /**
     * 消息（kind: order / after_sale / message / invite / stop；read: 是否已读），由产生消息的接口填
     */
    public final List<JSONObject> messages = new ArrayList<>();
    /**
     * 扶农师的服务条款（由扶农师设置条款的接口填）：最短合作周期（月）、分成比例 %、介绍、
     * 介绍图片 [{id, src}]
     */
    public int minMonth = 1;
    public int profit;
    public String content = "";
    public final List<JSONObject> images = new ArrayList<>();
    /**
     * 合作（两方各持同一个 Pact）、邀请（两方各持同一个 Invitation）、农户收藏的扶农师、
     * 扶农师对这个农户商品的处理记录：见 PartnerPaths 开头的说明
     */
    public final List<PartnerPaths.Pact> pacts = new ArrayList<>();
    public final List<PartnerPaths.Invitation> invitations = new ArrayList<>();
    public final List<Account> favorites = new ArrayList<>();
    public final List<JSONObject> handlings = new ArrayList<>();

    Account(String role, String userid, String phone, String password) {
        this.role = role;
        this.userid = userid;
        this.phone = phone;
        this.password = password;
    }

    public String shopName() {
        return storeName.isEmpty() ? nickname : storeName;
    }

    public int isPartner() {
        return partners.isEmpty() ? 0 : 1;
    }
}
