// Stand-in for the app's backend: the servers that BizhiRetrofit, BizhiRetrofitAlt (port 8091, /api/bizhi/)
// and PlatformRetrofit (port 8090, /api/platform/) talk to. It serves HTTPS on 127.0.0.1 only, with the
// self-signed certificate that android-prepare.sh makes at build time (target/backend-key.p12), which the
// tests trust through javax.net.ssl.trustStore; the app is pointed here by the system property
// wallpaper.backend.host. Every answer comes from files in the data folder (media/<type>/*,
// adconfig/<applicationId>.json, packages.json, merchant.json) or from the logins and orders it has made;
// payment results stay unpaid unless a test calls markPaid.
package com.hh.wallpaper.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    public static final String HOST = "127.0.0.1";
    public static final int BIZHI_PORT = 8091;
    public static final int PLATFORM_PORT = 8090;
    public static final String BIZHI_BASE = "https://" + HOST + ":" + BIZHI_PORT + "/api/bizhi/";

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /** The key store (key and certificate for 127.0.0.1) that android-prepare.sh makes, and its password. */
    private static final String KEY_STORE = "target/backend-key.p12";
    private static final char[] KEY_STORE_PASSWORD = "changeit".toCharArray();

    private final File dataDir;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpsServer bizhiServer;
    private HttpsServer platformServer;

    /** deviceId -> token of the device login. */
    private final Map<String, String> tokens = new HashMap<>();
    /** WeChat login code -> openId, openId -> memberId, memberId -> VIP end time (millis). */
    private final Map<String, String> openIds = new HashMap<>();
    private final Map<String, String> memberIds = new HashMap<>();
    private final Map<String, Long> vipEnds = new HashMap<>();
    /** "<type>/<name>" -> times the file was listed. */
    private final Map<String, Integer> views = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private String lastOrderNo;
    private int orderCount;

    private static class Order {
        String orderNo;
        String memberId;
        JsonObject price;
        boolean paid;
        long vipEnd;
    }

    public BackendServer(File dataDir) {
        this.dataDir = dataDir;
    }

    public void start() throws IOException {
        HttpsConfigurator tls = new HttpsConfigurator(sslContext());
        bizhiServer = HttpsServer.create(new InetSocketAddress(HOST, BIZHI_PORT), 0);
        platformServer = HttpsServer.create(new InetSocketAddress(HOST, PLATFORM_PORT), 0);
        bizhiServer.setHttpsConfigurator(tls);
        platformServer.setHttpsConfigurator(tls);
        bizhiServer.createContext("/", this::handle);
        platformServer.createContext("/", this::handle);
        bizhiServer.start();
        platformServer.start();
    }

    /** The stand-in's TLS: its own key and certificate, for any HttpsServer that plays its part. */
    public static SSLContext sslContext() throws IOException {
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEY_STORE_PASSWORD);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, KEY_STORE_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException("no TLS key in " + KEY_STORE, e);
        }
    }

    /** Closes both ports; start() may be called again afterwards. */
    public void stop() {
        if (bizhiServer != null) {
            bizhiServer.stop(0);
            bizhiServer = null;
        }
        if (platformServer != null) {
            platformServer.stop(0);
            platformServer = null;
        }
    }

    /** Billing stand-in: marks an order paid (as the pay provider would) and extends its member's VIP time. */
    public synchronized boolean markPaid(String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null) {
            return false;
        }
        if (!order.paid) {
            order.paid = true;
            long base = Math.max(System.currentTimeMillis(), vipEnds.getOrDefault(order.memberId, 0L));
            order.vipEnd = base + intOf(order.price, "days") * DAY_MILLIS;
            vipEnds.put(order.memberId, order.vipEnd);
        }
        return true;
    }

    /** The data folder it answers from (media written there with writePng/writeMedia are listed at once). */
    public File getDataDir() {
        return dataDir;
    }

    /** The tokens the device logins have made, one per device. */
    public synchronized List<String> getTokens() {
        return new ArrayList<>(tokens.values());
    }

    /** The number of the last order made (WeChat or Alipay), null before any. */
    public synchronized String getLastOrderNo() {
        return lastOrderNo;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            if (path.startsWith("/api/bizhi/files/")) {
                serveFile(exchange, path.substring("/api/bizhi/files/".length()));
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            JsonObject answer;
            switch (path) {
                case "/api/bizhi/user/login":
                    answer = deviceLogin(new String(body, StandardCharsets.UTF_8));
                    break;
                case "/api/platform/system/basicinfo":
                    answer = basicInfo(exchange.getRequestHeaders().getFirst("applicationId"));
                    break;
                case "/api/bizhi/photo/getRandomList":
                    answer = randomList(parseForm(exchange.getRequestURI().getRawQuery()).get("type"));
                    break;
                case "/api/bizhi/member/login":
                    answer = memberLogin(parseForm(new String(body, StandardCharsets.UTF_8)));
                    break;
                case "/api/bizhi/member/packages":
                    answer = packages();
                    break;
                case "/api/bizhi/order/wx":
                    answer = createOrder(parseForm(new String(body, StandardCharsets.UTF_8)), false);
                    break;
                case "/api/bizhi/order/ali":
                    answer = createOrder(parseForm(new String(body, StandardCharsets.UTF_8)), true);
                    break;
                case "/api/bizhi/order/result":
                    answer = payResult(parseForm(new String(body, StandardCharsets.UTF_8)));
                    break;
                default:
                    send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
            }
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    // ---- /api/bizhi/user/login and /api/platform/system/basicinfo: answer {"code":100,"content":...}

    private JsonObject deviceLogin(String body) {
        JsonElement request;
        try {
            request = JsonParser.parseString(body);
        } catch (RuntimeException e) {
            request = null;
        }
        String deviceId = request != null && request.isJsonObject() ? stringOf(request.getAsJsonObject(), "deviceId") : "";
        if (deviceId.isEmpty()) {
            return error(101, "缺少设备号");
        }
        String token = tokens.computeIfAbsent(deviceId, k -> UUID.randomUUID().toString().replace("-", ""));
        JsonObject content = new JsonObject();
        content.addProperty("authorization", token);
        return platformOk(content);
    }

    private JsonObject basicInfo(String applicationId) {
        File file = new File(new File(dataDir, "adconfig"), applicationId + ".json");
        if (applicationId == null || applicationId.isEmpty() || !file.isFile()) {
            return error(102, "未知的应用");
        }
        return platformOk(readJson(file));
    }

    private JsonObject randomList(String type) {
        if (type == null || type.isEmpty()) {
            return error(101, "缺少type");
        }
        File[] files = new File(new File(dataDir, "media"), type).listFiles(File::isFile);
        JsonObject answer = platformOk(null);
        if (files == null || files.length == 0) {
            return answer;
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        Collections.shuffle(list);
        JsonArray content = new JsonArray();
        for (File file : list) {
            String url = BIZHI_BASE + "files/" + encode(type) + "/" + encode(file.getName());
            int count = views.merge(type + "/" + file.getName(), 1, Integer::sum);
            JsonObject item = new JsonObject();
            item.addProperty("name", file.getName());
            item.addProperty("imgUrl", url);
            item.addProperty("coverImagePath", url);
            item.addProperty("views", count);
            item.addProperty("modifyDate", String.valueOf(file.lastModified()));
            content.add(item);
        }
        answer.add("content", content);
        return answer;
    }

    private void serveFile(HttpExchange exchange, String rawRest) throws IOException {
        String[] parts = rawRest.split("/");
        File file = null;
        if (parts.length == 2) {
            String type = URLDecoder.decode(parts[0], "UTF-8");
            String name = URLDecoder.decode(parts[1], "UTF-8");
            if (!type.equals("..") && !name.equals("..")) {
                file = new File(new File(new File(dataDir, "media"), type), name);
            }
        }
        if (file == null || !file.isFile()) {
            send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String contentType = URLConnection.guessContentTypeFromName(file.getName());
        send(exchange, 200, contentType != null ? contentType : "application/octet-stream", Files.readAllBytes(file.toPath()));
    }

    // ---- the form-encoded endpoints: answer as ApiResponse {"code":0,"message":"ok","data":...}

    private JsonObject memberLogin(Map<String, String> form) {
        String code = form.getOrDefault("code", "");
        if (code.isEmpty()) {
            return error(1, "登录码为空");
        }
        String openId = openIds.computeIfAbsent(code, k -> "o" + UUID.randomUUID().toString().replace("-", "").substring(0, 27));
        String memberId = memberIds.computeIfAbsent(openId, k -> String.valueOf(100000 + memberIds.size() + 1));
        JsonObject data = new JsonObject();
        data.addProperty("memberId", memberId);
        data.addProperty("openId", openId);
        data.addProperty("v_t", vipEnds.getOrDefault(memberId, 0L));
        return apiOk(data);
    }

    private JsonObject packages() {
        File file = new File(dataDir, "packages.json");
        if (!file.isFile()) {
            return error(1, "没有套餐");
        }
        return apiOk(readJson(file));
    }

    private JsonObject createOrder(Map<String, String> form, boolean ali) {
        String memberId = form.getOrDefault("memberId", "");
        if (memberId.isEmpty()) {
            return error(1, "缺少会员号");
        }
        JsonObject price = findPrice(form.getOrDefault("priceId", ""));
        if (price == null) {
            return error(2, "套餐不存在");
        }
        JsonObject merchant = readJson(new File(dataDir, "merchant.json"));
        Order order = new Order();
        order.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++orderCount);
        order.memberId = memberId;
        order.price = price;
        orders.put(order.orderNo, order);
        lastOrderNo = order.orderNo;

        JsonObject data = new JsonObject();
        data.addProperty("order_no", order.orderNo);
        if (ali) {
            Map<String, String> fields = new TreeMap<>();
            fields.put("app_id", stringOf(merchant, "ali_app_id"));
            fields.put("method", "alipay.trade.app.pay");
            fields.put("out_trade_no", order.orderNo);
            fields.put("subject", stringOf(price, "name"));
            // The order string is signed with an MD5 of the sorted, URL-encoded fields followed
            // directly by sign_key, and it carries out_trade_no, subject and total_amount as
            // top-level fields. Alipay's app pay instead takes those business fields inside
            // biz_content and signs with the RSA or RSA2 scheme named in sign_type.
            fields.put("total_amount", String.format("%d.%02d", intOf(price, "amount") / 100, intOf(price, "amount") % 100));
            fields.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            StringBuilder info = new StringBuilder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                info.append(field.getKey()).append('=').append(encode(field.getValue())).append('&');
            }
            info.append("sign=").append(md5(info + stringOf(merchant, "sign_key")));
            data.addProperty("order_info", info.toString());
        } else {
            Map<String, String> fields = new TreeMap<>();
            fields.put("appid", stringOf(merchant, "wx_appid"));
            fields.put("partnerid", stringOf(merchant, "wx_partnerid"));
            // The prepay id is made up here from the order number and random hex. With WeChat Pay,
            // the prepay id is issued by WeChat's own unified-order call.
            fields.put("prepayid", "wx" + order.orderNo + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
            fields.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            fields.put("package", "Sign=WXPay");
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                signed.append(field.getKey()).append('=').append(field.getValue()).append('&');
            }
            JsonObject info = new JsonObject();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                info.addProperty(field.getKey(), field.getValue());
            }
            info.addProperty("sign", md5(signed + "key=" + stringOf(merchant, "sign_key")).toUpperCase());
            data.add("order_info", info);
        }
        return apiOk(data);
    }

    private JsonObject payResult(Map<String, String> form) {
        Order order = orders.get(form.getOrDefault("orderNo", ""));
        if (order == null || !order.memberId.equals(form.getOrDefault("memberId", ""))) {
            return error(3, "订单不存在");
        }
        if (!order.paid) {
            return error(1, "未支付");
        }
        JsonObject data = new JsonObject();
        data.addProperty("v_t", String.valueOf(order.vipEnd));
        data.addProperty("m_id", String.valueOf(intOf(order.price, "amount")));
        return apiOk(data);
    }

    private JsonObject findPrice(String priceId) {
        File file = new File(dataDir, "packages.json");
        if (!file.isFile()) {
            return null;
        }
        JsonObject config = readJson(file).getAsJsonObject("config");
        JsonArray prices = config != null ? config.getAsJsonArray("price") : null;
        if (prices != null) {
            for (JsonElement price : prices) {
                if (stringOf(price.getAsJsonObject(), "id").equals(priceId)) {
                    return price.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---- helpers

    private static JsonObject platformOk(JsonObject content) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 100);
        if (content != null) {
            answer.add("content", content);
        }
        return answer;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject apiOk(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("message", "ok");
        answer.add("data", data);
        return answer;
    }

    /** Reads a JSON object file; its top-level "_comment" (what the file stands in for) is left out. */
    private static JsonObject readJson(File file) {
        try {
            JsonObject object = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            object.remove("_comment");
            return object;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static String stringOf(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : "";
    }

    private static int intOf(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsInt() : 0;
    }

    /** Parses a form body or query string; pairs with an empty name (RequestFactory sends several) are kept under "". */
    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        if (text == null) {
            return form;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                form.put(name, value);
            }
        }
        return form;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    // ---- media files for tests and runners (no binary media is shipped)

    /** Writes a width x height PNG of one colour (0xRRGGBB) as dataDir/media/<type>/<name>. */
    public static File writePng(File dataDir, String type, String name, int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < height; y++) {
                z.write(row);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream header = new DataOutputStream(ihdr);
        header.writeInt(width);
        header.writeInt(height);
        header.write(new byte[]{8, 2, 0, 0, 0});
        writeChunk(png, "IHDR", ihdr.toByteArray());
        writeChunk(png, "IDAT", raw.toByteArray());
        writeChunk(png, "IEND", new byte[0]);
        return writeMedia(dataDir, type, name, png.toByteArray());
    }

    /** Writes arbitrary bytes (e.g. a stand-in video) as dataDir/media/<type>/<name>. */
    public static File writeMedia(File dataDir, String type, String name, byte[] bytes) throws IOException {
        File file = new File(new File(new File(dataDir, "media"), type), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** Copies a data folder (e.g. stubs/server/data) into another, so media written there stay out of the shipped one. */
    public static void copyData(File from, File to) throws IOException {
        to.mkdirs();
        File[] children = from.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            File target = new File(to, child.getName());
            if (child.isDirectory()) {
                copyData(child, target);
            } else {
                Files.copy(child.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    private static void writeChunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** Runs the server on a data folder (default stubs/server/data) until the process ends. */
    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "stubs/server/data");
        new BackendServer(dir).start();
        System.out.println("backend stand-in on " + HOST + ":" + BIZHI_PORT + " and " + HOST + ":" + PLATFORM_PORT + ", data " + dir.getAbsolutePath());
    }
}
