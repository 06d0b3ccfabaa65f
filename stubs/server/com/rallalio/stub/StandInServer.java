/*
 * Stand-in for the app's server and for the art-signature maker (make_ysz.php),
 * which can't be had here. Runs and tests point the code's own http:// URLs at it
 * with the JVM's proxy settings (http.proxyHost/http.proxyPort).
 */
package com.rallalio.stub;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.List;
import java.util.concurrent.*;
import java.util.concurrent.atomic.*;
import javax.imageio.ImageIO;

public class StandInServer {
    static final String IMG = "http://sign.rallalio.com/img/ad.png", JSON = "application/json; charset=utf-8",
            WQY = "WenQuanYi Micro Hei";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    public final List<Map<String, String>> orders = new CopyOnWriteArrayList<>(), reports = new CopyOnWriteArrayList<>();
    public volatile int adType = 1;
    public volatile String adUrl = "http://www.example.org/";
    // mobile->code, token->user, user->nickname
    Map<String, String> codes = new ConcurrentHashMap<>(), users = new ConcurrentHashMap<>(), nicks = new ConcurrentHashMap<>();
    Map<String, Long> vips = new ConcurrentHashMap<>();
    Map<String, byte[]> images = new ConcurrentHashMap<>();
    AtomicLong seq = new AtomicLong();
    Random rnd = new Random();
    HttpServer http;
    ExecutorService pool;

