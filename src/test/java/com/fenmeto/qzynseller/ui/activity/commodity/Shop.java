/*
 * Test helper that creates accounts on the shared test server through Backend.server, signs them
 * in through Backend.signIn, and adds goods, growth stages and log entries by sending the same
 * form requests to NetConfig paths that the app's screens send. The calls chain in order: goods
 * returns a goods object whose goodsid stages needs, and entry needs a stage object's id. Every
 * photo is a fresh 8x8 PNG from png, sent Base64-encoded or copied into the picker folder. post
 * and read carry out the raw HTTP exchange.
 */
package com.fenmeto.qzynseller.ui.activity.commodity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenmeto.qzynseller.APP;
import com.fenmeto.qzynseller.Backend;
import com.fenmeto.qzynseller.config.NetConfig;
import com.fenmeto.qzynseller.domian.helper.SaveMsgHelper;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Base64;

import javax.imageio.ImageIO;

import standin.server.Account;

/**
 * A farmer's shop on the test server: signs a farmer, or a helper serving it, in as the app does on
 * login success, and adds goods through the server's own paths.
 */
final class Shop {

    /**
     * Creates a seller account with password abc123 and signs it in with type 2111, the same type
     * the farmer tests put on MainActivity's intent.
     */
    static Account farmer(String phone) throws Exception {
        Account farmer = Backend.server.addAccount("seller", phone, "abc123");
        signIn(farmer, 2111);
        return farmer;
    }

    /** A farmer whose verification the platform has approved (is_real 2 at sign-in). */
    static Account verifiedFarmer(String phone) throws Exception {
        Account farmer = Backend.server.addAccount("seller", phone, "abc123");
        farmer.realStatus = 2;
        signIn(farmer, 2111);
        return farmer;
    }

    /**
     * Links helper and farmer in each other's partners list and makes the farmer the helper's
     * store before signing the helper in with type 1111, so the helper's screens find a store as
     * soon as it logs in.
     */
    static Account helperOf(Account farmer, String phone) throws Exception {
        Account helper = Backend.server.addAccount("helper", phone, "abc123");
        helper.partners.add(farmer);
        farmer.partners.add(helper);
        helper.store = farmer;
        signIn(helper, 1111);
        return helper;
    }

    static void signIn(Account user, int type) {
        Backend.signIn(user.role, user.phone);
    }

    /** Forgets the signed-in user the app stored, so later tests start signed out. */
    static void signOut() {
        SaveMsgHelper.removeUser();
    }

    /** Adds goods (type 水果, class 苹果) with the given SKU rows "spec,price,stock" and one photo. */
    static JSONObject goods(Account shop, String name, int status, String... skus) throws Exception {
        // Builds the sku JSON array by hand. For example, the row "1斤,9.90,10" becomes
        // {"sku":"1斤","price":"9.90","store":"10"}. A comma is added only once the builder holds
        // more than the opening bracket. Each row needs at least three comma-separated fields, or
        // f[2] throws.
        StringBuilder sku = new StringBuilder("[");
        for (String s : skus) {
            String[] f = s.split(",");
            sku.append(sku.length() > 1 ? "," : "").append("{\"sku\":\"").append(f[0])
                    .append("\",\"price\":\"").append(f[1]).append("\",\"store\":\"").append(f[2]).append("\"}");
        }
        String goods = "{\"name\":\"" + name + "\",\"postfee\":\"8\",\"typeid\":\"1\",\"classid\":\"101\","
                + "\"content\":\"描述\",\"status\":\"" + status + "\",\"marketed_at\":\"1800000000000\"}";
        // The single photo is a freshly written PNG, Base64-encoded and wrapped as a one-element
        // list of img objects.
        String image = "[{\"img\":\"" + Base64.getEncoder().encodeToString(Files.readAllBytes(png("one").toPath())) + "\"}]";
        // The token is appended to the path, and the three form fields goods, sku and image are
        // URL-encoded by post.
        post(NetConfig.getADDCOMMODITY() + APP.token, "goods", goods, "sku", sku + "]", "image", image);
        // Returns the first entry of the account's goods list, which is the posted goods when the
        // shop had none before.
        return shop.goods.get(0);
    }

    /** Growth stages starting today and on the following days, as AddLogActivity sends them. */
    static void stages(JSONObject goods, String... steps) throws Exception {
        StringBuilder json = new StringBuilder("{\"goodsid\":\"" + goods.getString("goodsid") + "\",\"steps\":[");
        // Local midnight of today in epoch milliseconds. Stage i starts i whole days later, so
        // three steps start at today's midnight, then +86400000 and +172800000 ms.
        long day = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        for (int i = 0; i < steps.length; i++) {
            json.append(i > 0 ? "," : "").append("{\"step\":\"").append(steps[i]).append("\",\"start\":\"")
                    .append(day + i * 86400000L).append("\"}");
        }
        post(NetConfig.getCommodity_addlog(), "json", json + "]}");
    }

    /** A log entry with photos on a stage, as UpDateLogActivity sends it. */
    static void entry(JSONObject stage, String content, int photos) throws Exception {
        StringBuilder images = new StringBuilder();
        for (int i = 0; i < photos; i++) {
            images.append(i > 0 ? "," : "").append("{\"img\":\"")
                    .append(Base64.getEncoder().encodeToString(Files.readAllBytes(png("log").toPath()))).append("\"}");
        }
        // The stage's id is sent as logid. With photos 0 the image array is empty.
        post(NetConfig.getCommodity_setdetail(), "json", "{\"logid\":\"" + stage.getString("id")
                + "\",\"content\":\"" + content + "\",\"image\":[" + images + "]}");
    }

    /**
     * Intent for CommodityBankActivity carrying the given type extra, to be started by the caller.
     */
    static Intent bank(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), CommodityBankActivity.class).putExtra("type", type);
    }

    /** The picker's folder (system property mis.folder) with the given PNG files, 8x8 pixels each. */
    static void pictures(String... names) throws Exception {
        File folder = Files.createTempDirectory("mis").toFile();
        for (String name : names) {
            // Each name gets a new PNG copied in as name.png, so a name repeated in one call makes
            // Files.copy throw because the target already exists.
            Files.copy(png(name).toPath(), new File(folder, name + ".png").toPath());
        }
        System.setProperty("mis.folder", folder.getPath());
    }

    static File png(String name) throws Exception {
        File file = File.createTempFile("png-" + name, ".png");
        // A new TYPE_INT_RGB image has all pixels zero, so every file is an all-black 8x8 PNG
        // under a unique temp name.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    static String post(String url, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        // form holds alternating names and values. Only values are URL-encoded, and an odd length
        // throws on form[i + 1].
        for (int i = 0; i < form.length; i += 2) {
            body.append(i > 0 ? "&" : "").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Enabling output makes HttpURLConnection send the request as a POST with the form as its
        // body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        // getInputStream throws an IOException for an error status, so a failed request fails the
        // test instead of returning a body.
        return new String(read(c.getInputStream()), "UTF-8");
    }

    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at end of stream, which ends the loop, and the stream is closed
        // afterwards.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * Holds only static helpers, so no instances are made.
     */
    private Shop() {
    }
}
