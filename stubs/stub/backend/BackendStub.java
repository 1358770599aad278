/*
 * Stand-in for the app's server (https://api.depot-service.example/), written for tests and runs
 * on this machine. It is not that server: it answers the paths of network/interfaces from an
 * in-memory store seeded from seed.json, in the app's envelope {"code":"100000","msg":...,"data":...},
 * and keeps what the app adds, changes or removes until it stops. Which path reads or writes which
 * collection is data: see "routes" in seed.json. Where an answer must be worked out (checkout sums,
 * coupons, orders, balances, earnings, a pasted address), an op of its own does it from the store,
 * with sample rules of its own (freight by province, coupon thresholds by brand), not the server's.
 * It also stands in for WeChat's OAuth API (system property "storage.wechat.url" points the app's
 * two WeChat calls here): see the ops "oauthToken" and "oauthUser".
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loopback HTTP server on 127.0.0.1. {@link #start()} picks a free port; {@link #baseUrl()} is
 * what the app's HTTP helpers take as base URL (system property "storage.api.url").
 * <p>
 * A route is {"op", "c" (collection), "key" (default "id"), "param" (request field holding the
 * key, default key), "where" {param: field or [fields]}, "is" {field: value}, "like" {param: field or
 * [fields]}, "join" [{as, c, on, key, field}], "alias" {out: stored}, "group" {by, c, as, list, sum},
 * "set" {field: value}, "only" [fields to merge], "from" (read the request's array field of that name
 * instead of c), "exclusive" {field: value}, "upsert" (true, or {field: value} a new record starts
 * with where the request has no such field), "all", "any",
 * "also" {name: another collection counted with the same where},
 * "reverse", "counts", "value", "times", "data", "open" (answered without a token, like a file the
 * app downloads)}. A "where" key "a|b" takes the first of those request
 * fields that is present; a request field holding an array matches any of its values (none: all).
 * Request fields are the query, the form fields and the top level of a JSON body; a JSON array
 * body is the field "ids"; a multipart file part is a field holding the file's name.
 * <p>
 * Also route keys: "within" {field: [start param, end param]} (the record's time lies in the
 * request's range; either end may be absent), "sort" {orderField value: field} (sorted by that
 * number, the request's orderType "desc" reversing it), "views" (a route of records whose viewNum
 * op "incomeSum" adds up), "via" (op "listVia"), "as" (op "total").
 * Ops that work an answer out, each described at its method: "orderPrice", "availCoupons",
 * "produce", "directPay" (checkout and payment), "account", "moneyCenter", "incomeSum" (money),
 * "format", "listVia", "total", "addressParse".
 * <p>
 * For tests of the app's error paths, a request to "stub/fail" with the fields "path" and "msg"
 * makes the next request to that path answer a failure with that message.
 */
public final class BackendStub {
    private static final String OK = "100000";
    private static final String TOKEN_EXPIRED = "110";
    private static final Set<String> PAGING = new HashSet<>(Arrays.asList("pageNum", "pageSize"));

    private final HttpServer server;
    private final JsonObject seed;
    private final JsonObject routes;
    private final JsonObject auth;
    private JsonObject db;
    private final JsonObject joins;
    private final Set<String> tokens = new HashSet<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> failNext = new LinkedHashMap<>();
    private long nextId = 1000;