    public static StandInServer start(int port) throws IOException {
        var s = new StandInServer();
        var ad = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 4096; i++) ad.setRGB(i % 64, i / 64, 0xE53935);
        s.images.put("/img/ad.png", png(ad));
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", ex -> {
            try { s.handle(ex); } catch (Exception e) { e.printStackTrace(); } finally { ex.close(); }
        });
        s.http.setExecutor(s.pool = Executors.newCachedThreadPool());
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }
    public void stop() { http.stop(0); pool.shutdownNow(); }
    public String codeFor(String mobile) { return codes.get(mobile); }

    public void setVip(String token, boolean vip) {
        String u = users.getOrDefault(token, token);
        if (vip) vips.put(u, now() + 365 * 86400L); else vips.remove(u);
    }

    // r: JSON map, html String or png bytes; null = 404.
    void handle(HttpExchange ex) throws Exception {
        String p = ex.getRequestURI().getPath();
        var f = new LinkedHashMap<String, String>();
        for (String kv : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] a = kv.split("=", 2);
            if (!kv.isEmpty()) f.put(URLDecoder.decode(a[0], UTF_8), a.length > 1 ? URLDecoder.decode(a[1], UTF_8) : "");
        }
        String user = users.get("" + ex.getRequestHeaders().getFirst("token"));
        String m = v(f, "mobile"), code = v(f, "code"), oid = v(f, "openid"), id = v(f, "id");
        Object r = switch (p.replaceFirst("^/api/v1/", "")) {
            case "sms" -> {
                if (m.isEmpty()) yield err(400, "手机号为空");
                codes.put(m, "" + (100000 + rnd.nextInt(900000)));
                yield ok(List.of());
            }
            case "mobile-login" -> code.equals(codes.get(m)) ? login("m:" + m, "用户" + m) : err(400, "验证码错误");
            case "wx-login" -> code.isEmpty() ? err(400, "code为空") : login("wx:" + code, "微信用户");
            case "qq-login" -> oid.isEmpty() ? err(400, "openid为空") : login("qq:" + oid, v(f, "username"));
            case "user-info" -> {
                if (user == null) yield err(401, "请先登录");
                long exp = vips.getOrDefault(user, 0L);
                yield ok(map("nickname", nicks.get(user), "avatar", IMG, "is_vip", exp > 0 ? 1 : 0, "vip_expire", exp));
            }
            case "get-pay-config" -> ok(map("title", "终身VIP", "price", "68.00", "vip", 1));
            case "get-pay-type" -> ok(List.of(map("pay_type", "wechat", "name", "微信支付"), map("pay_type", "alipay", "name", "支付宝支付")));
            case "pay" -> user == null ? err(401, "请先登录") : pay(user, f);
            case "get-agreement" -> ok(map("title", "用户协议", "content", "用户协议正文。"));
            case "get-customer-service" -> ok(map("wechat", "rallalio_kf", "qq", "10001"));
            case "advertising" -> ok(map("info", map("image", IMG, "image_banner", IMG, "image_home", IMG, "type", adType, "url", adUrl)));
            case "advertising-statistical" -> reports.add(f) ? ok(List.of()) : null;
            case "/make_ysz.php" -> {
                if (id.isEmpty()) yield "error";
                String path = "/tmp/ysz" + seq.incrementAndGet() + ".png";
                images.put(path, png(draw(id, v(f, "id1"), v(f, "id4"))));
                yield "<img src=\"http://www.yishuzi.com" + path + "\">";
            }
            default -> images.get(p);
        };
        byte[] b = r instanceof byte[] x ? x : (r instanceof String s ? s : r == null ? "" : GSON.toJson(r)).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", r instanceof byte[] ? "image/png" : r instanceof Map ? JSON : "text/html");
        ex.sendResponseHeaders(r == null ? 404 : 200, b.length);
        ex.getResponseBody().write(b);
    }

    Object login(String user, String nick) {
        String t = UUID.randomUUID().toString(), n = nick.isEmpty() ? "QQ用户" : nick;
        users.put(t, user);
        nicks.put(user, n);
        return ok(map("token", t, "nickname", n));
    }

    Object pay(String user, Map<String, String> f) throws Exception {
        String type = v(f, "pay_type"), amt = v(f, "amount"), no = "SI" + now() + seq.incrementAndGet();
        if (!type.matches("wechat|alipay")) return err(400, "支付方式错误");
        orders.add(map("order_no", no, "user", user, "amount", amt, "pay_type", type, "vip", v(f, "vip"), "paid", "false"));
        if (type.equals("alipay")) {
            // The order string carries only these fields plus a SHA-1 hex digest of them as sign.
            // A real Alipay order string also names method, charset, sign_type and timestamp, and
            // is signed with the merchant's RSA key.
            String s = "app_id=standin&biz_content=%7B%7D&out_trade_no=" + no + "&total_amount=" + amt;
            return ok(map("order_info", s + "&sign=" + sha1(s), "order_no", no));
        }
        Map<String, Object> d = map("appid", "wx-standin", "partnerid", "standin", "prepayid", no, "package", "Sign=WXPay",
                "noncestr", Long.toHexString(rnd.nextLong()), "timestamp", "" + now());
        // The sign is the SHA-1 hex of the map's toString text, such as {appid=wx-standin,
        // partnerid=standin, ...}. WeChat Pay instead signs the key=value pairs, sorted by key,
        // joined by & and with the merchant key appended, using MD5 or HMAC-SHA256.
        d.put("sign", sha1(d.toString()));
        d.put("order_no", no);
        return ok(d);
    }

    // Family, style, size and slant follow the font id.
    static BufferedImage draw(String name, String fontId, String color) {
        System.setProperty("java.awt.headless", "true");
        int h = fontId.hashCode() & 0x7fffffff;
        String fam = new Font(WQY, 0, 12).canDisplayUpTo(name) < 0 ? WQY : "DejaVu " + (h % 2 == 0 ? "Sans" : "Serif");
        var img = new BufferedImage(300, 120, BufferedImage.TYPE_INT_ARGB);
        var g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font(fam, h / 2 % 3, Math.min(40 + h / 3 % 30, 260 / name.length())));
        var fm = g.getFontMetrics();
        g.setColor(color.matches("#\\p{XDigit}{6}") ? Color.decode(color) : Color.BLACK);
        g.translate(150, 60);
        g.rotate((h / 90 % 11 - 5) * 0.015);
        g.shear((h / 990 % 9 - 4) * 0.06, 0);
        g.drawString(name, -fm.stringWidth(name) / 2, (fm.getAscent() - fm.getDescent()) / 2);
        return img;
    }

    static byte[] png(BufferedImage img) throws IOException {
        var out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static String sha1(String s) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(s.getBytes(UTF_8)));
    }

    static String v(Map<String, String> f, String k) { return f.getOrDefault(k, ""); }
    static long now() { return System.currentTimeMillis() / 1000; }

    static <V> Map<String, V> map(Object... kv) {
        var m = new LinkedHashMap<String, V>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], (V) kv[i + 1]);
        return m;
    }

    static Object ok(Object data) { return map("code", 200, "msg", "ok", "data", data); }
    static Object err(int code, String msg) { return map("code", code, "msg", msg, "data", null); }

    public static void main(String[] args) throws IOException {
        System.out.println("stand-in server on 127.0.0.1:" + start(args.length > 0 ? Integer.parseInt(args[0]) : 8088).port());
    }
}
