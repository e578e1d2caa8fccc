// Stand-in for the app's backend (NetConfig.HOST): a small local server on the JDK's own HttpServer,
// with its data in memory. It is not the real backend.
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 后台的替身：应用发来什么就照着做（用户、验证码、登录令牌……都存在内存里），
 * 应用里没有哪个页面能造出来的数据（地区、类目、快递公司、版本、买家的订单和评价）从数据文件读。
 * <p>
 * 每个回复都是 {"errorcode":int,"msg":String,"data":...}，errorcode 0 为成功，1000 为未登录。
 * 接口表：路径 → Handler，由各个 *Paths 类的 addTo 登记（见构造方法），以后的接口照此加一个类即可。
 * <p>
 * 测试里：{@code Server server = Server.start(0);} 然后把 NetConfig 的 HOST 指向 {@code server.url()}，
 * 用完 {@code server.stop()}。
 */
public class Server {

    /**
     * 数据文件，相对工程目录（也就是工作目录）
     */
    public static final String DATA_FILE = "stubs/server/data.json";

    public static final String HELPER = "helper";
    public static final String SELLER = "seller";

    /**
     * 一个接口：拿到请求，给出回复
     */
    public interface Handler {
        Reply handle(Call c);
    }

    /**
     * 一次请求：路径、角色（/helper/... 为 helper，/seller/... 为 seller，别的为 null）、参数，
     * 要令牌的接口还带着令牌对应的用户
     */
    public static class Call {
        public final Server server;
        public final String path;
        public final String role;
        public final Map<String, String> params;
        public Account user;

        Call(Server server, String path, Map<String, String> params) {
            this.server = server;
            this.path = path;
            this.params = params;
            if (path.startsWith("/helper/")) {
                role = HELPER;
            } else if (path.startsWith("/seller/")) {
                role = SELLER;
            } else {
                role = null;
            }
        }

        /**
         * 参数值，没传时为 ""
         */
        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /**
     * 回复：errorcode、msg 和 data（data 为 null 时写成 null）
     */
    public static class Reply {
        final int errorcode;
        final String msg;
        final Object data;

        Reply(int errorcode, String msg, Object data) {
            this.errorcode = errorcode;
            this.msg = msg;
            this.data = data;
        }

        String toJson() {
            return "{\"errorcode\":" + errorcode + ",\"msg\":" + JSON.toJSONString(msg)
                    + ",\"data\":" + JSON.toJSONString(data) + "}";
        }
    }

    public static Reply ok(String msg, Object data) {
        return new Reply(0, msg, data);
    }

    public static Reply fail(int errorcode, String msg) {
        return new Reply(errorcode, msg, null);
    }

    private static class Route {
        final boolean token;
        final Handler handler;

