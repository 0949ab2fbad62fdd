/*
 * Part of the stand-in for the smallkai shop's backend (development and tests only): the in-memory
 * store and the rules behind every endpoint the app calls (see the shared notes api.md). Callers hold
 * the lock: every non-private method here is synchronized.
 */
package smallkai.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import smallkai.backend.Rows.*;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Shop {
    static final int OK = 200, ERR = 400, NO_AUTH = 401, NOT_FOUND = 404;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String DAY = "yyyy-MM-dd HH:mm:ss", END = "yyyy/MM/dd HH:mm:ss";
    private static final long SMS_TTL = 10 * 60 * 1000L;
    private static final String QINIU_AK = "smallkai-ak", QINIU_SK = "smallkai-stand-in-secret";
    private static final SecureRandom RND = new SecureRandom();

    /** A rule the request broke; its message is shown to the user. */
    static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg, null, false, false);
        }
    }

    /** The form fields of one request. */
    static final class Req {
        final Map<String, String> p;

        Req(Map<String, String> p) {
            this.p = p;
        }

        boolean has(String k) {
            return !s(k).isEmpty();
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k, String msg) {
            if (!has(k)) throw new Fail(msg);
            return s(k);
        }

        int i(String k) {
            if (!has(k)) throw new Fail("缺少参数：" + k);
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                throw new Fail("参数格式不正确：" + k);
            }
        }

        int i(String k, int def) {
            return has(k) ? i(k) : def;
        }
    }

    private static final class Sms {
        final String code;
        final long expires;

        Sms(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private static final class Seed {
        List<ProductType> producttypes = new ArrayList<>();
        List<Product> products = new ArrayList<>();
        List<Content> contents = new ArrayList<>();
        List<Notice> notices = new ArrayList<>();
        Map<String, List<Site>> groups = new HashMap<>();
    }

    private final String appId = System.getProperty("smallkai.appid", "YOUR_APP_ID");
    private final String appKey = System.getProperty("smallkai.appkey", "YOUR_APP_KEY");
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, String> lastSent = new HashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, ProductType> types = new LinkedHashMap<>();
    private final Map<Integer, Product> products = new LinkedHashMap<>();
    private final Map<Integer, CartLine> cart = new LinkedHashMap<>();
    private final List<Favorite> favorites = new ArrayList<>();
    private final List<Elite> elites = new ArrayList<>();
    private final Map<Integer, Address> addresses = new LinkedHashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<Integer, Order> exits = new LinkedHashMap<>();
    private final List<Commission> commissions = new ArrayList<>();
    private final List<Withdrawal> withdrawals = new ArrayList<>();
    private final List<Content> contents;
    private final List<Notice> notices;
    private final Map<String, List<Site>> groups;
    private final List<Feedback> feedback = new ArrayList<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private int seq = 100;

    Shop(Path seedFile) throws IOException {
        Seed seed = GSON.fromJson(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8), Seed.class);
        for (ProductType t : seed.producttypes) types.put(t.id, t);
        for (Product p : seed.products) {
            p.p_prices = money(p.p_prices);
            p.p_marketprices = money(p.p_marketprices);
            p.p_proxyprices = money(p.p_proxyprices == null ? p.p_prices : p.p_proxyprices);
            products.put(p.id, p);
        }
        contents = seed.contents;
        notices = seed.notices;
        groups = seed.groups;
        Stream.of(types.keySet(), products.keySet(), ids(contents, c -> c.id), ids(notices, n -> n.id))
                .flatMap(Collection::stream).forEach(id -> seq = Math.max(seq, id + 1));

        route("accesstoken", this::accesstoken);
        route("aliyun/sendsms", this::sendsms);
        route("diy1031/business_register", this::register);
        route("model/users_login", this::login);
        route("update/users_update", this::usersUpdate);
        route("update/users_update_phone", this::updatePhone);
        route("update/user_update_pwd", this::updatePwd);
        route("update/user_update_bankinfo", this::bankInfo);
        route("qiniu/gettoken", this::qiniuToken);
        route("grouplist", r -> ok(groups.getOrDefault(r.s("groupname"), Collections.emptyList())));
        route("list/context_list", this::contentList);
        route("diy1031/notices_list", this::noticeList);
        route("add/opinion_add", this::opinionAdd);
        route("list/producttype_list", this::typeList);
        route("list/product_list", this::productList);
        route("model/product_model", this::productModel);
        route("exists/favorite_exists", r -> ok(favorite(r.i("f_uid"), r.i("f_pid")) != null ? 1 : 0));
        route("add/favorite_add", this::favoriteAdd);
        route("delete/favorite_delete", this::favoriteDelete);
        route("list/favorite_list", this::favoriteList);
        route("list/shoplist_list", this::cartList);
        route("add/shoplist_add", r -> ok(addToCart(r.i("sl_uid"), r.i("sl_pid"), r.i("sl_counts")).id));
        route("addall/shoplist_addall", this::cartAddAll);
        route("update/shoplist_updatecounts", this::cartSetCount);
        route("delete/shoplist_delete", this::cartDelete);
        route("add/address_add", this::addressAdd);
        route("update/address_update", this::addressUpdate);
        route("delete/address_delete", this::addressDelete);
        route("list/address_list", this::addressList);
        route("diy1031/get_defaultorderlist", this::defaultStore);
        route("diy1031/createorder", this::createOrder);
        route("diy1031/orderlist_list", this::orderList);
        route("diy1031/orderlist_view", this::orderView);
        route("diy1031/orderlist_delete", this::orderDelete);
        route("diy1031/updateorderstatus", this::orderStatus);
        route("diy1031/orderlist_alipaycharge", this::alipayCharge);
        route("diy1031/orderlist_weixincharge", this::weixinCharge);
        route("diy1031/createexitorder", this::exitCreate);
        route("diy1031/exitorderlist_list", this::exitList);
        route("diy1031/exitorderlist_view", r -> ok(list(orderJson(exit(r.i("id"))))));
        route("diy1031/ordrelist_totalcounts", this::totals);
        route("diy1031/users_list_sotre", r -> {
            User me = user(r.i("id"));
            return ok(map(listSotre(me), u -> userListJson(u, me.u_bid == 0 ? earnedFrom(me.id, u.id) : earnedFrom(u.id, me.id))));
        });
        route("add/users_elite_add", this::eliteAdd);
        route("list/get_users_list", this::searchUsers);
        route("list/get_stores_list", this::searchStores);
        route("diy1031/get_nearstorelist", this::nearStores);
        route("list/commision_list", this::commissionList);
        route("list/withdrawals_list", this::withdrawalList);
        route("diy1031/withdrawalsaddnew", this::withdraw);
    }

    private void route(String path, Function<Req, JsonObject> h) {
        routes.put(path, h);
    }

    // ---- envelope and plumbing ----

    static JsonObject env(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    static JsonObject ok(Object data) {
        JsonObject o = env(OK, "成功");
        if (data != null) o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    private static JsonObject okModel(Object data, Object model) {
        JsonObject o = ok(data);
        o.add("model", GSON.toJsonTree(model));
        return o;
    }

    synchronized JsonObject call(String path, Map<String, String> form, String authorization) {
        Function<Req, JsonObject> h = routes.get(path);
        if (h == null) return env(NOT_FOUND, "接口不存在：" + path);
        if (!path.equals("accesstoken") && !tokenOk(authorization)) return env(NO_AUTH, "应用未授权，请重新打开应用后再试");
        try {
            return h.apply(new Req(form));
        } catch (Fail f) {
            return env(ERR, f.getMessage());
        }
    }

    private boolean tokenOk(String h) {
        if (h == null) return false;
        h = h.trim();
        if (h.regionMatches(true, 0, "Bearer ", 0, 7)) h = h.substring(7).trim();
        return tokens.contains(h);
    }

    private static <T> List<Integer> ids(List<T> l, Function<T, Integer> id) {
        return l.stream().map(id).collect(Collectors.toList());
    }

    private static <T> List<T> list(T one) {
        return new ArrayList<>(Collections.singletonList(one));
    }

    private static <T, R> List<R> map(Collection<T> l, Function<T, R> f) {
        return l.stream().map(f).collect(Collectors.toList());
    }

    private static <T> List<T> filter(Collection<T> l, Predicate<T> p) {
        return l.stream().filter(p).collect(Collectors.toList());
    }

    private static <T> List<T> newestFirst(List<T> l) {
        Collections.reverse(l);
        return l;
    }

    /** §8.1: page (1-based) and pagesize; no paging keys = all rows, page alone = 10 a page. */
    private static <T> List<T> page(Req r, List<T> all) {
        if (!r.has("page") && !r.has("pagesize")) return all;
        int size = r.i("pagesize", 10);
        if (size <= 0) return all;
        long from = (long) (Math.max(1, r.i("page", 1)) - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    private static JsonElement parse(String json) {
        return GSON.fromJson(json, JsonElement.class);
    }

    private static JsonObject tree(Object row) {
        return GSON.toJsonTree(row).getAsJsonObject();
    }

    private static BigDecimal money(BigDecimal b) {
        return b == null ? null : b.setScale(2, RoundingMode.HALF_UP);
    }

    private static String date(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    private static String now() {
        return date(System.currentTimeMillis(), DAY);
    }

    private static String phone(String p) {
        if (!p.matches("1\\d{10}")) throw new Fail("请输入正确的11位手机号");
        return p;
    }

    private static List<Integer> idList(String text) {
        List<Integer> l = new ArrayList<>();
        for (String s : text.replaceAll("[\\[\\]\"' ]", "").split(","))
            if (s.matches("\\d{1,9}")) l.add(Integer.parseInt(s));
        return l;
    }

    // ---- users, SMS, login ----

    private JsonObject accesstoken(Req r) {
        if (!appId.equals(r.s("appid")) || !appKey.equals(r.s("appkey"))) throw new Fail("应用认证失败：appid 或 appkey 不正确");
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.add(t);
        JsonObject o = env(OK, "成功");
        o.addProperty("token", t);
        return o;
    }

    private JsonObject sendsms(Req r) {
        // The code is only printed to standard output and kept in lastSent for lastSmsCode, so no
        // text message reaches the phone, unlike the Aliyun SMS service, which delivers it there.
        String phone = phone(r.s("phone")), code = String.valueOf(100000 + RND.nextInt(900000));
        sms.put(phone, new Sms(code, System.currentTimeMillis() + SMS_TTL));
        lastSent.put(phone, code);
        System.out.println("[shop-backend] SMS to " + phone + ": 验证码 " + code);
        return ok(null);
    }

    synchronized String lastSmsCode(String phone) {
        return lastSent.get(phone);
    }

    private void checkCode(String phone, String code) {
        Sms s = sms.get(phone);
        if (s == null || s.expires < System.currentTimeMillis() || !s.code.equals(code)) throw new Fail("验证码错误或已过期");
        sms.remove(phone);
    }

    private User user(int id) {
        User u = users.get(id);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    private User userByPhone(String phone) {
        for (User u : users.values()) if (u.u_phone.equals(phone)) return u;
        return null;
    }

    private static String shownName(User u) {
        return u.u_storename.isEmpty() ? u.u_name : u.u_storename;
    }

    synchronized int createUser(String phone, String password, String name, int businessId) {
        if (userByPhone(phone) != null) throw new IllegalArgumentException("phone already used: " + phone);
        if (businessId != 0 && (!users.containsKey(businessId) || users.get(businessId).u_bid != 0))
            throw new IllegalArgumentException("no business with id " + businessId);
        User u = new User();
        u.id = seq++;
        u.u_phone = phone;
        u.password = password;
        u.u_name = name;
        u.u_nc = name;
        u.u_bid = businessId;
        u.adddate = now();
        users.put(u.id, u);
        return u.id;
    }

    private JsonObject register(Req r) {
        String name = r.need("u_name", "请填写姓名"), phone = phone(r.s("u_phone"));
        String pwd = r.need("u_password", "请填写密码"), nzm = r.need("nzm", "请填写验证码");
        String code = r.need("u_openid", "请填写推荐码");
        if (userByPhone(phone) != null) throw new Fail("该手机号已注册，请直接登录");
        User rec = userByPhone(code);
        if (rec == null && code.matches("\\d{1,9}")) rec = users.get(Integer.parseInt(code));
        if (rec == null && !users.isEmpty()) throw new Fail("推荐码无效，请填写推荐人的手机号或编号");
        checkCode(phone, nzm);
        User u = users.get(createUser(phone, pwd, name, 0));
        u.u_openid = code;
        u.recommender = rec == null ? 0 : rec.id;
        u.u_recommend = rec == null ? "" : shownName(rec);
        u.u_province = r.s("u_province");
        u.u_city = r.s("u_city");
        u.u_address = r.s("u_address");
        u.u_storename = r.s("u_storename");
        u.u_source = r.s("u_source");
        u.u_latitude = r.s("u_latitude");
        u.u_longitude = r.s("u_longitude");
        return ok(u.id);
    }

    private JsonObject login(Req r) {
        User u = userByPhone(r.s("u_phone"));
        if (u == null || !u.password.equals(r.s("u_password"))) throw new Fail("您输入的帐号不存在或密码错误");
        User boss = users.get(u.u_bid > 0 ? u.u_bid : u.recommender);
        List<JsonObject> model = new ArrayList<>();
        if (boss != null) {
            JsonObject m = new JsonObject();
            m.addProperty("u_name", shownName(boss));
            model.add(m);
        }
        return okModel(list(userJson(u)), model);
    }

    private static JsonObject userJson(User u) {
        return tree(u);
    }

    private static String keep(Req r, String k, String old) {
        return r.has(k) ? r.s(k) : old;
    }

    /** L3/L4: partial update; only keys present and non-empty change. */
    private JsonObject usersUpdate(Req r) {
        User u = user(r.i("id"));
        if (r.has("u_phone") && !r.s("u_phone").equals(u.u_phone)) throw new Fail("修改手机号请使用“绑定新手机号”");
        u.u_name = keep(r, "u_name", u.u_name);
        u.u_nc = keep(r, "u_nc", u.u_nc);
        u.u_face = keep(r, "u_face", u.u_face);
        u.u_province = keep(r, "u_province", u.u_province);
        u.u_city = keep(r, "u_city", u.u_city);
        u.u_address = keep(r, "u_address", u.u_address);
        u.u_storename = keep(r, "u_storename", u.u_storename);
        return ok(u.id);
    }

    /** L5: the code sent to the new phone (nzm) is checked; a request without one needs at least a code sent to it. */
    private JsonObject updatePhone(Req r) {
        User u = user(r.i("id"));
        String phone = phone(r.s("u_phone"));
        User other = userByPhone(phone);
        if (other != null && other != u) throw new Fail("该手机号已被其他账号使用");
        if (r.has("nzm")) checkCode(phone, r.s("nzm"));
        else if (sms.get(phone) == null || sms.get(phone).expires < System.currentTimeMillis()) throw new Fail("请先获取新手机号的验证码");
        else sms.remove(phone);
        u.u_phone = phone;
        return ok(u.id);
    }

    private JsonObject updatePwd(Req r) {
        User u = userByPhone(phone(r.s("u_phone")));
        if (u == null) throw new Fail("该手机号未注册");
        String pwd = r.need("u_password", "请填写新密码");
        checkCode(u.u_phone, r.s("nzm"));
        u.password = pwd;
        return ok(u.id);
    }

    private JsonObject bankInfo(Req r) {
        User u = user(r.i("id"));
        u.u_s_type = r.need("u_s_type", "请选择收款方式");
        u.u_s_skr = r.s("u_s_skr");
        u.u_s_phone = r.s("u_s_phone");
        u.u_s_account = r.s("u_s_account");
        return ok(u.id);
    }

    // ---- Qiniu upload stand-in: token format AccessKey:urlsafe_b64(hmac_sha1(SecretKey, policy)):policy ----

    private static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    private static String sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(QINIU_SK.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return b64(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject qiniuToken(Req r) {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "smallkai:" + r.need("key", "缺少上传文件名"));
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String p = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return ok(QINIU_AK + ":" + sign(p) + ":" + p);
    }

    /** Stores an upload if the token is ours, unexpired and scoped to the key; returns the key (Fail otherwise). */
    synchronized String putUpload(String token, String key, byte[] file) {
        String[] t = token == null ? new String[0] : token.split(":");
        if (t.length != 3 || !t[0].equals(QINIU_AK) || !t[1].equals(sign(t[2]))) throw new Fail("invalid upload token");
        JsonObject policy = parse(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) throw new Fail("expired token");
        String scoped = policy.get("scope").getAsString().substring("smallkai:".length());
        if (key != null && !key.equals(scoped)) throw new Fail("key doesn't match with scope");
        if (file == null) throw new Fail("file is missing");
        // The file is kept only in this in-memory map and is lost when the process ends, unlike
        // Qiniu, which stores it in the bucket named before the colon in scope.
        uploads.put(scoped, file);
        return scoped;
    }

    synchronized byte[] upload(String key) {
        return uploads.get(key);
    }

    synchronized Set<String> uploadKeys() {
        return new LinkedHashSet<>(uploads.keySet());
    }

    // ---- content, notices, feedback ----

    private JsonObject contentList(Req r) {
        return ok(page(r, filter(contents, c -> c.c_loc.equals(r.s("c_loc")))));
    }

    private JsonObject noticeList(Req r) {
        List<Notice> l = filter(notices, n -> n.n_type.equals(r.s("n_type")) && n.adddate.startsWith(r.s("adddate")));
        l.sort(Comparator.comparing((Notice n) -> n.adddate).thenComparing(n -> n.id).reversed());
        return ok(page(r, l));
    }

    private JsonObject opinionAdd(Req r) {
        Feedback f = new Feedback();
        f.o_uid = user(r.i("o_uid")).id;
        f.o_context = r.need("o_context", "请填写反馈内容");
        f.o_piclist = r.has("o_piclist") ? r.s("o_piclist") : "[]";
        f.id = seq++;
        f.adddate = now();
        feedback.add(f);
        return ok(f.id);
    }

    synchronized List<JsonObject> feedback() {
        return map(feedback, Shop::tree);
    }

    // ---- product types, products, favourites ----

    private JsonObject typeList(Req r) {
        List<ProductType> l = filter(types.values(), t -> t.pt_floor.startsWith(r.s("pt_floor")));
        l.sort(Comparator.comparing((ProductType t) -> t.pt_floor).thenComparing(t -> t.id));
        return ok(page(r, l));
    }

    private Product product(int id) {
        Product p = products.get(id);
        if (p == null) throw new Fail("商品不存在或已下架");
        return p;
    }

    private JsonObject productJson(Product p) {
        JsonObject j = tree(p);
        ProductType t = types.get(p.p_ptid);
        j.addProperty("pt_name", t == null ? "" : t.pt_name);
        j.addProperty("pt_icon", t == null ? "" : t.pt_icon);
        return j;
    }

    private String floorOf(Product p) {
        ProductType t = types.get(p.p_ptid);
        return t == null ? "-" : t.pt_floor;
    }

    private static final Map<String, Comparator<Product>> ORDERS = new HashMap<>();

    static {
        ORDERS.put("", Comparator.comparing(p -> p.id));
        ORDERS.put("t4.p_hits desc", Comparator.comparing((Product p) -> p.p_hits).reversed());
        ORDERS.put("t4.p_salecounts desc", Comparator.comparing((Product p) -> p.p_salecounts).reversed());
        ORDERS.put("t4.p_prices desc", Comparator.comparing((Product p) -> p.p_prices).reversed());
        ORDERS.put("t4.p_prices", Comparator.comparing(p -> p.p_prices));
    }

    /** PR4: filters p_ptid (type id, with its sub-types), p_name, p_home, p_elite; whitelisted order. */
    private JsonObject productList(Req r) {
        Comparator<Product> order = ORDERS.get(r.s("order"));
        if (order == null) throw new Fail("不支持的排序方式");
        String name = r.s("p_name").toLowerCase(Locale.ROOT);
        ProductType t = r.has("p_ptid") ? types.get(r.i("p_ptid")) : null;
        if (r.has("p_ptid") && t == null) return ok(new ArrayList<>());
        List<Product> l = filter(products.values(), p -> (t == null || floorOf(p).startsWith(t.pt_floor))
                && p.p_name.toLowerCase(Locale.ROOT).contains(name)
                && (!r.s("p_home").equals("1") || p.p_home) && (!r.s("p_elite").equals("1") || p.p_elite));
        l.sort(order.thenComparing(p -> p.id));
        return ok(map(page(r, l), this::productJson));
    }

    private JsonObject productModel(Req r) {
        Product p = product(r.i("id"));
        p.p_hits++;
        return ok(list(productJson(p)));
    }

    private Favorite favorite(int uid, int pid) {
        for (Favorite f : favorites) if (f.f_uid == uid && f.f_pid == pid) return f;
        return null;
    }

    private JsonObject favoriteAdd(Req r) {
        int uid = user(r.i("f_uid")).id, pid = product(r.i("f_pid")).id;
        if (favorite(uid, pid) == null) {
            Favorite f = new Favorite();
            f.f_uid = uid;
            f.f_pid = pid;
            f.adddate = now();
            favorites.add(f);
        }
        return ok(pid);
    }

    private JsonObject favoriteDelete(Req r) {
        favorites.remove(favorite(r.i("f_uid"), r.i("f_pid")));
        return ok(r.i("f_pid"));
    }

    /** PR10: CollectPro rows; id is the product id. */
    private JsonObject favoriteList(Req r) {
        int uid = user(r.i("f_uid")).id;
        List<Favorite> l = newestFirst(filter(favorites, f -> f.f_uid == uid && products.containsKey(f.f_pid)));
        return ok(map(page(r, l), f -> {
            JsonObject j = productJson(products.get(f.f_pid));
            j.addProperty("f_pid", f.f_pid);
            j.addProperty("adddate", f.adddate);
            return j;
        }));
    }

    // ---- cart ----

    private JsonObject cartJson(CartLine l) {
        JsonObject j = productJson(products.get(l.sl_pid));
        for (Map.Entry<String, JsonElement> e : tree(l).entrySet()) j.add(e.getKey(), e.getValue());
        return j;
    }

    synchronized List<JsonObject> cartOf(int uid) {
        return map(filter(cart.values(), l -> l.sl_uid == uid && products.containsKey(l.sl_pid)), this::cartJson);
    }

    private JsonObject cartList(Req r) {
        return ok(cartOf(user(r.i("sl_uid")).id)); // the app takes this as the whole cart: never paged
    }

    private CartLine addToCart(int uid, int pid, int n) {
        user(uid);
        product(pid);
        if (n <= 0) throw new Fail("数量必须大于0");
        for (CartLine l : cart.values()) {
            if (l.sl_uid == uid && l.sl_pid == pid) {
                l.sl_counts += n;
                return l;
            }
        }
        CartLine l = new CartLine();
        l.id = seq++;
        l.sl_uid = uid;
        l.sl_pid = pid;
        l.sl_counts = n;
        l.adddate = now();
        cart.put(l.id, l);
        return l;
    }

    private JsonObject cartAddAll(Req r) {
        List<int[]> adds = new ArrayList<>();
        try {
            for (JsonElement e : parse(r.need("data", "请选择商品")).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                adds.add(new int[]{o.get("sl_uid").getAsInt(), o.get("sl_pid").getAsInt(), o.get("sl_counts").getAsInt()});
            }
        } catch (RuntimeException e) {
            throw new Fail("商品数据格式不正确");
        }
        for (int[] a : adds) { // check every line before changing anything
            user(a[0]);
            product(a[1]);
            if (a[2] <= 0) throw new Fail("数量必须大于0");
        }
        for (int[] a : adds) addToCart(a[0], a[1], a[2]);
        return ok(adds.size());
    }

    private JsonObject cartSetCount(Req r) {
        CartLine l = cart.get(r.i("id"));
        if (l == null) throw new Fail("购物车中没有该商品");
        int n = r.i("sl_counts");
        if (n <= 0) cart.remove(l.id);
        else l.sl_counts = n;
        return ok(l.id);
    }

    /** C3: deletes only the user's own rows; unknown ids are ignored. */
    private JsonObject cartDelete(Req r) {
        int uid = r.i("sl_uid"), n = 0;
        for (int id : idList(r.s("id"))) {
            CartLine l = cart.get(id);
            if (l != null && l.sl_uid == uid && cart.remove(id) != null) n++;
        }
        return ok(n);
    }

    // ---- addresses (at most one default per user) ----

    private void makeDefault(Address a) {
        for (Address o : addresses.values()) if (o.a_uid == a.a_uid) o.a_default = false;
        a.a_default = true;
    }

    private Address defaultAddress(int uid) {
        List<Address> l = filter(addresses.values(), a -> a.a_uid == uid);
        for (Address a : l) if (a.a_default) return a;
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject addressAdd(Req r) {
        Address a = new Address();
        a.a_uid = user(r.i("a_uid")).id;
        a.a_name = r.need("a_name", "请填写收货人");
        a.a_phone = r.need("a_phone", "请填写联系电话");
        a.a_address = r.need("a_address", "请填写详细地址");
        a.a_area = r.s("a_area");
        a.a_regid = r.i("a_regid", 0);
        a.id = seq++;
        a.adddate = now();
        boolean first = defaultAddress(a.a_uid) == null;
        addresses.put(a.id, a);
        if (first || r.s("a_default").equals("1")) makeDefault(a);
        return ok(a.id);
    }

    private JsonObject addressUpdate(Req r) {
        Address a = addresses.get(r.i("id"));
        if (a == null) throw new Fail("收货地址不存在");
        a.a_name = keep(r, "a_name", a.a_name);
        a.a_phone = keep(r, "a_phone", a.a_phone);
        a.a_area = keep(r, "a_area", a.a_area);
        a.a_address = keep(r, "a_address", a.a_address);
        a.a_regid = r.i("a_regid", a.a_regid);
        if (r.s("a_default").equals("1")) makeDefault(a);
        else if (r.s("a_default").equals("0")) a.a_default = false;
        return ok(a.id);
    }

    private JsonObject addressDelete(Req r) {
        Address a = addresses.get(r.i("id"));
        if (a == null || a.a_uid != r.i("a_uid")) throw new Fail("收货地址不存在");
        addresses.remove(a.id);
        Address next = defaultAddress(a.a_uid);
        if (a.a_default && next != null) next.a_default = true;
        return ok(a.id);
    }

    synchronized List<JsonObject> addressesOf(int uid) {
        List<Address> l = newestFirst(filter(addresses.values(), a -> a.a_uid == uid));
        l.sort(Comparator.comparing((Address a) -> !a.a_default)); // stable: default first, then newest
        return map(l, Shop::tree);
    }

    private JsonObject addressList(Req r) {
        return ok(addressesOf(user(r.i("a_uid")).id)); // loaded whole by the app
    }

    // ---- electricians and stores ----

    private boolean isElectricianOf(User u, int bid) {
        if (u.u_bid == 0) return false;
        if (u.u_bid == bid) return true;
        for (Elite e : elites) if (e.ue_fromuid == bid && e.ue_touid == u.id) return true;
        return false;
    }

    private List<User> electriciansOf(int bid) {
        return filter(users.values(), u -> isElectricianOf(u, bid));
    }

    /** users_list_sotre: a business's electricians; for anyone else, the users he recommended. */
    private List<User> listSotre(User me) {
        return me.u_bid == 0 ? electriciansOf(me.id) : filter(users.values(), u -> u.recommender == me.id);
    }

    /** ListSotreBean / RecommendRemoteBean: user fields plus numeric commissionmoney and aid 0. */
    private static JsonObject userListJson(User u, BigDecimal commission) {
        JsonObject j = new JsonObject(), all = tree(u);
        for (String k : new String[]{"id", "u_name", "u_nc", "u_face", "u_phone", "u_province", "u_city", "adddate", "u_address", "u_storename"})
            j.add(k, all.get(k));
        j.addProperty("commissionmoney", commission);
        j.addProperty("aid", 0);
        return j;
    }

    /** A business joined with its default (else first) address. */
    private JsonObject storeJson(User b) {
        JsonObject j = userListJson(b, BigDecimal.ZERO.setScale(2));
        Address a = defaultAddress(b.id);
        if (a != null) {
            j.addProperty("aid", a.id);
            j.addProperty("a_area", a.a_area);
            j.addProperty("a_name", a.a_name);
            j.addProperty("a_address", a.a_address);
            j.addProperty("a_phone", a.a_phone);
        }
        j.addProperty("distance", "");
        return j;
    }

    private JsonObject defaultStore(Req r) {
        User b = users.get(r.i("u_bid"));
        return ok(b == null || b.u_bid != 0 ? new ArrayList<>() : list(storeJson(b)));
    }

    /** M9: links an electrician to a business; roles come from u_bid, not from the slot. */
    private JsonObject eliteAdd(Req r) {
        User a = user(r.i("ue_fromuid")), b = user(r.i("ue_touid"));
        if (a == b) throw new Fail("不能添加自己");
        User biz = a.u_bid == 0 ? a : b, el = biz == a ? b : a;
        if (biz.u_bid != 0 || el.u_bid == 0) throw new Fail("只能把水电工添加到商家");
        if (isElectricianOf(el, biz.id)) throw new Fail("该水电工已在您的水电工列表中");
        Elite e = new Elite();
        e.ue_fromuid = biz.id;
        e.ue_touid = el.id;
        e.adddate = now();
        elites.add(e);
        return ok(el.id);
    }

    private JsonObject searchUsers(Req r) {
        String q = r.s("u_phone");
        return ok(q.isEmpty() ? new ArrayList<>()
                : map(filter(users.values(), u -> u.u_bid != 0 && u.u_phone.contains(q)), u -> userListJson(u, earnedFrom(u.u_bid, u.id))));
    }

    private JsonObject searchStores(Req r) {
        String q = r.s("u_phone");
        return ok(q.isEmpty() ? new ArrayList<>() : map(filter(users.values(), u -> u.u_bid == 0 && u.u_phone.contains(q)), this::storeJson));
    }

    private static double coord(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** M12: businesses with an address, nearest first (by the coordinates given at registration). */
    private JsonObject nearStores(Req r) {
        double lat = Math.toRadians(coord(r.s("u_latitude"))), lng = Math.toRadians(coord(r.s("u_longitude")));
        List<Object[]> l = new ArrayList<>();
        for (User b : users.values()) {
            if (b.u_bid != 0 || b.id == r.i("uid", 0) || defaultAddress(b.id) == null) continue;
            double bl = Math.toRadians(coord(b.u_latitude)), bg = Math.toRadians(coord(b.u_longitude));
            double km = 6371 * 2 * Math.asin(Math.sqrt(Math.pow(Math.sin((bl - lat) / 2), 2)
                    + Math.cos(lat) * Math.cos(bl) * Math.pow(Math.sin((bg - lng) / 2), 2)));
            JsonObject j = storeJson(b);
            j.addProperty("distance", Double.isNaN(km) ? "未知" : String.format(Locale.ROOT, "%.1fkm", km));
            l.add(new Object[]{Double.isNaN(km) ? Double.MAX_VALUE : km, j});
        }
        l.sort(Comparator.comparing(o -> (Double) o[0]));
        return ok(map(l, o -> o[1]));
    }

    // ---- orders (§8.2) ----

    private static boolean visible(Order o, int uid) {
        return !o.deleted && (o.o_uid == uid || o.o_bid == uid);
    }

    private Order visibleOrder(int id, int uid) {
        Order o = orders.get(id);
        if (o == null || !visible(o, uid)) throw new Fail("订单不存在");
        return o;
    }

    private Order exit(int id) {
        Order o = exits.get(id);
        if (o == null) throw new Fail("售后单不存在");
        return o;
    }

    private JsonObject orderJson(Order o) {
        JsonObject j = tree(o);
        User u = users.get(o.o_uid);
        JsonObject info = new JsonObject();
        JsonObject all = u == null ? new JsonObject() : tree(u);
        for (String k : new String[]{"id", "u_name", "u_nc", "u_phone", "u_face"}) if (all.has(k)) info.add(k, all.get(k));
        j.add("userinfo", info);
        return j;
    }

    private Line line(Product p, int n) {
        Line l = new Line();
        l.id = seq++;
        l.op_pid = p.id;
        l.op_counts = n;
        l.op_prices = p.p_prices;
        l.p_marketprices = p.p_marketprices;
        l.p_proxyprices = p.p_proxyprices;
        l.p_name = p.p_name;
        l.p_smallinfo = p.p_smallinfo;
        l.p_piclist = p.p_piclist;
        l.p_boxcount = p.p_boxcount;
        l.p_trunkcount = p.p_trunkcount;
        l.p_ptid = p.p_ptid;
        return l;
    }

    private static void total(Order o) {
        o.o_counts = 0;
        o.o_money = o.o_proxymoney = BigDecimal.ZERO.setScale(2);
        for (Line l : o.productlist) {
            BigDecimal n = BigDecimal.valueOf(l.op_counts);
            o.o_counts += l.op_counts;
            o.o_money = o.o_money.add(l.op_prices.multiply(n));
            o.o_proxymoney = o.o_proxymoney.add(l.p_proxyprices.multiply(n));
        }
        o.o_commission = o.o_bid > 0 ? o.o_money.subtract(o.o_proxymoney) : BigDecimal.ZERO.setScale(2);
    }

    private static void move(Order o, int status, String who, String info) {
        o.o_status = status;
        o.orderrecord.add(new OrderRecord(status, who, info, now()));
    }

    private String nameOf(int uid) {
        User u = users.get(uid);
        return u == null ? "" : shownName(u);
    }

    /** O3: uid = for whom, bid = the paying business (or 0), aid = delivery address; prices from the product table. */
    private JsonObject createOrder(Req r) {
        User u = user(r.i("uid"));
        int bid = r.i("bid", 0);
        if (bid > 0) {
            User b = users.get(bid);
            if (b == null || b.u_bid != 0) throw new Fail("商家不存在");
            if (u.id != bid && !isElectricianOf(u, bid)) throw new Fail("该水电工不属于此商家");
        }
        Address a = addresses.get(r.i("aid", 0));
        if (a == null || a.a_uid != (bid > 0 ? bid : u.id)) throw new Fail("请选择有效的收货地址");
        Order o = new Order();
        o.o_uid = u.id;
        o.o_bid = bid;
        try {
            for (JsonElement e : parse(r.need("data", "请选择商品")).getAsJsonArray()) {
                JsonObject d = e.getAsJsonObject();
                int n = d.get("op_counts").getAsInt();
                if (n <= 0) throw new Fail("商品数量必须大于0");
                o.productlist.add(line(product(d.get("op_pid").getAsInt()), n));
            }
        } catch (Fail f) {
            throw f;
        } catch (RuntimeException e) {
            throw new Fail("商品数据格式不正确");
        }
        if (o.productlist.isEmpty()) throw new Fail("请选择商品");
        long t = System.currentTimeMillis();
        o.id = seq++;
        o.o_num = date(t, "yyyyMMddHHmmss") + String.format("%04d", o.id % 10000);
        o.adddate = date(t, DAY);
        o.enddate = date(t + 24 * 3600 * 1000L, END);
        o.address.add(a.copy());
        total(o);
        move(o, 0, nameOf(u.id), "下单时间");
        orders.put(o.id, o);
        return ok(String.valueOf(o.id));
    }

    synchronized List<JsonObject> ordersOf(int uid) {
        return map(newestFirst(filter(orders.values(), o -> visible(o, uid))), this::orderJson);
    }

    synchronized List<JsonObject> exitsOf(int uid) {
        return map(newestFirst(filter(exits.values(), e -> e.o_uid == uid)), this::orderJson);
    }

    synchronized JsonObject order(int id) {
        Order o = orders.containsKey(id) ? orders.get(id) : exits.get(id);
        return o == null ? null : orderJson(o);
    }

    private JsonObject orderList(Req r) {
        int uid = r.i("o_uid");
        List<Order> l = newestFirst(filter(orders.values(), o -> visible(o, uid)
                && (!r.has("o_status") || r.i("o_status") < 0 || o.o_status == r.i("o_status"))
                && (!r.has("o_num") || o.o_num.equals(r.s("o_num"))) && o.adddate.startsWith(r.s("adddate"))));
        return ok(map(page(r, l), this::orderJson));
    }

    private JsonObject orderView(Req r) {
        Order o = orders.get(r.i("id"));
        if (o == null || o.deleted || (r.has("uid") && !visible(o, r.i("uid")))) throw new Fail("订单不存在");
        return ok(list(orderJson(o)));
    }

    private JsonObject orderDelete(Req r) {
        Order o = visibleOrder(r.i("id"), r.i("o_uid"));
        if (o.o_status != 0) throw new Fail("只有待付款的订单可以取消");
        o.deleted = true;
        return ok(o.id);
    }

    private JsonObject orderStatus(Req r) {
        Order o = visibleOrder(r.i("id"), r.i("o_uid"));
        String fun = r.s("fun");
        if (fun.equals("storereceiving") && o.o_status == 2) move(o, 3, nameOf(r.i("o_uid")), "商家收货时间");
        else if (fun.equals("receiving") && o.o_status == 3) move(o, 4, nameOf(r.i("o_uid")), "收货时间");
        else if (fun.equals("storereceiving") || fun.equals("receiving")) throw new Fail("订单当前状态不能确认收货");
        else throw new Fail("不支持的操作：" + fun);
        return ok(o.id);
    }

    /** P1/P2 are billing: they answer a charge for an unpaid order and never mark it paid. */
    private Order payable(Req r) {
        int uid = r.i("o_uid");
        Order o = visibleOrder(r.i("id"), uid);
        if (o.o_status != 0) throw new Fail("该订单已支付或已关闭");
        if (o.o_bid > 0 && uid != o.o_bid) throw new Fail("该订单由商家付款");
        try {
            if (new SimpleDateFormat(END).parse(o.enddate).getTime() < System.currentTimeMillis()) throw new Fail("订单已超时关闭");
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    private static BigDecimal due(Order o) {
        return o.o_bid > 0 ? o.o_proxymoney : o.o_money;
    }

    private JsonObject alipayCharge(Req r) {
        Order o = payable(r);
        // Alipay app payment expects the order details inside biz_content and an RSA signature
        // from the merchant over the whole string. Here the details are top-level parameters and
        // sign is fixed text, so the Alipay client will not accept this string as a payment.
        return ok("app_id=smallkai-stand-in&method=alipay.trade.app.pay&out_trade_no=" + o.o_num
                + "&total_amount=" + due(o) + "&subject=order-" + o.o_num + "&sign=unsigned-stand-in");
    }

    private JsonObject weixinCharge(Req r) {
        Order o = payable(r);
        JsonObject d = new JsonObject();
        d.addProperty("appId", "wx-smallkai-stand-in");
        d.addProperty("partnerId", "stand-in");
        d.addProperty("prepayId", "wx" + o.o_num);
        d.addProperty("package", "Sign=WXPay");
        d.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        d.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        d.addProperty("signType", "MD5");
        // paySign is fixed text rather than a signature over the other fields, and prepayId is
        // built here rather than issued by WeChat Pay's unified order. The WeChat Pay SDK
        // therefore cannot complete a payment with these parameters.
        d.addProperty("paySign", "unsigned-stand-in");
        d.addProperty("total_fee", due(o));
        return ok(d);
    }

    private Order adminOrder(int id, int from) {
        Order o = orders.get(id);
        if (o == null || o.deleted) throw new IllegalStateException("no order " + id);
        if (o.o_status != from) throw new IllegalStateException("order " + id + " has status " + o.o_status + ", not " + from);
        return o;
    }

    synchronized void markPaid(int id) {
        Order o = adminOrder(id, 0);
        o.o_paytype = "测试付款";
        o.o_paynum = "PAY" + o.o_num;
        for (Line l : o.productlist) if (products.containsKey(l.op_pid)) products.get(l.op_pid).p_salecounts += l.op_counts;
        move(o, 1, nameOf(o.o_bid > 0 ? o.o_bid : o.o_uid), "付款时间");
    }

    synchronized void ship(int id) {
        Order o = adminOrder(id, 1);
        o.o_sendtype = "顺丰速运";
        o.o_sendnum = "SF" + o.o_num;
        o.logistics.add(new Logistic(now(), "商家已发货，顺丰速运 " + o.o_sendnum));
        move(o, 2, "平台", "发货时间");
    }

    /**
     * 4→5: the electrician the order is for earns o_commission as his rebate; the app shows
     * commission and withdrawal to electricians only (HomeMineFragment hides them for businesses).
     */
    synchronized void settle(int id) {
        Order o = adminOrder(id, 4);
        int to = users.containsKey(o.o_uid) && users.get(o.o_uid).u_bid > 0 ? o.o_uid : 0;
        if (to > 0 && o.o_commission.signum() > 0) {
            Commission c = new Commission();
            c.id = seq++;
            c.c_uid = to;
            c.c_oid = o.id;
            c.c_money = o.o_commission;
            c.o_money = o.o_money;
            c.o_counts = o.o_counts;
            c.o_num = o.o_num;
            c.adddate = now();
            commissions.add(c);
        }
        move(o, 5, "平台", "返利时间");
    }

    // ---- after-sale ----

    private JsonObject exitCreate(Req r) {
        int uid = r.i("oe_uid");
        Order o = visibleOrder(r.i("id"), uid);
        if (o.o_status < 4) throw new Fail("确认收货后才能申请售后");
        String info = r.need("oe_info", "请填写问题描述");
        List<Integer> ids = idList(r.s("pidlist"));
        if (ids.isEmpty()) throw new Fail("请选择需要售后的商品");
        Order e = new Order();
        for (int lid : ids) {
            Line l = o.productlist.stream().filter(x -> x.id == lid).findFirst().orElseThrow(() -> new Fail("售后商品不属于该订单"));
            for (Order x : exits.values())
                for (Line xl : x.productlist) if (x.oe_oid == o.id && xl.id == lid) throw new Fail("该商品已申请过售后");
            Line c = GSON.fromJson(GSON.toJson(l), Line.class);
            c.oep_pid = l.op_pid;
            c.oep_counts = l.op_counts;
            c.oep_money = l.op_prices;
            e.productlist.add(c);
        }
        e.id = seq++;
        e.oe_oid = o.id;
        e.o_uid = uid;
        e.o_bid = o.o_bid;
        e.o_num = "T" + date(System.currentTimeMillis(), "yyyyMMddHHmmss") + String.format("%04d", e.id % 10000);
        e.o_oldnum = o.o_num;
        e.o_info = info;
        e.o_piclist = r.s("oe_piclist");
        e.adddate = now();
        e.enddate = o.enddate;
        e.address.addAll(o.address);
        total(e);
        e.o_commission = BigDecimal.ZERO.setScale(2);
        move(e, 0, nameOf(uid), "申请时间");
        exits.put(e.id, e);
        return ok(String.valueOf(e.id));
    }

    private JsonObject exitList(Req r) {
        int uid = r.i("oe_uid");
        return ok(map(page(r, newestFirst(filter(exits.values(), e -> e.o_uid == uid
                && (!r.has("oe_status") || r.i("oe_status") < 0 || e.o_status == r.i("oe_status")) && e.adddate.startsWith(r.s("adddate"))))), this::orderJson));
    }

    // ---- mine tab, commissions, withdrawals (§8.6) ----

    private BigDecimal earned(int uid) {
        return commissions.stream().filter(c -> c.c_uid == uid).map(c -> c.c_money).reduce(BigDecimal.ZERO.setScale(2), BigDecimal::add);
    }

    private BigDecimal earnedFrom(int bid, int electrician) {
        return commissions.stream().filter(c -> c.c_uid == electrician && orders.containsKey(c.c_oid) && orders.get(c.c_oid).o_bid == bid)
                .map(c -> c.c_money).reduce(BigDecimal.ZERO.setScale(2), BigDecimal::add);
    }

    private BigDecimal balance(int uid) {
        return withdrawals.stream().filter(w -> w.w_uid == uid).map(w -> w.w_money).reduce(earned(uid), BigDecimal::subtract);
    }

    private JsonObject totals(Req r) {
        User me = user(r.i("o_uid"));
        int uid = me.id;
        JsonArray ds = new JsonArray();
        for (int s = 0; s <= 5; s++) {
            final int st = s;
            JsonObject d = new JsonObject();
            d.addProperty("count", orders.values().stream().filter(o -> visible(o, uid) && o.o_status == st).count());
            d.addProperty("o_status", s);
            ds.add(d);
        }
        JsonObject data = new JsonObject(), model = new JsonObject();
        data.add("ds", ds);
        model.addProperty("sdgcounts", listSotre(me).size());
        model.addProperty("syyjmoney", balance(uid));
        model.addProperty("wdyjmoney", earned(uid));
        model.addProperty("eliteuser", filter(elites, e -> e.ue_fromuid == uid).size());
        return okModel(data, model);
    }

    private JsonObject commissionList(Req r) {
        int uid = user(r.i("c_uid")).id; // the app sums these: never paged
        return ok(newestFirst(filter(commissions, c -> c.c_uid == uid && c.adddate.startsWith(r.s("adddate")))));
    }

    private JsonObject withdrawalList(Req r) {
        int uid = user(r.i("w_uid")).id;
        return ok(page(r, newestFirst(filter(withdrawals, w -> w.w_uid == uid && w.adddate.startsWith(r.s("adddate"))))));
    }

    private JsonObject withdraw(Req r) {
        User u = user(r.i("w_uid"));
        BigDecimal m;
        try {
            m = new BigDecimal(r.need("w_money", "请输入提现金额"));
        } catch (NumberFormatException e) {
            throw new Fail("提现金额格式不正确");
        }
        if (m.signum() <= 0) throw new Fail("提现金额必须大于0");
        if (m.stripTrailingZeros().scale() > 2) throw new Fail("提现金额最多保留两位小数");
        if (u.u_s_type.isEmpty() || u.u_s_account.isEmpty()) throw new Fail("请先设置收款账户");
        BigDecimal bal = balance(u.id);
        if (m.compareTo(bal) > 0) throw new Fail("提现金额不能超过剩余佣金" + bal + "元");
        Withdrawal w = new Withdrawal();
        w.id = seq++;
        w.w_uid = u.id;
        w.w_money = money(m);
        w.w_info = r.s("w_info");
        w.adddate = now();
        w.u_s_type = u.u_s_type;
        w.u_s_skr = u.u_s_skr;
        w.u_s_phone = u.u_s_phone;
        w.u_s_account = u.u_s_account;
        withdrawals.add(w);
        return ok(w.id);
    }

    synchronized JsonObject userJson(String phone) {
        User u = userByPhone(phone);
        return u == null ? null : userJson(u);
    }
}