    private BackendStub(JsonObject seed, int port) throws IOException {
        this.seed = seed;
        routes = seed.getAsJsonObject("routes");
        auth = seed.getAsJsonObject("auth");
        db = seed.getAsJsonObject("data").deepCopy();
        joins = seed.getAsJsonObject("joins");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on a free port with the seed from the class path or stubs/stub/backend/seed.json. */
    public static BackendStub start() throws IOException {
        return start(0);
    }

    /**
     * Port 0 picks a free one. The seed is the file named by system property "storage.stub.seed",
     * else stub/backend/seed.json on the class path, else stubs/stub/backend/seed.json under the
     * working directory (the project root for mvn).
     */
    public static BackendStub start(int port) throws IOException {
        String file = System.getProperty("storage.stub.seed");
        InputStream in = file == null ? BackendStub.class.getResourceAsStream("seed.json") : null;
        if (in == null) {
            in = Files.newInputStream(Paths.get(file != null ? file : "stubs/stub/backend/seed.json"));
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new BackendStub(JsonParser.parseReader(reader).getAsJsonObject(), port);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Back to the seed data with no requests logged; the port and the issued tokens stay. */
    public synchronized void reset() {
        db = seed.getAsJsonObject("data").deepCopy();
        requests.clear();
        failNext.clear();
    }

    /** What the app sent since the start or the last reset, oldest first: "path {request fields}". */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the stand-in until the process ends: {@code java stub.backend.BackendStub [port]}. */
    public static void main(String[] args) throws IOException {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("storage.api.url=" + stub.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject reply;
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            JsonObject route = routes.getAsJsonObject(path);
            JsonObject p = params(ex);
            requests.add(path + " " + p);
            synchronized (this) {
                if (path.equals("stub/fail")) {
                    failNext.put(text(p.get("path")), text(p.get("msg")));
                    reply = envelope(OK, "操作成功", JsonNull.INSTANCE);
                } else {
                    reply = failNext.containsKey(path) ? fail(failNext.remove(path))
                            : route == null || down(path) ? null : answer(route, p, ex.getRequestHeaders().getFirst("Token"));
                }
            }
            if (reply == null) {
                status = 404;
                reply = envelope("404", "no route for " + path, JsonNull.INSTANCE);
            }
            if (down(path)) {
                status = 503;
                reply = envelope("503", "service unavailable", JsonNull.INSTANCE);
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = envelope("500", String.valueOf(e), JsonNull.INSTANCE);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Whether system property "storage.stub.down" (comma-separated app paths) names the path: a
     * test sets it to see how the app meets a server that fails; those paths answer HTTP 503.
     */
    private static boolean down(String path) {
        return Arrays.asList(System.getProperty("storage.stub.down", "").split(",")).contains(path);
    }

    private static JsonObject params(HttpExchange ex) throws IOException {
        JsonObject p = new JsonObject();
        fields(ex.getRequestURI().getRawQuery(), p, true);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (type.contains("x-www-form-urlencoded")) {
            fields(body, p, false);
        } else if (body.startsWith("{")) {
            JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
        } else if (body.startsWith("[")) {
            p.add("ids", JsonParser.parseString(body));
        } else if (type.startsWith("multipart/")) {
            Matcher file = Pattern.compile("name=\"([^\"]*)\"; filename=\"([^\"]*)\"").matcher(body);
            while (file.find()) p.addProperty(file.group(1), file.group(2));
        }
        return p;
    }

    /** In a query '+' is a plus sign (Retrofit writes spaces as %20); in a form it is a space. */
    private static void fields(String raw, JsonObject p, boolean query) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            String v = kv.length > 1 ? kv[1] : "";
            p.addProperty(decode(kv[0], query), decode(v, query));
        }
    }

    private static String decode(String s, boolean query) {
        return URLDecoder.decode(query ? s.replace("+", "%2B") : s, StandardCharsets.UTF_8);
    }

    private JsonObject answer(JsonObject r, JsonObject p, String token) {
        String op = str(r, "op");
        if (auth.get("enforceToken").getAsBoolean() && !op.equals("token") && !r.has("open") && !tokens.contains(token)) {
            return envelope(TOKEN_EXPIRED, "token已失效", JsonNull.INSTANCE);
        }
        switch (op) {
            case "token": return token(p);
            case "sendCode": return ok(r, JsonNull.INSTANCE);
            case "checkCode":
                if (!codeOk(p.get("code"))) return fail("验证码错误");
                return ok(r, new JsonPrimitive(String.valueOf(member("cellPhoneNo", p.get("phoneNo")) == null)));
            case "login": return login(p);
            case "wxLogin":
                JsonObject m = member("unionId", p.get("unionId"));
                m = m != null ? m : member("openId", p.get("openId"));
                return m == null ? fail("查无此会员!") : ok(r, m);
            case "register": return register(r, p);
            case "oauthToken": return oauthToken(r, p);
            case "oauthUser": return oauthUser(r, p);
            case "value": return ok(r, r.get("value"));
            case "account": return account(r, p);
            case "moneyCenter": return moneyCenter(r, p);
            case "incomeSum": return incomeSum(r, p);
            case "list": return ok(r, page(p, group(r, read(r, p))));
            case "all": return ok(r, arr(group(r, read(r, p))));
            case "get": List<JsonObject> hits = read(r, p);
                return ok(r, hits.isEmpty() ? JsonNull.INSTANCE : hits.get(0));
            case "exists": return ok(r, new JsonPrimitive(String.valueOf(!read(r, p).isEmpty())));
            case "format": return ok(r, format(r.get("value"), p, nextId++));
            case "listVia": return ok(r, page(p, via(r, p)));
            case "total": return total(r, p);
            case "addressParse": return addressParse(r, p);
            case "count": JsonObject counts = count(r, read(r, p));
                // "also" {name: collection}: the number of records there that pass the same where.
                obj(r, "also").entrySet().forEach(a -> { JsonObject o = r.deepCopy(); o.add("c", a.getValue());
                    counts.addProperty(a.getKey(), read(o, p).size()); });
                return ok(r, counts);
            case "sum": return ok(r, sum(r, p));
            case "add": return add(r, p);
            case "update": return update(r, p);
            case "delete": return delete(r, p);
            case "follow": return follow(r, p);
            case "orderPrice": return orderPrice(r, p);
            case "availCoupons": return availCoupons(r, p);
            case "produce": return produce(r, p);
            case "directPay": return directPay(r, p);
            default: throw new IllegalStateException("unknown op " + op);
        }
    }

    /**
     * The member's wallet (op "moneyCenter", the member's id in the request field "param"), each
     * figure by day (today), month (this one) and in all: makeMoney is the income of the member's
     * incomes (collection "incomes", field shopId) by orderTime; saveMoney what the member's paid
     * orders ("orders" with a payTime) saved on the market price, payMoneyByMonth what they cost, by
     * payTime; toBeWithdrawn the income not yet settled, withdrawable the member's balance.
     */
    private JsonObject moneyCenter(JsonObject r, JsonObject p) {
        String member = text(p.get(param(r)));
        String day = LocalDate.now().toString();
        String[] periods = {day, day.substring(0, 7), ""};
        BigDecimal[] make = new BigDecimal[3], save = new BigDecimal[3], pay = new BigDecimal[3];
        Arrays.fill(make, BigDecimal.ZERO); Arrays.fill(save, BigDecimal.ZERO); Arrays.fill(pay, BigDecimal.ZERO);
        BigDecimal pending = BigDecimal.ZERO;
        for (JsonObject in : records("incomes", "shopId", member)) {
            for (int i = 0; i < 3; i++) if (text(in.get("orderTime")).startsWith(periods[i])) make[i] = make[i].add(number(in.get("income")));
            if (!text(in.get("settled")).equals("1")) pending = pending.add(number(in.get("income")));
        }
        for (JsonObject o : records("orders", "userId", member)) {
            String paid = text(o.get("payTime"));
            BigDecimal saved = BigDecimal.ZERO;
            for (JsonElement g : o.has("list") ? o.getAsJsonArray("list") : new JsonArray()) {
                JsonObject item = g.getAsJsonObject();
                saved = saved.add(number(item.get("marketprice")).subtract(number(item.get("saleprice"))).multiply(number(item.get("quantity"))));
            }
            for (int i = 0; i < 3 && !paid.isEmpty(); i++) {
                if (!paid.startsWith(periods[i])) continue;
                save[i] = save[i].add(saved);
                pay[i] = pay[i].add(number(o.get("payMoney")));
            }
        }
        JsonObject out = new JsonObject();
        String[] by = {"ByDay", "ByMonth", "BySum"};
        for (int i = 0; i < 3; i++) {
            out.addProperty("makeMoney" + by[i], money(make[i]));
            out.addProperty("saveMoney" + by[i], money(save[i]));
        }
        out.addProperty("payMoneyByMonth", money(pay[1]));
        out.addProperty("toBeWithdrawn", money(pending));
        out.addProperty("withdrawable", money(balance(member)));
        return ok(r, out);
    }

    /** The member's balance (op "account", the member's id in the request field "param") as cashAmount. */
    private JsonObject account(JsonObject r, JsonObject p) {
        JsonObject out = new JsonObject();
        out.addProperty("cashAmount", money(balance(text(p.get(param(r))))));
        return ok(r, out);
    }

    /**
     * What a member may withdraw: the income of its settled incomes ("settled" 1), less its
     * withdrawals that did not fail (withdrawalStatus 2), those under review included.
     */
    private BigDecimal balance(String member) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject in : records("incomes", "shopId", member)) {
            if (text(in.get("settled")).equals("1")) total = total.add(number(in.get("income")));
        }
        for (JsonObject w : records("withdrawals", "userId", member)) {
            if (!text(w.get("withdrawalStatus")).equals("2")) total = total.subtract(number(w.get("withdrawalAmount")));
        }
        return total;
    }

    /**
     * Earnings summary (op "incomeSum"): over the records the route reads (as op "list" would list
     * them), sumIncome adds their income, totalSales their sales, num counts them; pageviews adds the
     * viewNum of the records route "views" reads.
     */
    private JsonObject incomeSum(JsonObject r, JsonObject p) {
        List<JsonObject> hits = read(r, p);
        JsonObject out = new JsonObject();
        out.add("sumIncome", total(hits, "income"));
        out.add("totalSales", total(hits, "sales"));
        out.add("pageviews", total(read(obj(r, "views"), p), "viewNum"));
        out.addProperty("num", hits.size());
        return ok(r, out);
    }

    private static JsonPrimitive total(List<JsonObject> items, String field) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject o : items) sum = sum.add(number(at(o, field)));
        return new JsonPrimitive(new BigDecimal(sum.stripTrailingZeros().toPlainString()));
    }

