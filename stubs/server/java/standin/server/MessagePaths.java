// Stand-in for the app's backend (NetConfig.HOST): message paths of the local server.
package standin.server;

import com.alibaba.fastjson.JSONObject;

import standin.server.Server.Call;
import standin.server.Server.Reply;

import static standin.server.Server.ok;

/**
 * 消息：每个用户的消息存在 Account.messages，由产生消息的接口放进去
 */
class MessagePaths {

    static void addTo(Server s) {
        s.onRoles("/message/count", true, MessagePaths::count);
    }

    /**
     * 各类未读消息的条数 {order, after_sale, message, invite, stop}
     */
    static Reply count(Call c) {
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
}