        Route(boolean token, Handler handler) {
            this.token = token;
            this.handler = handler;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();

    /**
     * 数据文件的内容（启动时读一次，之后在内存里）：
     * version {version:int, url}（url 以 / 开头时指向本服务器）；
     * system_messages 系统消息 [{title, content, created_at 秒}]，每个新用户都收到一份；
     * verification_review 平台对认证的审核 {seconds 提交后多少秒审核, reject {身份证号: 有误的项}}；
     * areas [{id, name, parent}]（parent "0" 为省，省下为市，市下为区）；
     * categories 商品类目 [{id, name, parent}]（parent "0" 为产品类型，类型下为所属类目）；express（以后的接口用）；
     * orders 买家的订单，目前读到的字段 {id, seller_phone 农户手机号, status, paytime 秒, pay 实付,
     * goods [{goodsnum}]}；reviews 买家的评价，目前读到的字段 {orderid, star {server, express, quality}}。
     * 订单、评价和售后（after_sales）里的时间在数据文件里写成启动前多久（"10 minutes ago"、"2 hours ago"、
     * "35 days ago"），启动时换成秒，所以每次启动都有今天、昨天、上个月……的订单。
     */
    public final JSONObject data;
    /**
     * 数据文件所在的目录，/download/ 下的文件从它的 download 子目录给出
     */
    final Path dataDir;

    /**
     * 角色 → 手机号 → 用户。同一个手机号在两个角色里是两个用户。
     */
    private final Map<String, Map<String, Account>> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    /**
     * 手机号 → 最近一次发出的验证码
     */
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();
    private int nextUserid = 10001;
    /**
     * 上传的图片，从 /images/ 给出
     */
    public final Images images = new Images();

    private HttpServer http;

    Server(String dataFile) throws IOException {
        Path file = Paths.get(dataFile).toAbsolutePath();
        data = JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        long start = System.currentTimeMillis() / 1000;
        for (String key : new String[]{"orders", "reviews", "after_sales"}) {
            dated(data.getJSONArray(key), start);
        }
        dataDir = file.getParent();
        accounts.put(HELPER, new HashMap<String, Account>());
        accounts.put(SELLER, new HashMap<String, Account>());
        LoginPaths.addTo(this);
        PublicPaths.addTo(this);
        UserPaths.addTo(this);
        MessagePaths.addTo(this);
        MePaths.addTo(this);
        OrderPaths.addTo(this);
        PartnerPaths.addTo(this);
        GoodsPaths.addTo(this);
        HelperPaths.addTo(this);
    }

    /**
     * 把这些记录（和记录里的列表）中写成 "N minutes/hours/days ago" 的时间换成启动前那么久的秒数
     */
    private static void dated(Object value, long start) {
        if (value instanceof JSONArray) {
            for (Object item : (JSONArray) value) {
                dated(item, start);
            }
        } else if (value instanceof JSONObject) {
            for (Map.Entry<String, Object> field : ((JSONObject) value).entrySet()) {
                Matcher ago = AGO.matcher(field.getValue() instanceof String ? (String) field.getValue() : "");
                if (ago.matches()) {
                    field.setValue(start - Long.parseLong(ago.group(1))
                            * (ago.group(2).equals("minute") ? 60 : ago.group(2).equals("hour") ? 3600 : 86400));
                } else {
                    dated(field.getValue(), start);
                }
            }
        }
    }

    private static final Pattern AGO = Pattern.compile("(\\d+) (minute|hour|day)s? ago");

    /**
     * 在回环地址的 port 端口上启动（0 = 任一空闲端口），数据文件为 stubs/server/data.json
     */
    public static Server start(int port) throws IOException {
        return start(port, DATA_FILE);
    }

    public static Server start(int port, String dataFile) throws IOException {
        Server server = new Server(dataFile);
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::exchange);
        server.http.createContext("/download/", server::download);
        server.http.createContext("/images/", server.images::serve);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /**
     * http://localhost:端口，即 NetConfig 的 HOST 该取的值
     */
    public String url() {
        return "http://localhost:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * 手动运行：参数 [端口，默认 8080] [数据文件，默认 stubs/server/data.json]
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Server server = start(port, args.length > 1 ? args[1] : DATA_FILE);
        System.out.println("backend stand-in on " + server.url());
    }

    // ---------------- 接口表 ----------------

    /**
     * 登记一个路径；token 为 true 时先查令牌，查不到回 1000
     */
    public void on(String path, boolean token, Handler handler) {
        routes.put(path, new Route(token, handler));
    }

    /**
     * 同时登记 /helper + path 和 /seller + path
     */
    public void onRoles(String path, boolean token, Handler handler) {
        on("/" + HELPER + path, token, handler);
        on("/" + SELLER + path, token, handler);
    }

    // ---------------- 用户、令牌、验证码 ----------------

    public Account account(String role, String phone) {
        return accounts.get(role).get(phone);
    }

    public Account addAccount(String role, String phone, String password) {
        Account account = new Account(role, String.valueOf(nextUserid++), phone, password);
        accounts.get(role).put(phone, account);
        // 数据文件里的系统消息发给每个新用户，未读
        for (Object message : data.getJSONArray("system_messages")) {
            JSONObject copy = new JSONObject((JSONObject) message);
            copy.put("kind", "message");
            copy.put("read", false);
            account.messages.add(copy);
        }
        return account;
    }

    /**
     * 按第三方账号（来源 qq/weixin/weibo 和 openid）找用户
     */
    public Account accountByThirdParty(String role, String from, String openid) {
        for (Account account : accounts.get(role).values()) {
            if (!openid.isEmpty() && openid.equals(account.thirdParty.get(from))) {
                return account;
            }
        }
        return null;
    }

    /**
     * 用户换了手机号：按手机号找用户的表跟着换
     */
    public void changePhone(Account account, String phone) {
        accounts.get(account.role).remove(account.phone);
        account.phone = phone;
        accounts.get(account.role).put(phone, account);
    }

    public List<Account> accounts(String role) {
        return new ArrayList<>(accounts.get(role).values());
    }

    public String newToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    public Account userOf(String token) {
        Account account = tokens.get(token);
        if (account != null) {
            MePaths.reviewDue(this, account);
        }
        return account;
    }

    public void dropToken(String token) {
        tokens.remove(token);
    }

    /**
     * 给手机号发一个 4 位验证码。替身不发短信：短信印在标准输出上（"短信 手机号: 验证码 NNNN"），
     * 测试用 codeSentTo 读它
     */
    public int newCode(String phone) {
        int code = 1000 + random.nextInt(9000);
        codes.put(phone, String.valueOf(code));
        System.out.println("短信 " + phone + ": 验证码 " + code);
        return code;
    }

    /** 最后一条发到这个手机号、还没用掉的验证码 */
    public String codeSentTo(String phone) {
        return codes.get(phone);
    }

    /**
     * 验证码对得上就用掉它并返回 true
     */
    public boolean useCode(String phone, String code) {
        if (!code.isEmpty() && code.equals(codes.get(phone))) {
            codes.remove(phone);
            return true;
        }
        return false;
    }

    // ---------------- 上传的图片 ----------------

    /**
     * 存下一张上传的图片，返回它的 id；它的地址为 {@link #imageUrl}
     */
    public String putImage(byte[] content) {
        return images.add(content);
    }

    /**
     * http://localhost:端口/images/id
     */
    public String imageUrl(String id) {
        return url() + "/images/" + id;
    }

    public void removeImage(String id) {
        images.remove(id);
    }

    // ---------------- 数据文件里的订单 ----------------

    /**
     * 数据文件里属于这个农户的订单（订单的 seller_phone 为农户的手机号）
     */
    public List<JSONObject> ordersOf(Account seller) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray orders = data.getJSONArray("orders");
        for (int i = 0; i < orders.size(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (seller.phone.equals(order.getString("seller_phone"))) {
                list.add(order);
            }
        }
        return list;
    }

    // ---------------- HTTP ----------------

    private void exchange(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        readForm(ex.getRequestURI().getRawQuery(), params);
        if ("POST".equals(ex.getRequestMethod())) {
            readForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        String path = ex.getRequestURI().getPath();
        Route route = routes.get(path);
        int status = 200;
        Reply reply;
        if (route == null) {
            System.err.println("backend stand-in: no path " + ex.getRequestMethod() + " " + path);
            status = 404;
            reply = fail(404, "没有这个接口：" + path);
        } else {
            Call call = new Call(this, path, params);
            try {
                if (route.token && (call.user = userOf(call.param("token"))) == null) {
                    reply = fail(1000, "请先登录");
                } else {
                    reply = route.handler.handle(call);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                reply = fail(500, "服务器出错：" + e);
            }
        }
        byte[] body = reply.toJson().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, status, body);
    }

    /**
     * /download/名字：数据文件目录下 download/名字 这个文件
     */
    private void download(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/download/".length());
        Path file = dataDir.resolve("download").resolve(name);
        if (!Files.isRegularFile(file)) {
            ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            send(ex, 404, ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".apk")
                ? "application/vnd.android.package-archive" : "application/octet-stream");
        send(ex, 200, Files.readAllBytes(file));
    }

    /**
     * /images/id：上传的那张图片（PNG 或 JPEG）
     */
    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * a=1&b=2 形式（URL 编码，UTF-8）读进 params。已有非空值的键不会被空值盖掉，
     * 因为令牌有时在 POST 的 URL 里，表单里又可能带着空的同名字段。
     */
    private static void readForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (value.isEmpty() && params.containsKey(name)) {
                continue;
            }
            params.put(name, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }
}