    /** The records of collection c whose field (a dotted path) holds want, in stored order. */
    private List<JsonObject> records(String c, String field, String want) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(c)) {
            if (want.equals(text(at(e.getAsJsonObject(), field)))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A time as the app ("2026-2-1 0:0:0") or the seed ("2026-02-01 09:00:00") writes it; null when blank. */
    private static LocalDateTime time(JsonElement e) {
        String s = text(e);
        return s.isEmpty() ? null : LocalDateTime.parse(s.contains(" ") ? s : s + " 0:0:0", DateTimeFormatter.ofPattern("u-M-d H:m:s"));
    }

    private JsonObject token(JsonObject p) {
        String pwd = new String(Base64.getDecoder().decode(text(p.get("pwd"))), StandardCharsets.UTF_8);
        for (JsonElement u : auth.getAsJsonArray("apiUsers")) {
            JsonObject user = u.getAsJsonObject();
            if (str(user, "userCode").equals(text(p.get("userCode"))) && str(user, "pwd").equals(pwd)) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                return envelope(OK, "success", new JsonPrimitive(token));
            }
        }
        return fail("账号或密码错误");
    }

    private JsonObject login(JsonObject p) {
        if (!codeOk(p.get("verificationCode"))) return fail("验证码错误");
        JsonObject m = member("cellPhoneNo", p.get("cellPhoneNo"));
        return m == null ? fail("查无此会员!") : envelope(OK, "登录成功", m);
    }

    private JsonObject register(JsonObject r, JsonObject p) {
        if (!codeOk(p.get("verificationCode"))) return fail("验证码错误");
        if (member("cellPhoneNo", p.get("cellPhoneNo")) != null) return fail("该手机号已注册");
        JsonObject m = auth.getAsJsonObject("newMember").deepCopy();
        p.entrySet().stream().filter(e -> !e.getKey().equals("verificationCode")).forEach(e -> m.add(e.getKey(), e.getValue()));
        m.addProperty("memberShopId", String.valueOf(nextId++));
        db.getAsJsonArray("members").add(m);
        return ok(r, m);
    }

    /**
     * WeChat's code exchange, answered as WeChat answers (no envelope): the WeChat user of
     * collection c whose "code" is the request's code gets an access token for its openid.
     */
    private JsonObject oauthToken(JsonObject r, JsonObject p) {
        if (!str(auth, "wxAppId").equals(text(p.get("appid")))) return wxError(40013, "invalid appid");
        JsonObject user = find(str(r, "c"), "code", text(p.get("code")));
        if (user == null) return wxError(40029, "invalid code");
        String accessToken = "AT-" + UUID.randomUUID();
        user.addProperty("access_token", accessToken);
        JsonObject out = new JsonObject();
        out.addProperty("access_token", accessToken);
        out.addProperty("expires_in", 7200);
        out.addProperty("refresh_token", "RT-" + UUID.randomUUID());
        out.add("openid", user.get("openid"));
        out.addProperty("scope", "snsapi_userinfo");
        out.add("unionid", user.get("unionid"));
        return out;
    }

    /** WeChat's user info for an access token that oauthToken issued to that openid. */
    private JsonObject oauthUser(JsonObject r, JsonObject p) {
        JsonObject user = find(str(r, "c"), "openid", text(p.get("openid")));
        if (user == null || !text(p.get("access_token")).equals(text(user.get("access_token")))) {
            return wxError(40001, "invalid credential, access_token is invalid or not latest");
        }
        JsonObject out = user.deepCopy();
        out.remove("code");
        out.remove("access_token");
        return out;
    }

    private static JsonObject wxError(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", msg);
        return o;
    }

    /** The one code auth.code is accepted for every phone number; sendCode only says it was sent. */
    private boolean codeOk(JsonElement code) {
        return str(auth, "code").equals(text(code));
    }

    private JsonObject member(String field, JsonElement value) {
        String want = text(value);
        for (JsonElement e : db.getAsJsonArray("members")) {
            if (!want.isEmpty() && want.equals(text(e.getAsJsonObject().get(field)))) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Op "format": the route's "value" with "{field}" in its strings the request's field (an
     * array's values joined by "-") and "{#}" a number new to this request: a poster address or
     * repost code of the member and sale asked for, or the name of an uploaded file.
     */
    private static JsonElement format(JsonElement v, JsonObject p, long n) {
        if (v.isJsonObject()) {
            JsonObject o = new JsonObject();
            v.getAsJsonObject().entrySet().forEach(e -> o.add(e.getKey(), format(e.getValue(), p, n)));
            return o;
        }
        if (!v.isJsonPrimitive() || !v.getAsJsonPrimitive().isString()) return v;
        Matcher m = Pattern.compile("\\{([^}]*)}").matcher(v.getAsString());
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            JsonElement f = p.get(m.group(1));
            List<String> parts = new ArrayList<>();
            if (f != null && f.isJsonArray()) f.getAsJsonArray().forEach(x -> parts.add(text(x)));
            else parts.add(m.group(1).equals("#") ? String.valueOf(n) : text(f));
            m.appendReplacement(out, Matcher.quoteReplacement(String.join("-", parts)));
        }
        return new JsonPrimitive(m.appendTail(out).toString());
    }

    /**
     * Op "listVia": a "list" whose where also takes request fields looked up first, in order, by
     * "via" [{c, key, param, field, as}]: field "as" gets the field of the record of c whose key
     * is the request's param (a coupon's goods from the member's coupon number); a step that
     * finds no record gives an empty page.
     */
    private List<JsonObject> via(JsonObject r, JsonObject p) {
        JsonObject q = p.deepCopy();
        for (JsonElement v : r.getAsJsonArray("via")) {
            JsonObject step = v.getAsJsonObject();
            String want = text(q.get(str(step, "param")));
            JsonObject hit = want.isEmpty() ? null : find(str(step, "c"), str(step, "key"), want);
            if (hit == null) return new ArrayList<>();
            q.add(str(step, "as"), at(hit, str(step, "field")));
        }
        return read(r, q);
    }

    /**
     * Op "total": {"as": the sum of "value" times the item's "times"} over the objects of the
     * request's array "from", each priced by the record of c whose key is the item's (the refund
     * of the goods lines ticked); "set" adds fixed fields.
     */
    private JsonObject total(JsonObject r, JsonObject p) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : from(r, p)) {
            JsonObject item = e.getAsJsonObject();
            JsonObject rec = find(str(r, "c"), key(r), text(item.get(key(r))));
            if (rec != null) total = total.add(number(at(rec, str(r, "value"))).multiply(number(item.get(str(r, "times")))));
        }
        JsonObject out = new JsonObject();
        out.addProperty(str(r, "as"), total);
        set(r, out);
        return ok(r, out);
    }

    /**
     * Op "addressParse": the request's pasted "content" as {"result": {full_name, telephone,
     * province, city, area and their codes, street}}: the phone is the first mobile number, the
     * region the deepest of c's regions (name, code, parentCode) named in the text with those
     * above it, the name what comes before the region and the street what follows it.
     */
    private JsonObject addressParse(JsonObject r, JsonObject p) {
        String text = text(p.get("content"));
        Matcher phone = Pattern.compile("1\\d{10}").matcher(text);
        String tel = phone.find() ? phone.group() : "";
        text = tel.isEmpty() ? text : text.replace(tel, " ");
        List<JsonObject> chain = new ArrayList<>();
        for (JsonElement e : coll(r)) {
            if (!text.contains(str(e.getAsJsonObject(), "name"))) continue;
            List<JsonObject> up = new ArrayList<>();
            for (JsonObject a = e.getAsJsonObject(); a != null; a = find(str(r, "c"), "code", str(a, "parentCode"))) up.add(0, a);
            if (up.size() > chain.size()) chain = up;
        }
        int start = chain.isEmpty() ? 0 : text.length();
        int end = 0;
        JsonObject out = new JsonObject();
        String[] levels = {"province", "city", "area"};
        for (int i = 0; i < levels.length; i++) {
            String name = i < chain.size() ? str(chain.get(i), "name") : "";
            out.addProperty(levels[i], name);
            out.addProperty(levels[i] + "Code", i < chain.size() ? str(chain.get(i), "code") : "");
            int at = name.isEmpty() ? -1 : text.indexOf(name);
            if (at >= 0) {
                start = Math.min(start, at);
                end = Math.max(end, at + name.length());
            }
        }
        String trim = "^[\\s,，;；:：]+|[\\s,，;；:：]+$";
        out.addProperty("full_name", text.substring(0, start).replaceAll(trim, ""));
        out.addProperty("telephone", tel);
        out.addProperty("street", text.substring(Math.max(start, end)).replaceAll(trim, ""));
        JsonObject result = new JsonObject();
        result.add("result", out);
        return ok(r, result);
    }

    /** Records of the route's collection that pass where/is/like, joined and aliased. */
    private List<JsonObject> read(JsonObject r, JsonObject p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.has("from") ? from(r, p) : coll(r)) {
            if (matches(r, p, e.getAsJsonObject())) out.add(view(r, e.getAsJsonObject()));
        }
        if (r.has("reverse")) Collections.reverse(out);
        String by = str(obj(r, "sort"), text(p.get("orderField")));
        if (!by.isEmpty()) out.sort(Comparator.comparing((JsonObject o) -> number(at(o, by))));
        if (!by.isEmpty() && text(p.get("orderType")).equals("desc")) Collections.reverse(out);
        return out;
    }

    /** With "from": the records are the objects of the request's array field of that name. */
    private static JsonArray from(JsonObject r, JsonObject p) {
        JsonElement items = p.get(str(r, "from"));
        return items != null && items.isJsonArray() ? items.deepCopy().getAsJsonArray() : new JsonArray();
    }

    private boolean matches(JsonObject r, JsonObject p, JsonObject o) {
        for (Map.Entry<String, JsonElement> w : obj(r, "where").entrySet()) {
            JsonElement want = null;
            for (String name : w.getKey().split("\\|")) want = text(want).isEmpty() ? p.get(name) : want;
            // A list of fields matches when any of them holds the value.
            Set<String> have = new HashSet<>();
            for (JsonElement f : w.getValue().isJsonArray() ? w.getValue().getAsJsonArray() : arr(List.of(w.getValue()))) {
                have.add(text(at(o, f.getAsString())));
            }
            if (want != null && want.isJsonArray() ? want.getAsJsonArray().size() > 0 && Collections.disjoint(ids(want), have)
                    : !text(want).isEmpty() && !text(want).equals(str(r, "any")) && !have.contains(text(want))) {
                return false;
            }
        }
        for (Map.Entry<String, JsonElement> w : obj(r, "is").entrySet()) {
            if (!text(w.getValue()).equals(text(at(o, w.getKey())))) return false;
        }
        for (Map.Entry<String, JsonElement> w : obj(r, "like").entrySet()) {
            String want = text(p.get(w.getKey()));
            if (want.isEmpty()) continue;
            boolean any = false;
            for (JsonElement f : w.getValue().isJsonArray() ? w.getValue().getAsJsonArray() : arr(List.of(w.getValue()))) {
                any |= text(at(o, f.getAsString())).contains(want);
            }
            if (!any) return false;
        }
        for (Map.Entry<String, JsonElement> w : obj(r, "within").entrySet()) {
            LocalDateTime t = time(at(o, w.getKey()));
            LocalDateTime from = time(p.get(w.getValue().getAsJsonArray().get(0).getAsString()));
            LocalDateTime to = time(p.get(w.getValue().getAsJsonArray().get(1).getAsString()));
            if (from != null && (t == null || t.isBefore(from)) || to != null && (t == null || t.isAfter(to))) return false;
        }
        return true;
    }

    private JsonObject view(JsonObject r, JsonObject o) {
        if (!r.has("join") && !r.has("alias")) return o;
        JsonObject v = o.deepCopy();
        JsonElement joins = r.has("join") ? r.get("join") : new JsonArray();
        for (JsonElement j : joins.isJsonArray() ? joins.getAsJsonArray() : this.joins.getAsJsonArray(joins.getAsString())) {
            JsonObject join = j.getAsJsonObject();
            String key = join.has("key") ? str(join, "key") : "id";
            String want = text(at(o, str(join, "on")));
            List<JsonObject> all = records(str(join, "c"), key, want);
            JsonElement hit = all.isEmpty() ? JsonNull.INSTANCE : join.has("field") ? at(all.get(0), str(join, "field")) : all.get(0);
            v.add(str(join, "as"), !join.has("many") ? hit : join.has("by") ? arr(groupBy(all, str(join, "by"), null)) : arr(all));
        }
        obj(r, "alias").entrySet().forEach(a -> v.add(a.getKey(), at(v, a.getValue().getAsString())));
        return v;
    }

    private JsonObject find(String c, String key, String want) {
        for (JsonElement e : db.getAsJsonArray(c)) {
            if (want.equals(text(at(e.getAsJsonObject(), key)))) return e.getAsJsonObject();
        }
        return null;
    }

    private List<JsonObject> group(JsonObject r, List<JsonObject> items) {
        return r.has("group") ? groupBy(items, str(r.getAsJsonObject("group"), "by"), r.getAsJsonObject("group")) : items;
    }

    /** Each group is {by: value, list: members}; with g, also its head record in c ("as", or its fields with "merge") and the totals of its "sum" fields. */
    private List<JsonObject> groupBy(List<JsonObject> items, String by, JsonObject g) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject o : items) groups.computeIfAbsent(text(at(o, by)), k -> new JsonArray()).add(o);
        List<JsonObject> out = new ArrayList<>();
        groups.forEach((k, list) -> {
            JsonObject x = new JsonObject();
            JsonObject head = g == null ? null : find(str(g, "c"), "id", k);
            if (head != null && g.has("merge")) head.entrySet().forEach(e -> x.add(e.getKey(), e.getValue()));
            if (g != null && g.has("as")) x.add(str(g, "as"), head == null ? JsonNull.INSTANCE : head);
            x.addProperty(by, k);
            x.add(g == null ? "list" : str(g, "list"), list);
            for (JsonElement f : g != null && g.has("sum") ? g.getAsJsonArray("sum") : new JsonArray()) {
                BigDecimal total = BigDecimal.ZERO;
                for (JsonElement o : list) total = total.add(number(at(o.getAsJsonObject(), f.getAsString())));
                x.addProperty(f.getAsString(), total);
            }
            out.add(x);
        });
        return out;
    }

    /** The page the app asked for (pageNum from 1, pageSize; all when absent) with its totals. */
    private static JsonObject page(JsonObject p, List<JsonObject> items) {
        int n = items.size();
        int size = text(p.get("pageSize")).isEmpty() ? n : Integer.parseInt(text(p.get("pageSize")));
        int num = text(p.get("pageNum")).isEmpty() ? 1 : Math.max(1, Integer.parseInt(text(p.get("pageNum"))));
        size = size <= 0 ? Math.max(n, 1) : size;
        int from = Math.min(n, (num - 1) * size);
        boolean last = from + size >= n;
        JsonObject page = new JsonObject();
        page.add("list", arr(items.subList(from, Math.min(n, from + size))));
        page.addProperty("total", n);
        page.addProperty("pageNum", num);
        page.addProperty("pageSize", size);
        page.addProperty("pages", (n + size - 1) / size);
        page.addProperty("lastPage", last);
        page.addProperty("isLastPage", last);
        page.addProperty("hasNextPage", !last);
        return page;
    }

    /** {name: number of records matching {field: value}} for each entry of "counts", or {total}. */
    private static JsonObject count(JsonObject r, List<JsonObject> items) {
        JsonObject out = new JsonObject();
        if (!r.has("counts")) out.addProperty("total", items.size());
        obj(r, "counts").entrySet().forEach(c -> out.addProperty(c.getKey(), items.stream().filter(o ->
                c.getValue().getAsJsonObject().entrySet().stream().allMatch(f -> text(f.getValue()).equals(text(at(o, f.getKey())))))
                .count()));
        return out;
    }

    /** Sum over the records whose key is in the request's ids of "value" (times "times"). */
    private JsonElement sum(JsonObject r, JsonObject p) {
        Set<String> ids = ids(r, p);
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : coll(r)) {
            JsonObject o = view(r, e.getAsJsonObject());
            if (!ids.contains(text(o.get(key(r))))) continue;
            BigDecimal v = number(at(o, str(r, "value")));
            total = total.add(r.has("times") ? v.multiply(number(at(o, str(r, "times")))) : v);
        }
        return new JsonPrimitive(total.stripTrailingZeros().toPlainString());
    }

    private JsonObject add(JsonObject r, JsonObject p) {
        JsonObject rec = new JsonObject();
        p.entrySet().stream().filter(e -> !PAGING.contains(e.getKey())).forEach(e -> rec.add(e.getKey(), e.getValue()));
        set(r, rec);
        if (text(rec.get(key(r))).isEmpty()) rec.addProperty(key(r), String.valueOf(nextId++));
        coll(r).add(rec);
        exclusive(r, rec);
        return ok(r, rec.get(key(r)));
    }

    /** Merges the request into the record whose key it names; with "all", sets "set" on every match. */
    private JsonObject update(JsonObject r, JsonObject p) {
        String want = text(p.get(param(r)));
        boolean found = false;
        for (JsonElement e : coll(r)) {
            JsonObject rec = e.getAsJsonObject();
            if (r.has("all") ? !matches(r, p, rec) : want.isEmpty() || !want.equals(text(rec.get(key(r))))) continue;
            if (!r.has("all")) {
                p.entrySet().stream().filter(x -> !PAGING.contains(x.getKey()) && (!r.has("only") || r.getAsJsonArray("only").contains(new JsonPrimitive(x.getKey()))))
                        .forEach(x -> rec.add(x.getKey(), x.getValue()));
            }
            set(r, rec);
            exclusive(r, rec);
            found = true;
        }
        if (!found && r.has("upsert")) {
            p.add(key(r), new JsonPrimitive(want));
            if (r.get("upsert").isJsonObject()) r.getAsJsonObject("upsert").entrySet().forEach(d -> { if (!p.has(d.getKey())) p.add(d.getKey(), d.getValue()); });
            return add(r, p);
        }
        return found ? ok(r, JsonNull.INSTANCE) : fail("记录不存在");
    }

    private JsonObject delete(JsonObject r, JsonObject p) {
        Set<String> ids = ids(r, p);
        for (Iterator<JsonElement> it = coll(r).iterator(); it.hasNext(); ) {
            if (ids.contains(text(it.next().getAsJsonObject().get(key(r))))) it.remove();
        }
        return ok(r, JsonNull.INSTANCE);
    }

    /** Brand follows: status "0" asks (a failure code when not followed), "1" unfollows, else follows. */
    private JsonObject follow(JsonObject r, JsonObject p) {
        String status = text(p.get("status"));
        boolean had = false;
        for (Iterator<JsonElement> it = coll(r).iterator(); it.hasNext(); ) {
            if (matches(r, p, it.next().getAsJsonObject())) {
                had = true;
                if (!status.equals("0")) it.remove();
            }
        }
        if (status.equals("0")) return had ? ok(r, JsonNull.INSTANCE) : fail("未关注");
        if (!status.equals("1")) add(r, p);
        return envelope(OK, status.equals("1") ? "已取消关注" : "关注成功", JsonNull.INSTANCE);
    }

    /** The server's answer when the address's province has no row in "freights". */
    private static final String NO_FREIGHT = "获取不到运费数据";

    /**
     * Op "orderPrice" (assist/confirmOrder): the sums (see sums) of the request's goods lines (see
     * lines) with the coupon of its couponId in "coupons", for the province its code names in "areas".
     */
    private JsonObject orderPrice(JsonObject r, JsonObject p) {
        JsonObject province = find("areas", "code", text(p.get("province")));
        JsonObject s = sums(lines(p), find("coupons", "id", text(p.get("couponId"))), province == null ? "" : str(province, "name"));
        return s == null ? fail(NO_FREIGHT) : ok(r, s);
    }

    /**
     * Op "availCoupons" (assist/avail/coupon): the member's coupons (the route's records, each with
     * its coupon joined as "coupon"), each as that coupon with the member's couponBillNo: under
     * "ableCouponList" when unused (status "0") and it takes something off the request's goods lines
     * (see discount), else under "disableCouponList".
     */
    private JsonObject availCoupons(JsonObject r, JsonObject p) {
        Map<String, BigDecimal> byBrand = brandSums(lines(p));
        JsonObject out = new JsonObject();
        out.add("ableCouponList", new JsonArray());
        out.add("disableCouponList", new JsonArray());
        for (JsonObject mine : read(r, p)) {
            JsonObject c = mine.getAsJsonObject("coupon").deepCopy();
            c.add("couponId", c.get("id"));
            c.add("couponBillNo", mine.get("couponBillNo"));
            boolean able = str(mine, "status").equals("0") && discount(c, byBrand) != null;
            c.addProperty("msg", able ? "可用" : "不可用");
            out.getAsJsonArray(able ? "ableCouponList" : "disableCouponList").add(c);
        }
        return ok(r, out);
    }

    /**
     * Op "produce" (assist/produce/order): stores the order the request (PayDto) places in c, unpaid
     * by "set", as the order list and details read orders: a new id, orderNum and outTradeNo; the
     * member, address and pay type; the lines of "list", each seen through the route's join and alias
     * (which give "goods"), with its remark (see remark); the coupon of billNo (the member's, in
     * "myCoupons") and the sums (see sums), first in c, as the newest. Answers as directPay does for it.
     */
    private JsonObject produce(JsonObject r, JsonObject p) {
        JsonArray lines = p.getAsJsonArray("list");
        JsonObject mine = p.has("billNo") ? find("myCoupons", "couponBillNo", text(p.get("billNo"))) : null;
        JsonObject s = sums(lines, mine == null ? null : find("coupons", "billNo", str(mine, "couponNo")), text(p.get("provinceName")));
        if (s == null) return fail(NO_FREIGHT);
        long n = nextId++;
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(n));
        o.addProperty("orderNum", "NO" + n);
        o.addProperty("outTradeNo", "T" + n);
        for (String f : List.of("userId", "payType", "receiveName", "receivePhone", "provinceName", "cityName", "areaName", "receiveAddress", "billNo", "reducedName")) {
            if (p.has(f)) o.add(f, p.get(f));
        }
        JsonArray list = new JsonArray();
        Set<String> brands = new LinkedHashSet<>();
        BigDecimal count = BigDecimal.ZERO;
        for (JsonElement e : lines) {
            JsonObject line = view(r, e.getAsJsonObject());
            brands.add(str(line.getAsJsonObject("goods"), "brandName"));
            line.remove("goods");
            line.addProperty("assistById", n + "-" + text(line.get("goodsId")));
            line.addProperty("orderNotes", remark(p, line));
            count = count.add(number(line.get("quantity")));
            list.add(line);
        }
        o.addProperty("brandName", String.join("、", brands));
        o.addProperty("goodsCount", count);
        o.addProperty("goodsNum", count);
        o.add("goodsSum", s.get("goodsPric"));
        o.add("freightMoney", s.get("shipping"));
        o.add("couponDiscount", s.get("minusMoney"));
        o.add("minusMoney", s.get("minusMoney"));
        o.add("payMoney", s.get("sumPric"));
        o.add("sumMoney", s.get("sumPric"));
        JsonObject own = new JsonObject();
        own.add("orderNum", o.get("orderNum"));
        own.add("orderMoney", s.get("sumPric"));
        o.add("orders", arr(List.of(own)));
        o.add("list", list);
        set(r, o);
        JsonArray orders = new JsonArray();
        orders.add(o);
        orders.addAll(coll(r));
        db.add(str(r, "c"), orders);
        return payAnswer(r, o);
    }

    /** Op "directPay" (pay/directPay): the payment answer (see payAnswer) for the order of c with the request's outTradeNo. */
    private JsonObject directPay(JsonObject r, JsonObject p) {
        JsonObject order = find(str(r, "c"), "outTradeNo", text(p.get("outTradeNo")));
        return order == null ? fail("订单不存在") : payAnswer(r, order);
    }

    /**
     * The payment answer the app parses, a JSON string: the order's outTradeNo, its createTime as
     * orderTime, an Alipay order string and WeChat's pay request for auth's wxAppId, whose merchant
     * fields (partnerid, package, sign) come from auth "wxPay".
     */
    private JsonObject payAnswer(JsonObject r, JsonObject order) {
        String no = text(order.get("outTradeNo"));
        JsonObject a = auth.getAsJsonObject("wxPay").deepCopy();
        a.addProperty("outTradeNo", no);
        a.add("orderTime", order.get("createTime"));
        a.addProperty("orderString", "out_trade_no=" + no + "&total_amount=" + text(order.get("sumMoney")));
        a.addProperty("appid", str(auth, "wxAppId"));
        a.addProperty("prepayid", "wx" + no);
        a.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        a.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return ok(r, new JsonPrimitive(a.toString()));
    }

    /**
     * Goods lines {goodsId, num} of a request: its "list", else (a cart checkout priced before its
     * goods came back) the cart lines of its idsByGoods.
     */
    private JsonArray lines(JsonObject p) {
        JsonElement list = p.get("list");
        if (list != null && list.isJsonArray() && list.getAsJsonArray().size() > 0) return list.getAsJsonArray();
        JsonArray out = new JsonArray();
        for (String id : ids(p.get("idsByGoods"))) {
            JsonObject cart = find("cart", "id", id);
            if (cart == null) continue;
            JsonObject line = new JsonObject();
            line.add("goodsId", cart.get("goodsId"));
            line.add("num", cart.get("quantity"));
            out.add(line);
        }
        return out;
    }

    /** Brand id to the sum of the lines of its goods, each at its sale price in "goods" times its num. */
    private Map<String, BigDecimal> brandSums(JsonArray lines) {
        Map<String, BigDecimal> out = new LinkedHashMap<>();
        for (JsonElement e : lines) {
            JsonObject goods = find("goods", "id", text(e.getAsJsonObject().get("goodsId")));
            out.merge(text(goods.get("brandId")), number(goods.get("saleprice")).multiply(number(e.getAsJsonObject().get("num"))), BigDecimal::add);
        }
        return out;
    }

    /**
     * The sums of goods lines as OrderPriceModel reads them: goodsPric of the lines (see brandSums);
     * minusMoney the coupon's discount (see discount), with orderNum 1 when it applies (else 0, and
     * the app asks which coupons it could use); from the province's row of "freights", shipping
     * while goodsPric is under freeFrom and badMoney the shortfall; sumPric what is left to pay.
     * Null when the province has no row.
     */
    private JsonObject sums(JsonArray lines, JsonObject coupon, String provinceName) {
        JsonObject freight = find("freights", "provinceName", provinceName);
        if (freight == null) return null;
        Map<String, BigDecimal> byBrand = brandSums(lines);
        BigDecimal goods = byBrand.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal off = coupon == null ? null : discount(coupon, byBrand);
        BigDecimal shortfall = number(freight.get("freeFrom")).subtract(goods).max(BigDecimal.ZERO);
        BigDecimal shipping = shortfall.signum() > 0 ? number(freight.get("shipping")) : BigDecimal.ZERO;
        JsonObject s = new JsonObject();
        s.addProperty("goodsPric", goods);
        s.addProperty("minusMoney", off == null ? BigDecimal.ZERO : off);
        s.addProperty("orderNum", off == null ? 0 : 1);
        s.addProperty("shipping", shipping);
        s.addProperty("badMoney", shortfall);
        s.addProperty("sumPric", goods.subtract(off == null ? BigDecimal.ZERO : off).add(shipping));
        return s;
    }

    /**
     * What a coupon takes off goods whose sums by brand are given: PREFERENTIAL_DISCOUNT the part of
     * its brand's goods it does not charge (useThreshold is the rate charged), others their faceValue.
     * Null when it is not valid now (enableDate, disableDate in ms) or its brand's goods are none or
     * under amountRef.
     */
    private static BigDecimal discount(JsonObject coupon, Map<String, BigDecimal> byBrand) {
        BigDecimal base = byBrand.getOrDefault(text(coupon.get("brandId")), BigDecimal.ZERO);
        long now = System.currentTimeMillis();
        if (base.signum() == 0 || base.compareTo(number(coupon.get("amountRef"))) < 0
                || number(coupon.get("enableDate")).longValue() > now || number(coupon.get("disableDate")).longValue() <= now) {
            return null;
        }
        return str(coupon, "couponType").equals("PREFERENTIAL_DISCOUNT")
                ? base.multiply(BigDecimal.ONE.subtract(number(coupon.get("useThreshold")))).setScale(2, RoundingMode.HALF_UP)
                : number(coupon.get("faceValue"));
    }

    /**
     * A goods line's remark: its own orderRemarks (buy now), else that of the request's "orders"
     * entry (a cart line's remark) whose cart line holds the line's spec.
     */
    private String remark(JsonObject p, JsonObject line) {
        if (line.has("orderRemarks")) return text(line.get("orderRemarks"));
        for (JsonElement e : p.has("orders") ? p.getAsJsonArray("orders") : new JsonArray()) {
            JsonObject cart = find("cart", "id", text(e.getAsJsonObject().get("shoppingId")));
            if (cart != null && text(cart.get("goodsSpecificationId")).equals(text(line.get("specId")))) {
                return text(e.getAsJsonObject().get("orderRemarks"));
            }
        }
        return "";
    }

    /** The request's ids: a JSON array, or a comma-separated string, under param (else "ids"). */
    private Set<String> ids(JsonObject r, JsonObject p) {
        return ids(p.has(param(r)) ? p.get(param(r)) : p.get("ids"));
    }

    private static Set<String> ids(JsonElement v) {
        Set<String> ids = new HashSet<>();
        if (v != null && v.isJsonArray()) v.getAsJsonArray().forEach(e -> ids.add(text(e)));
        else ids.addAll(Arrays.asList(text(v).split(",")));
        return ids;
    }

    /** Fixed fields of a write: "$now" is the time as yyyy-MM-dd HH:mm:ss, "$millis" in ms, "$name" a copy of field name. */
    private static void set(JsonObject r, JsonObject rec) {
        obj(r, "set").entrySet().forEach(s -> {
            String v = text(s.getValue());
            rec.add(s.getKey(), v.equals("$now") ? new JsonPrimitive(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                    : v.equals("$millis") ? new JsonPrimitive(System.currentTimeMillis())
                    : v.startsWith("$") ? at(rec, v.substring(1)) : s.getValue());
        });
    }

    /** For {field: value}: once rec holds value, every other record of the collection is cleared to 0. */
    private void exclusive(JsonObject r, JsonObject rec) {
        obj(r, "exclusive").entrySet().forEach(x -> {
            if (!text(x.getValue()).equals(text(rec.get(x.getKey())))) return;
            for (JsonElement e : coll(r)) {
                if (e != rec && e.getAsJsonObject().has(x.getKey())) e.getAsJsonObject().addProperty(x.getKey(), 0);
            }
        });
    }

    private JsonArray coll(JsonObject r) {
        return db.getAsJsonArray(str(r, "c"));
    }

    private static String key(JsonObject r) {
        return r.has("key") ? str(r, "key") : "id";
    }

    private static String param(JsonObject r) {
        return r.has("param") ? str(r, "param") : key(r);
    }

    private static JsonObject ok(JsonObject r, JsonElement data) {
        return envelope(OK, r.has("msg") ? str(r, "msg") : "操作成功", r.has("data") ? r.get("data") : data);
    }

    private static JsonObject fail(String msg) {
        return envelope("100001", msg, JsonNull.INSTANCE);
    }

    private static JsonObject envelope(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    /** Value at a dotted path ("brand.id", "mainpictureList.0.goodsPicture"), or null. */
    private static JsonElement at(JsonObject o, String path) {
        JsonElement cur = o;
        for (String part : path.split("\\.")) {
            cur = cur != null && cur.isJsonObject() ? cur.getAsJsonObject().get(part)
                    : cur != null && cur.isJsonArray() && part.matches("\\d+") && Integer.parseInt(part) < cur.getAsJsonArray().size()
                    ? cur.getAsJsonArray().get(Integer.parseInt(part)) : null;
        }
        return cur;
    }

    /** A value as the app would send it back: numbers without trailing zeros, null as "". */
    private static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            return e.getAsBigDecimal().stripTrailingZeros().toPlainString();
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static BigDecimal number(JsonElement e) {
        return text(e).isEmpty() ? BigDecimal.ZERO : new BigDecimal(text(e));
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : "";
    }

    private static JsonObject obj(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonObject(name) : new JsonObject();
    }

    private static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }
}
