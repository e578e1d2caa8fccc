// Stand-in for the app's backend (NetConfig.HOST): the uploaded pictures of the local server, kept
// in memory and served back by URL (/images/<id>).
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用上传的图片（base64 文本）存在内存里，按 id 从 /images/id 给出，应用的 Glide 从这个地址加载
 */
public class Images {

    private final Map<String, byte[]> images = new HashMap<>();
    private int nextId = 1;

    /**
     * 存一张 base64 图片，返回它在本服务器上的地址
     */
    public String put(Server server, String base64) {
        return server.imageUrl(add(Base64.getMimeDecoder().decode(base64)));
    }

    /**
     * 存一张图片，返回它的 id
     */
    synchronized String add(byte[] content) {
        String id = String.valueOf(nextId++);
        images.put(id, content);
        return id;
    }

    synchronized void remove(String id) {
        images.remove(id);
    }

    synchronized void serve(HttpExchange ex) throws IOException {
        byte[] body = images.get(ex.getRequestURI().getPath().substring("/images/".length()));
        int status = 200;
        if (body == null) {
            status = 404;
            body = new byte[0];
        } else {
            ex.getResponseHeaders().set("Content-Type", body.length > 1 && body[0] == (byte) 0x89
                    ? "image/png" : "image/jpeg");
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
