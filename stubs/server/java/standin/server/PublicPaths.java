// Stand-in for the app's backend (NetConfig.HOST): public paths (/home/public/...) of the local
// server, answered from the data file.
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import standin.server.Server.Call;
import standin.server.Server.Reply;

import static standin.server.Server.ok;

/**
 * 地区、版本：不分角色，不要令牌
 */
class PublicPaths {

    static void addTo(Server s) {
        s.on("/home/public/area", false, PublicPaths::area);
        s.on("/home/public/version", false, PublicPaths::version);
    }

    /**
     * areaid 的下一级地区 [{id, name, parent}]；areaid 为 0（或没传）时是各省
     */
    static Reply area(Call c) {
        String parent = c.param("areaid").isEmpty() ? "0" : c.param("areaid");
        JSONArray areas = c.server.data.getJSONArray("areas");
        JSONArray list = new JSONArray();
        for (int i = 0; i < areas.size(); i++) {
            JSONObject area = areas.getJSONObject(i);
            if (parent.equals(area.getString("parent"))) {
                list.add(area);
            }
        }
        return ok("", list);
    }

    /**
     * 当前版本 {version, url}；数据文件里以 / 开头的 url 指向本服务器
     */
    static Reply version(Call c) {
        JSONObject version = c.server.data.getJSONObject("version");
        String url = version.getString("url");
        JSONObject data = new JSONObject();
        data.put("version", version.getIntValue("version"));
        data.put("url", url.startsWith("/") ? c.server.url() + url : url);
        return ok("", data);
    }
}
