/*
 * Stand-in for the shop's servers (m.mall-api.example, m.shop.example, m.mall.example), WeChat's
 * OAuth server (api.weixin.qq.com) and QQ's (graph.qq.com); used by the tests and by the README's
 * start command. This class holds the in-memory state (seeded from stubs/seed.json) and computes
 * every answer from the request and that state; StubServer does the HTTP part.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Shop {
    static final String PIC = "https://m.shop.example/h5web/api/h5/image/";   // QWUrl.QW_PIC
    static final String ITEM = "https://m.shop.example/h5/item?skuNo=";       // QWUrl.QW_DOMAIN
    static final String API = "https://m.mall-api.example";

    // ---- seed.json shapes ----
    static class Seed {
        List<User> users; Map<String, String> sessions; List<Brand> brands; List<Category> categories;
        List<Product> products; Home home; String agreement; Map<String, Integer> expectedDays;
        Version version; List<String> qrKeys; WeChat wechat; Qq qq;
    }
    static class User { String mobile, password, uuid, customerType; List<Map<String, String>> accountTitles; }
    static class Brand { String uuid, name, enName, logo; }
    static class Category { String uuid, name, img, adImg; List<Category> subs; }
    static class Product {
        String skuNo, name, category, brand, img, unit, desc, shelveTime;
        double salePrice, originalPrice; int sales, stock; List<Appraise> appraisals;
    }
    static class Appraise { String customerName, content, append, time; int score; List<String> pics; }
    static class Home { List<Map<String, String>> banner, special; }
    static class Version { String currentVersion, updateFlag, updateDesc; int apkSize; }
    static class WeChat { String appid, secret; Map<String, Map<String, String>> codes; }
    static class Qq { String clientId; Map<String, Map<String, String>> tokens; }

    /** State of one issued token: guest until doLogin sets mobile. */
    static class Session {
        String mobile;
        final Map<String, Integer> cart = new LinkedHashMap<>();
        final Set<String> favorites = new LinkedHashSet<>(), wishes = new LinkedHashSet<>();
        final List<String> views = new ArrayList<>();
    }

    // Needs an issued token (else "-1" token无效, BaseResponseCode.SESSION_TOKEN_INVALID).
    static final Set<String> NEEDS_TOKEN = set("doLogin", "getCartCount", "addSku", "createProductFavorite",
            "delProductFavoriteBySkuNo", "createProductWish", "addCustomerViewRecord");
    // Needs a logged-in token (else "-1" for an unknown token, "0" 用户未登录 for a guest one).
    static final Set<String> NEEDS_USER = set("getUserLoginInfo", "getOrgAccountTitleByCustomerUuid");
    // Needs a known skuNo (else "0" 商品不存在).
    static final Set<String> NEEDS_SKU = set("cheakBuyPermission", "getProductDetailBySkuNo", "addCustomerViewRecord",
            "createProductFavorite", "delProductFavoriteBySkuNo", "createProductWish", "addSku",
            "getProductAppraiseStatistics", "getProductAppraise", "getProductAppendAppraise");

    final Seed seed;
    final Map<String, Session> tokens = new HashMap<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, Category> categories = new HashMap<>();   // top and sub categories by uuid
    final Map<String, String> parentOf = new HashMap<>();       // sub category uuid -> top uuid
    final Map<String, Brand> brands = new LinkedHashMap<>();
    final Map<String, String[]> qr = new HashMap<>();           // key -> {state, token}
    final Map<String, byte[]> uploads = new HashMap<>();

    Shop(Seed seed) {
        this.seed = seed;
        for (Product p : seed.products) products.put(p.skuNo, p);
        for (Brand b : seed.brands) brands.put(b.uuid, b);
        for (Category c : seed.categories) {
            categories.put(c.uuid, c);
            for (Category s : c.subs) { categories.put(s.uuid, s); parentOf.put(s.uuid, c.uuid); }
        }
        for (Map.Entry<String, String> e : seed.sessions.entrySet()) session(e.getKey()).mobile = e.getValue();
        for (String k : seed.qrKeys) qr.put(k, new String[]{"pending", null});
    }

    private Session session(String token) {
        Session s = new Session();
        tokens.put(token, s);
        return s;
    }

    // ---- /h5web/<service> on m.mall-api.example; null for an unknown service (404) ----
    synchronized Object service(String name, Map<String, String> p) {
        String token = p.getOrDefault("token", "");
        Session s = tokens.get(token);
        Product prod = products.get(p.getOrDefault("skuNo", ""));
        if ((NEEDS_TOKEN.contains(name) || NEEDS_USER.contains(name)) && s == null) return answer("-1", "token无效", null);
        if (NEEDS_USER.contains(name) && s.mobile == null) return fail("用户未登录");
        if (NEEDS_SKU.contains(name) && prod == null) return fail("商品不存在");
        try {
            switch (name) {
                case "getToken": {
                    String t = "tok-" + UUID.randomUUID().toString().replace("-", "");
                    session(t);
                    return ok(t);
                }
                case "getRegisterAgreement":
                    return ok(seed.agreement);
                case "doLogin": {
                    User u = user(p.get("mobile"));
                    if (u == null || !u.password.equalsIgnoreCase(p.getOrDefault("password", ""))) return fail("用户名或密码错误");
                    s.mobile = u.mobile;
                    return ok(m("customerType", u.customerType, "uuid", u.uuid, "token", token,
                            "needValidateCode", false, "success", true, "errorMsg", null));
                }
                case "getUserLoginInfo":
                    return ok(s.mobile);
                case "getOrgAccountTitleByCustomerUuid":
                    return ok(user(s.mobile).accountTitles);
                case "getExpectedDays": {
                    Integer days = seed.expectedDays.get(p.getOrDefault("cityCode", ""));
                    return days == null ? fail("该地区暂不支持配送") : ok("预计" + days + "天内送达");
                }
                case "index":
                    return ok(index(s));
                case "getHotSaleRecommend": {
                    List<Product> all = new ArrayList<>(products.values());
                    all.sort(Comparator.comparingInt((Product x) -> x.sales).reversed());
                    return ok(page(skuRows(all, s), p, "skuList"));
                }
                case "getCategory":
                    return ok(categoryTree());
                case "search4Customer":
                case "productList":
                    return ok(search(p, s));
                case "cheakBuyPermission":
                    return ok("1");
                case "getProductDetailBySkuNo":
                    return ok(detail(prod, s));
                case "addCustomerViewRecord":
                    s.views.add(prod.skuNo);
                    return ok(String.valueOf(s.views.size()));
                case "createProductFavorite":        // adding twice is fine; data = the token's favourite count
                    s.favorites.add(prod.skuNo);
                    return ok(String.valueOf(s.favorites.size()));
                case "delProductFavoriteBySkuNo":
                    if (!s.favorites.remove(prod.skuNo)) return fail("该商品未收藏");
                    return ok(String.valueOf(s.favorites.size()));
                case "createProductWish":
                    s.wishes.add(prod.skuNo);
                    return ok(String.valueOf(s.wishes.size()));
                case "addSku": {
                    int n = Integer.parseInt(p.getOrDefault("skuNum", ""));
                    if (n <= 0) return fail("购买数量有误");
                    s.cart.merge(prod.skuNo, n, Integer::sum);
                    return ok(String.valueOf(cartCount(s)));
                }
                case "getCartCount":
                    return ok(String.valueOf(cartCount(s)));
                case "getProductAppraiseStatistics":
                    return ok(appraiseStatistics(prod));
                case "getProductAppraise":
                case "getProductAppendAppraise":
                    return appraises(prod, p, name.equals("getProductAppendAppraise"));
                case "checkVersion":
                    return checkVersion(p.getOrDefault("version", ""));
                default:
                    return null;
            }
        } catch (NumberFormatException e) {
            return fail("参数格式错误");
        }
    }

    private User user(String mobile) {
        for (User u : seed.users) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    private static int cartCount(Session s) {
        int n = 0;
        for (int q : s.cart.values()) n += q;
        return n;
    }

    // ---- home page: banner/special from the seed, the rest built from categories, brands, products ----
    private Map<String, Object> index(Session s) {
        List<Object> nav = new ArrayList<>(), oneCategory = new ArrayList<>(), floors = new ArrayList<>(), brandImg = new ArrayList<>();
        for (Category c : seed.categories) {
            nav.add(m("navName", c.name, "navImg", PIC + c.img, "navUrl", "https://m.shop.example/h5/search?frontCategoryUuid=" + c.uuid));
            List<Object> two = new ArrayList<>();
            for (Category sub : c.subs) two.add(m("name", sub.name, "uuid", sub.uuid, "productDetail", details(inCategory(sub.uuid))));
            oneCategory.add(m("name", c.name, "uuid", c.uuid, "twoCategory", two));
            floors.add(m("floorName", c.name, "adImgurl", PIC + c.adImg, "productDetail", details(inCategory(c.uuid))));
        }
        for (Brand b : brands.values())
            brandImg.add(m("brandName", b.name, "brandEnName", b.enName, "imgurl", PIC + b.logo, "logoRectangleKey", b.logo, "uuid", b.uuid));
        List<Product> hot = new ArrayList<>(products.values());
        hot.sort(Comparator.comparingInt((Product x) -> x.sales).reversed());
        return m("login", s != null && s.mobile != null, "banner", seed.home.banner, "special", seed.home.special, "nav", nav,
                "heatSingel", list(m("floorName", "热销单品", "productDetail", details(hot.subList(0, Math.min(4, hot.size()))))),
                "goodBrand", list(m("floorName", "众多好品", "brandImg", brandImg)),
                "oneCategory", oneCategory, "floorList", floors);
    }

    /** Products whose sub category is uuid or lies under the top category uuid. */
    private List<Product> inCategory(String uuid) {
        List<Product> r = new ArrayList<>();
        for (Product x : products.values()) if (uuid.equals(x.category) || uuid.equals(parentOf.get(x.category))) r.add(x);
        return r;
    }

    private static List<Object> details(List<Product> ps) {   // IndexProductDetailModel
        List<Object> r = new ArrayList<>();
        for (Product x : ps)
            r.add(m("uuid", x.skuNo, "productName", x.name, "imgurl", PIC + x.img, "oldPrice", price(x.originalPrice), "vipPice", price(x.salePrice)));
        return r;
    }

    // ---- getCategory: one QWDataModels per top category ----
    private List<Object> categoryTree() {
        List<Object> r = new ArrayList<>();
        for (Category c : seed.categories) {
            List<Object> subs = new ArrayList<>(), hot = new ArrayList<>(), brandList = new ArrayList<>(), ad = new ArrayList<>();
            List<Category> bySales = new ArrayList<>(c.subs);   // hotList: sub categories by their products' sales, top 2
            bySales.sort(Comparator.comparingInt((Category x) -> sales(inCategory(x.uuid))).reversed());
            for (Category sub : c.subs) subs.add(m("categoryName", sub.name, "categoryUuid", sub.uuid, "imgUrl", PIC + sub.img));
            for (Category sub : bySales.subList(0, Math.min(2, bySales.size())))
                hot.add(m("categoryName", sub.name, "categoryUuid", sub.uuid, "subCategoryList", list()));
            Set<String> seen = new LinkedHashSet<>();
            for (Product x : inCategory(c.uuid)) {
                if (seen.add(x.brand)) {
                    Brand b = brands.get(x.brand);
                    brandList.add(m("brandName", b.name, "brandUuid", b.uuid, "brandImageUrl", PIC + b.logo));
                }
                ad.add(m("imgUrl", PIC + x.img, "url", ITEM + x.skuNo));
            }
            r.add(m("categoryName", c.name, "categoryUuid", c.uuid, "imgUrl", PIC + c.img,
                    "subCategoryList", subs, "hotList", hot, "brandList", brandList, "adImage", ad));
        }
        return r;
    }

    private static int sales(List<Product> ps) {
        int n = 0;
        for (Product x : ps) n += x.sales;
        return n;
    }

    // ---- search4Customer / productList ----
    // Filters: frontCategoryUuid (top or sub category), brandUuid, keyword (in the name, any case),
    // originalPriceStart/End (on originalPrice, inclusive). Sort: sortName sales | shelveTime |
    // salePrice; sortType asc/1 ascending, desc/2 descending, anything else the default
    // (sales and shelveTime descending, salePrice ascending); no sortName keeps skuNo order.
    private Map<String, Object> search(Map<String, String> p, Session s) {
        String cat = p.getOrDefault("frontCategoryUuid", ""), brand = p.getOrDefault("brandUuid", "");
        String kw = p.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
        String lo = p.getOrDefault("originalPriceStart", ""), hi = p.getOrDefault("originalPriceEnd", "");
        List<Product> r = new ArrayList<>();
        for (Product x : products.values()) {
            if (!cat.isEmpty() && !cat.equals(x.category) && !cat.equals(parentOf.get(x.category))) continue;
            if (!brand.isEmpty() && !brand.equals(x.brand)) continue;
            if (!kw.isEmpty() && !x.name.toLowerCase(Locale.ROOT).contains(kw)) continue;
            if (!lo.isEmpty() && x.originalPrice < Double.parseDouble(lo)) continue;
            if (!hi.isEmpty() && x.originalPrice > Double.parseDouble(hi)) continue;
            r.add(x);
        }
        String sortName = p.getOrDefault("sortName", ""), sortType = p.getOrDefault("sortType", "");
        Comparator<Product> c = null;
        boolean desc = true;
        if (sortName.equals("sales")) c = Comparator.comparingInt(x -> x.sales);
        else if (sortName.equals("shelveTime")) c = Comparator.comparing(x -> x.shelveTime);
        else if (sortName.equals("salePrice")) { c = Comparator.comparingDouble(x -> x.salePrice); desc = false; }
        if (sortType.equals("asc") || sortType.equals("1")) desc = false;
        if (sortType.equals("desc") || sortType.equals("2")) desc = true;
        if (c != null) r.sort(desc ? c.reversed() : c);
        // screenList: the brands and sub categories found in the whole result
        List<Object> brandList = new ArrayList<>(), categoryList = new ArrayList<>();
        Set<String> seenBrands = new LinkedHashSet<>(), seenCategories = new LinkedHashSet<>();
        for (Product x : r) {
            if (seenBrands.add(x.brand)) {
                Brand b = brands.get(x.brand);
                brandList.add(m("brandName", b.name, "brandUuid", b.uuid, "firstChar", b.enName.substring(0, 1).toUpperCase(Locale.ROOT), "pic", PIC + b.logo));
            }
            if (seenCategories.add(x.category)) {
                Category k = categories.get(x.category);
                categoryList.add(m("categoryName", k.name, "categoryUuid", k.uuid, "imgUrl", PIC + k.img));
            }
        }
        Map<String, Object> data = page(skuRows(r, s), p, "skuList");
        data.put("screenList", m("brandList", brandList, "categoryList", categoryList));
        return data;
    }

    private static List<Object> skuRows(List<Product> ps, Session s) {   // PuSkuListModel
        List<Object> r = new ArrayList<>();
        for (Product x : ps) {
            String img = PIC + x.img;
            r.add(m("skuNo", x.skuNo, "productId", x.skuNo, "productName", x.name, "salePrice", price(x.salePrice),
                    "customerPrice", price(x.salePrice), "originalPrice", price(x.originalPrice), "saleNum", x.sales,
                    "bigPic", img, "centerPic", img, "smPic", img, "smallPic", list(img), "recommendation", x.desc,
                    "collectFlag", s != null && s.favorites.contains(x.skuNo), "searchSwitch", true));
        }
        return r;
    }

    /** nowPage from 1, pageShow rows (default 10); data {listKey:[...], nowPage, pageShow, totalNum}. */
    private static Map<String, Object> page(List<Object> all, Map<String, String> p, String listKey) {
        int now = Math.max(1, num(p.get("nowPage"), 1)), show = Math.max(1, num(p.get("pageShow"), 10));
        int from = Math.min(all.size(), (now - 1) * show), to = Math.min(all.size(), from + show);
        return m(listKey, new ArrayList<>(all.subList(from, to)), "nowPage", now, "pageShow", show, "totalNum", all.size());
    }

    private static int num(String v, int dflt) {
        return v == null || v.isEmpty() ? dflt : Integer.parseInt(v);
    }

    // ---- product detail (QWProDataModels: prices and counts as text, hasFavorite "1"/"0") ----
    private Map<String, Object> detail(Product x, Session s) {
        int favs = 0;
        for (Session o : tokens.values()) if (o.favorites.contains(x.skuNo)) favs++;
        Brand b = brands.get(x.brand);
        String img = PIC + x.img;
        return m("skuNo", x.skuNo, "goodsUuid", x.skuNo, "productName", x.name, "productDesc", x.desc, "recommendation", x.desc,
                "brandName", b.name, "brandUuid", b.uuid, "platCategoryUuid", x.category,
                "goodsPrice", price(x.salePrice), "customerUnitPrice", price(x.salePrice), "originalPrice", price(x.originalPrice),
                "saleTotalNum", String.valueOf(x.sales), "stock", String.valueOf(x.stock), "unitName", x.unit, "goodsStatus", "1",
                "appraiseTotalNum", String.valueOf(x.appraisals.size()), "favoriteTotalNum", String.valueOf(favs),
                "hasFavorite", s != null && s.favorites.contains(x.skuNo) ? "1" : "0",
                "mainImageBigKey", img, "mainImageCenterKey", img, "mainImageSmallKey", img);
    }

    // ---- appraisals: score 5 very good, 4 good, 3 middle, 2 bad, 1 very bad ----
    private static Map<String, Object> appraiseStatistics(Product x) {
        int[] byScore = new int[6];
        int pics = 0, appends = 0;
        for (Appraise a : x.appraisals) {
            byScore[a.score]++;
            if (!a.pics.isEmpty()) pics++;
            if (!a.append.isEmpty()) appends++;
        }
        int total = x.appraisals.size(), good = byScore[4] + byScore[5];
        return m("productAppraiseTotalNum", total, "productVeryGoodAppraiseTotalNum", byScore[5],
                "productGoodAppraiseTotalNum", byScore[4], "productMiddleAppraiseTotalNum", byScore[3],
                "productBadAppraiseTotalNum", byScore[2], "productVeryBadAppraiseTotalNum", byScore[1],
                "totalPicNum", pics, "totalAppendNum", appends,
                "totalGoodScore", (total == 0 ? 0 : Math.round(good * 100f / total)) + "%");   // good (4-5) rate
    }

    // recommendType: "" or "0" all, "1" good (4-5), "2" middle (3), "3" bad (1-2), "4" with pictures.
    // getProductAppendAppraise lists only appraisals with an append; appraiseContent is then the append.
    private Object appraises(Product x, Map<String, String> p, boolean append) {
        String type = p.getOrDefault("recommendType", "");
        if (!Arrays.asList("", "0", "1", "2", "3", "4").contains(type)) return fail("评价类型有误");
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < x.appraisals.size(); i++) {
            Appraise a = x.appraisals.get(i);
            boolean keep = type.equals("1") ? a.score >= 4 : type.equals("2") ? a.score == 3
                    : type.equals("3") ? a.score <= 2 : !type.equals("4") || !a.pics.isEmpty();
            if (!keep || (append && a.append.isEmpty())) continue;
            List<String> pics = new ArrayList<>();
            for (String pic : a.pics) pics.add(PIC + pic);
            rows.add(m("uuid", x.skuNo + "-" + (i + 1), "skuNo", x.skuNo, "customerName", a.customerName, "goodsScore", a.score,
                    "appraiseContent", append ? a.append : a.content, "appendStatus", a.append.isEmpty() ? "0" : "1",
                    "picList", pics, "createOpeTime", a.time, "isShow", "1", "delFlag", 0));
        }
        return ok(page(rows, p, "results"));
    }

    // ---- checkVersion: newer than the caller's dotted version -> the update info, else {} ----
    private Object checkVersion(String version) {
        if (version.isEmpty()) return fail("版本号为空");
        Version v = seed.version;
        if (compareVersions(v.currentVersion, version) <= 0) return ok(m());
        return ok(m("currentVersion", v.currentVersion, "updateFlag", v.updateFlag, "updateDesc", v.updateDesc,
                "downloadUrl", API + "/apk/" + v.currentVersion + ".apk"));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    /** GET /apk/<version>.apk: bytes made from the version text, apkSize long; null (404) for other versions. */
    synchronized byte[] apk(String version) {
        if (!seed.version.currentVersion.equals(version)) return null;
        byte[] text = ("stub apk " + version + "\n").getBytes(), b = new byte[seed.version.apkSize];
        for (int i = 0; i < b.length; i++) b[i] = text[i % text.length];
        return b;
    }

    // ---- QR login: pending -> scanned (by a logged-in token) -> confirmed, or -> cancelled ----
    synchronized Object qr(String action, String key, String token) {
        String[] q = qr.get(key);
        if (q == null) return fail("二维码不存在");
        Session s = tokens.get(token);
        switch (action) {
            case "towCodeLogin":
                if (s == null || s.mobile == null) return fail("登录已失效,请重新登录");
                if (!q[0].equals("pending")) return fail("二维码已失效");
                q[0] = "scanned";
                q[1] = token;
                return answer("1", "扫码成功,请确认登录", null);
            case "towCodeLoginSuccess":
                if (!q[0].equals("scanned") || !token.equals(q[1])) return fail("二维码未扫描或已失效");
                q[0] = "confirmed";
                return answer("1", "登录成功", null);
            default:   // cancelQRLogin
                if (q[0].equals("confirmed") || q[0].equals("cancelled")) return fail("二维码已失效");
                q[0] = "cancelled";
                return answer("1", "已取消登录", null);
        }
    }

    // ---- WeChat oauth2/access_token and QQ oauth2.0/me ----
    synchronized Object wxAccessToken(Map<String, String> p) {
        // A wrong appid also gets 40125 here, the code WeChat uses for a wrong secret; WeChat
        // itself answers an unknown appid with 40013 invalid appid.
        if (!seed.wechat.appid.equals(p.get("appid")) || !seed.wechat.secret.equals(p.get("secret")))
            return m("errcode", 40125, "errmsg", "invalid appsecret");
        if (!"authorization_code".equals(p.get("grant_type"))) return m("errcode", 40002, "errmsg", "invalid grant_type");
        // Seeded codes are never used up, so one code can be exchanged any number of times, unlike
        // WeChat, where an authorization code works only once.
        Map<String, String> u = seed.wechat.codes.get(p.getOrDefault("code", ""));
        if (u == null) return m("errcode", 40029, "errmsg", "invalid code");
        return m("access_token", "wxat-" + UUID.randomUUID(), "expires_in", 7200, "refresh_token", "wxrt-" + UUID.randomUUID(),
                "openid", u.get("openid"), "scope", "snsapi_userinfo", "unionid", u.get("unionid"));
    }

    /**
     * fmt is never read, so the answer is the same object with or without fmt=json. QQ's own
     * endpoint wraps its answer in callback( ... ) unless fmt=json is sent.
     */
    Object qqMe(Map<String, String> p) {
        Map<String, String> u = seed.qq.tokens.get(p.getOrDefault("access_token", ""));
        if (u == null) return m("error", 100016, "error_description", "access token check failed");
        Map<String, Object> r = m("client_id", seed.qq.clientId, "openid", u.get("openid"));
        if ("1".equals(p.get("unionid"))) r.put("unionid", u.get("unionid"));
        return r;
    }

    // ---- upload (multipart, file part "userupfile") and the stored files ----
    synchronized Object upload(Map<String, String> fields, String fileName, byte[] file) {
        if (file == null) return fail("缺少上传文件userupfile");
        String id = "up" + (uploads.size() + 1) + "-" + fileName;
        uploads.put(id, file);
        return ok(m("fileName", fileName, "size", file.length, "url", API + "/h5web/files/" + id, "fields", fields));
    }

    synchronized byte[] file(String id) {
        return uploads.get(id);
    }

    // ---- helpers ----
    static Map<String, Object> ok(Object data) { return answer("1", "成功", data); }

    static Map<String, Object> fail(String message) { return answer("0", message, null); }

    static Map<String, Object> answer(String code, String message, Object data) {
        return m("return_code", code, "message", message, "data", data);   // a null data is left out
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static List<Object> list(Object... items) { return new ArrayList<>(Arrays.asList(items)); }

    static Set<String> set(String... s) { return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(s))); }

    static String price(double v) { return String.format(Locale.ROOT, "%.2f", v); }
}
