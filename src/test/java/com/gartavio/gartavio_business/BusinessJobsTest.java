/*
 * Exercises the business library's static engine calls against the test server, which is started
 * before each test. Each request reports back through a QWBusinessObjectListener on the main
 * thread. call() captures success and error in a two-slot array and pumps the main looper until
 * one of them is set, and ok() and error() reduce that array to the data or to a "code message"
 * string. Token, login state, stored models and cart contents carry over between calls within a
 * test, so the order of calls inside each test matters. The last tests cover offline failures,
 * multipart upload, storage and JSON helpers.
 */
package com.gartavio.gartavio_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.eltetec.mall.TestSupport;
import com.gartavio.gartavio_business.Base.MKNetwork;
import com.gartavio.gartavio_business.Base.QWBaseObject;
import com.gartavio.gartavio_business.Base.QWBaseResponse;
import com.gartavio.gartavio_business.Base.QWBusinessObjectListener;
import com.gartavio.gartavio_business.CategoryEngineData.CategoryEngineData;
import com.gartavio.gartavio_business.HomeEngineData.HomeEngineData;
import com.gartavio.gartavio_business.HomeEngineData.Models.HomeResponse;
import com.gartavio.gartavio_business.HomeEngineData.Models.QWProDataModels;
import com.gartavio.gartavio_business.PurchaseEngineData.PurchaseEngineData;
import com.gartavio.gartavio_business.PurchaseEngineData.models.PuScreenListModel;
import com.gartavio.gartavio_business.UserEngineData.Models.StoreUserModel;
import com.gartavio.gartavio_business.UserEngineData.Models.UserModel;
import com.gartavio.gartavio_business.UserEngineData.Models.UserResponse;
import com.gartavio.gartavio_business.UserEngineData.UserEngineData;
import com.gartavio.gartavio_business.Utils.JSONModel;
import com.gartavio.gartavio_business.Utils.QWStorage;
import com.gartavio.gartavio_business.Utils.UserDataCenter;
import com.gartavio.gartavio_sdk.Network.QWNetworkListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** The business library's public calls, as an app page makes them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BusinessJobsTest {

    /**
     * The Robolectric application, used as the Context for the QWStorage calls that take one.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /**
     * Fills slot 0 on success and slot 1 on error, then pumps the main looper through
     * TestSupport.await, for at most 10 s, until either slot is set. The whole array is returned
     * so callers can also check the slot that should stay empty.
     */
    private static QWBaseResponse[] call(Consumer<QWBusinessObjectListener> request) {
        QWBaseResponse[] answer = new QWBaseResponse[2];
        request.accept(new QWBusinessObjectListener() {
            public void onSuccessListener(QWBaseObject o) {
                answer[0] = (QWBaseResponse) o;
            }

            public void onErrorListener(QWBaseObject o) {
                answer[1] = (QWBaseResponse) o;
            }
        });
        TestSupport.await(() -> answer[0] != null || answer[1] != null);
        return answer;
    }

    @SuppressWarnings("unchecked")
    private static <T> T ok(Consumer<QWBusinessObjectListener> request) {
        QWBaseResponse[] answer = call(request);
        // Fails with the server's message when the error slot is set. The cast of getData() to T
        // is unchecked, so a wrong expected type only surfaces as a ClassCastException where the
        // caller assigns the result.
        assertNull(answer[1] == null ? null : answer[1].getMessage(), answer[1]);
        return (T) answer[0].getData();
    }

    private static String error(Consumer<QWBusinessObjectListener> request) {
        QWBaseResponse[] answer = call(request);
        assertNull(answer[0]);
        // Joins return code and message with a space; when a call fails before any server answer,
        // both are null and the result is "null null", as the offline test expects.
        return answer[1].getReturn_code() + " " + answer[1].getMessage();
    }

    @Test
    public void account() {
        // getToken also stores the token in UserDataCenter and marks the session as logged in,
        // which later calls in the same test rely on.
        String token = ok(UserEngineData::getToken);
        assertTrue(token.startsWith("tok-"));
        assertEquals(token, UserDataCenter.getToken());
        assertTrue(UserDataCenter.isLogin());

        // A known number with the wrong password fails with code 0. The right password returns the
        // user carrying the token already stored, so login binds that token rather than issuing a
        // new one.
        assertEquals("0 用户名或密码错误", error(l -> UserEngineData.customerToLogin("13800000002", "alice123", l)));
        UserModel user = ok(l -> UserEngineData.customerToLogin("13800000002", "bob456", l));
        assertEquals("cust-0002", user.getUuid());
        assertEquals("2", user.getCustomerType());
        assertEquals(token, user.getToken());

        String agreement = ok(UserEngineData::getService);
        assertTrue(agreement, agreement.startsWith("<h3>用户注册协议</h3>"));

        UserEngineData.clearToken();
        // clearToken leaves an empty string, not null.
        assertEquals("", UserDataCenter.getToken());

        // getUserModel reads the object saved under the key userModel, and clearUserData removes
        // it; the store user is read under its own key, storeUserModel.
        assertNull(UserEngineData.getUserModel());
        QWStorage.setObjectValue(context, "userModel", user);
        assertEquals("cust-0002", UserEngineData.getUserModel().getUuid());
        UserEngineData.clearUserData();
        assertNull(UserEngineData.getUserModel());
        QWStorage.setObjectValue(context, "storeUserModel", new StoreUserModel("st-9", "acc-9"));
        assertEquals("acc-9", UserEngineData.getStoreUserModel().getStoreAccountUuid());
    }

    @Test
    public void home() {
        // Read through call() rather than ok() because the whole HomeResponse is kept and later
        // stored with setHomeData.
        HomeResponse index = (HomeResponse) call(HomeEngineData::getIndex)[0];
        QWDataModels home = index.getData();
        assertEquals(2, home.getBanner().length);
        assertEquals("数码配件", home.getNav()[2].getNavName());
        assertEquals("cat-food-drink", home.getOneCategory()[0].getTwoCategory()[1].getUuid());
        assertEquals("SKU1002", home.getOneCategory()[0].getTwoCategory()[1].getProductDetail()[0].getUuid());
        assertEquals("199.00", home.getFloorList()[1].getProductDetail()[1].getOldPrice());
        assertEquals("SKU1003", home.getHeatSingel()[0].getProductDetail()[0].getUuid());
        assertEquals("Xingyao", home.getGoodBrand()[0].getBrandImg()[2].getBrandEnName());
        assertFalse(home.isLogin());

        QWStorage.setHomeData(context, index);
        assertEquals("家居日用", QWStorage.getHomeData(context).getData().getFloorList()[1].getFloorName());

        // Page 2 with page size "2": totalNum still counts all six matches, while the SKU list
        // holds only this page's two items.
        QWDataModels hot = ok(l -> HomeEngineData.getHotSaleRecommend(2, "2", l));
        assertEquals(6, hot.getTotalNum());
        assertEquals(Arrays.asList("SKU1001", "SKU1005"), skuNos(hot));

        ok(UserEngineData::getToken);
        // With a fresh token the cart count is "0". User login info fails with code 0 until
        // customerToLogin binds the token to an account.
        assertEquals("0", ok(l -> HomeEngineData.getCartCount("广东", "深圳", l)));
        assertEquals("0 用户未登录", error(HomeEngineData::getUserLoginInfo));
        ok(l -> UserEngineData.customerToLogin("13800000001", "alice123", l));
        assertEquals("13800000001", ok(HomeEngineData::getUserLoginInfo));
        QWDataModels[] titles = ok(HomeEngineData::getOrgTitle);
        assertEquals(2, titles.length);
        assertEquals("T002", titles[1].getAccountTitleCode());

        // getExpectedDays takes no listener; its answer lands in storage under data_m, so the test
        // waits for that key instead.
        HomeEngineData.getExpectedDays();
        TestSupport.await(() -> QWStorage.getStringValue("data_m", null) != null);
        assertEquals("预计2天内送达", QWStorage.getStringValue("data_m", null));

        // Eleven arguments precede the listener; only the page, the page size, a category uuid and
        // one further value are set here. The result's screenList is stored and read back whole
        // through QWStorage.
        QWDataModels found = ok(l -> PurchaseEngineData.search4Customer(null, 1, "10", "cat-home", "2", null, null,
                null, null, null, null, l));
        QWStorage.setCategoryData(context, found.getScreenList());
        PuScreenListModel screen = QWStorage.getCategoryData(context);
        assertEquals("Q", screen.getBrandList()[1].getFirstChar());
        assertEquals("cat-home-kitchen", screen.getCategoryList()[1].getCategoryUuid());
    }

    @Test
    public void product() {
        ok(UserEngineData::getToken);
        // Product calls follow getToken, so they run with a stored token.
        QWProDataModels detail = ok(l -> HomeEngineData.productDetail("SKU1001", l));
        assertEquals("每日坚果礼盒 750g", detail.getProductName());
        assertEquals("59.90", detail.getGoodsPrice());
        assertEquals("5", detail.getAppraiseTotalNum());
        HomeEngineData.addCustomerViewRecord("SKU1001");
        // addCustomerViewRecord takes no listener, so nothing waits for it before the permission
        // check.
        assertEquals("1", ok(l -> HomeEngineData.cheakBuyPermission("SKU1001", l)));

        QWDataModels stats = ok(l -> HomeEngineData.getProductAppraiseStatistics("SKU1001", l));
        // Of five appraisals one is very bad, and the good score comes back as a percentage
        // string. "60%" matches the three type-"1" appraisals counted below out of five.
        assertEquals(5, stats.getProductAppraiseTotalNum());
        assertEquals(1, stats.getProductVeryBadAppraiseTotalNum());
        assertEquals(3, stats.getTotalPicNum());
        assertEquals(2, stats.getTotalAppendNum());
        assertEquals("60%", stats.getTotalGoodScore());

        // Type "1", page 2, page size "2": with three matches in total, this page holds only the
        // third one.
        QWDataModels good = ok(l -> HomeEngineData.getProductAppraise("SKU1001", "1", 2, "2", l));
        assertEquals(3, good.getTotalNum());
        assertEquals(1, good.getResults().length);
        assertEquals("王*", good.getResults()[0].getCustomerName());
        assertEquals(2, good.getResults()[0].getPicList().size());

        // Type "0", page 1, size "10": both appended appraisals fit on one page, in server order.
        QWDataModels appended = ok(l -> HomeEngineData.getProductAppendAppraise("SKU1001", "0", 1, "10", l));
        assertEquals(2, appended.getResults().length);
        assertEquals("客服给补发了。", appended.getResults()[1].getAppraiseContent());
    }

    @Test
    public void favouritesAndWishes() {
        ok(UserEngineData::getToken);
        QWProDataModels before = ok(l -> HomeEngineData.productDetail("SKU1002", l));
        assertEquals("0", before.getHasFavorite());
        // The count is read rather than assumed because the server keeps state between calls, so
        // the check after adding only depends on the change of one.
        int favourites = Integer.parseInt(before.getFavoriteTotalNum());

        // createProductFavorite answers "1" and delProductFavorite answers "0", matching the new
        // hasFavorite value; deleting a favourite that is already gone fails with code 0.
        assertEquals("1", ok(l -> HomeEngineData.createProductFavorite("SKU1002", l)));
        QWProDataModels added = ok(l -> HomeEngineData.productDetail("SKU1002", l));
        assertEquals("1", added.getHasFavorite());
        assertEquals(String.valueOf(favourites + 1), added.getFavoriteTotalNum());

        assertEquals("0", ok(l -> HomeEngineData.delProductFavorite("SKU1002", l)));
        assertEquals("0", ((QWProDataModels) ok(l -> HomeEngineData.productDetail("SKU1002", l))).getHasFavorite());
        assertEquals("0 该商品未收藏", error(l -> HomeEngineData.delProductFavorite("SKU1002", l)));

        // createProductWish answers a running count: "1" after the first wish and "2" after a wish
        // for a second SKU.
        assertEquals("1", ok(l -> HomeEngineData.createProductWish("SKU1002", l)));
        assertEquals("2", ok(l -> HomeEngineData.createProductWish("SKU1004", l)));
    }

    @Test
    public void category() {
        // getCategory needs no token; it returns a tree of three top categories, each with
        // subcategories, hot lists, brands and ad images.
        QWDataModels[] tree = ok(CategoryEngineData::getCategory);
        assertEquals(3, tree.length);
        QWDataModels food = tree[0];
        assertEquals("食品饮料", food.getCategoryName());
        assertEquals("饮品冲调", food.getSubCategoryList()[1].getCategoryName());
        assertEquals("cat-food-snack", food.getHotList()[0].getCategoryUuid());
        assertEquals("b-qingshan", food.getBrandList()[1].getBrandUuid());
        assertEquals("https://m.shop.example/h5/item?skuNo=SKU1002", food.getAdImage()[1].getUrl());
    }

    @Test
    public void searchAndCart() {
        ok(UserEngineData::getToken);
        // A keyword narrows the cat-food category to a single SKU.
        QWDataModels coffee = ok(l -> PurchaseEngineData.search4Customer(null, 1, "10", "cat-food", "0", null, null,
                null, null, null, "咖啡", l));
        assertEquals(1, coffee.getTotalNum());
        assertEquals("冷萃咖啡 12瓶装", coffee.getSkuList()[0].getProductName());

        // With no category and no keyword, the brand filter and the values "50" and "300" leave
        // two hits, returned on one page of size "2".
        QWDataModels page = ok(l -> PurchaseEngineData.search4Customer(null, 1, "2", "", "4", null, "2",
                "50", "300", "b-xingyao", "", l));
        assertEquals(2, page.getTotalNum());
        assertEquals(Arrays.asList("SKU1005", "SKU1006"), skuNos(page));

        assertEquals("0", ok(l -> HomeEngineData.getCartCount("广东", "深圳", l)));
        // addSku answers the cart count after adding: "2" for two units of SKU1006, then "3" after
        // one unit of SKU1003, which getCartCount then reports too.
        assertEquals("2", ok(l -> PurchaseEngineData.addSku("SKU1006", "2", "0", "", "T001", "89.00", l)));
        assertEquals("3", ok(l -> PurchaseEngineData.addSku("SKU1003", "1", "0", "", "T001", "12.90", l)));
        assertEquals("3", ok(l -> HomeEngineData.getCartCount("广东", "深圳", l)));
    }

    @Test
    public void networkFailuresReachTheListener() {
        // With stub.offline set, every call here fails without a server answer, so code and
        // message both come back null.
        System.setProperty("stub.offline", "true");
        try {
            assertEquals("null null", error(CategoryEngineData::getCategory));
            assertEquals("null null", error(UserEngineData::getToken));
            assertEquals("null null", error(l -> UserEngineData.customerToLogin("13800000001", "alice123", l)));
            assertEquals("null null", error(l -> PurchaseEngineData.search4Customer(null, 1, "10", "cat-food", "0", null,
                    null, null, null, null, "咖啡", l)));
            assertEquals("null null", error(l -> PurchaseEngineData.addSku("SKU1003", "1", "0", "", "T001", "12.90", l)));
            assertEquals("null null", error(HomeEngineData::getIndex));
        } finally {
            // Cleared in finally because a system property is JVM-wide, and a failed assertion
            // would otherwise leave later tests offline.
            System.clearProperty("stub.offline");
        }
    }

    @Test
    public void upload() throws Exception {
        File file = new File(context.getCacheDir(), "avatar.jpg");
        byte[] bytes = "\u00ff\u00d8 picture bytes".getBytes("ISO-8859-1");
        Files.write(file.toPath(), bytes);
        Map<String, String> params = Collections.singletonMap("uploadType", "avatar");
        List<Map<String, File>> files = Collections.singletonList(Collections.singletonMap("file", file));
        Object[] answer = new Object[1];
        QWNetworkListener listener = new QWNetworkListener() {
            public void onSuccessListener(JSONObject response) {
                answer[0] = response;
            }

            public void onErrorListener(String message) {
                answer[0] = "error " + message;
            }
        };
        // postFile runs on its own thread. Any exception it throws goes into the same slot so the
        // wait still ends, though the JSONObject cast below would then fail.
        MKNetwork network = MKNetwork.getInstance();
        new Thread(() -> {
            try {
                network.postFile("https://m.mall-api.example/h5web/upload", params, files, listener);
            } catch (Exception e) {
                answer[0] = e;
            }
        }).start();
        TestSupport.await(() -> answer[0] != null);

        JSONObject data = ((JSONObject) answer[0]).getJSONObject("data");
        assertEquals("1", ((JSONObject) answer[0]).getString("return_code"));
        assertEquals("成功", ((JSONObject) answer[0]).getString("message"));
        // The server reports the part name as imgFile, although the map key is "file", echoes the
        // size and the form fields, and serves the upload back at the returned url, compared byte
        // for byte.
        assertEquals("imgFile", data.getString("fileName"));
        assertEquals(bytes.length, data.getInt("size"));
        assertEquals("avatar", data.getJSONObject("fields").getString("uploadType"));
        try (InputStream in = new URL(data.getString("url")).openStream()) {
            assertTrue(Arrays.equals(bytes, in.readAllBytes()));
        }

        // a refused upload is told once
        List<String> refused = Collections.synchronizedList(new ArrayList<>());
        // The list is synchronized because listener calls may come from the network thread while
        // the main thread reads it.
        QWNetworkListener counting = new QWNetworkListener() {
            public void onSuccessListener(JSONObject response) {
                refused.add(response.toString());
            }

            public void onErrorListener(String message) {
                refused.add("error " + message);
            }
        };
        Thread nowhere = new Thread(() -> {
            try {
                network.postFile("https://m.mall-api.example/h5web/nowhere", params, files, counting);
            } catch (Exception e) {
                refused.add(e.toString());
            }
        });
        nowhere.start();
        // The thread is joined before waiting, so every listener call made during postFile is
        // recorded; the list must hold exactly one error, with an empty message.
        nowhere.join();
        TestSupport.await(() -> !refused.isEmpty());
        assertEquals(Collections.singletonList("error "), refused);
    }

    @Test
    public void storageAndJson() throws Exception {
        QWStorage.putStringValue(context, "city", "深圳");
        assertEquals("深圳", QWStorage.getStringValue("city", ""));
        // putStringValue with a context and setStringValue without one write the same store, and
        // either getter form reads it back.
        QWStorage.setStringValue("city", "广州");
        assertEquals("广州", QWStorage.getStringValue(context, "city", ""));

        QWStorage.putHStrListValue(context, "hist", new ArrayList<>(Arrays.asList("a", "b", "c")));
        assertEquals(Arrays.asList("a", "b", "c"), QWStorage.getHStrListValue(context, "hist"));
        // Storing a list under the same key replaces the earlier list, and a key never written
        // returns the given default, null.
        QWStorage.putHStrListValue(context, "hist", new ArrayList<>(Collections.singletonList("x")));
        assertEquals(Collections.singletonList("x"), QWStorage.getHStrListValue(context, "hist"));
        assertNull(QWStorage.getStringValue(context, "hist2", null));

        QWStorage.setObjectValue(context, "recent", new ArrayList<>(Arrays.asList("SKU1001", "SKU1002")));
        // Objects are stored by key and come back equal; an unknown key yields null.
        assertEquals(Arrays.asList("SKU1001", "SKU1002"), QWStorage.getObjectValue(context, "recent"));
        assertNull(QWStorage.getObjectValue(context, "never-stored"));

        ArrayList<String> dup = new ArrayList<>(Arrays.asList("a", "b", "a", "a", "c", "b"));
        // removeSame keeps the first occurrence of each value and keeps their order: a, b, a, a,
        // c, b becomes a, b, c.
        assertEquals(Arrays.asList("a", "b", "c"), QWStorage.removeSame(dup));

        Map<String, Object> map = new LinkedHashMap<>();
        map.put("skuNo", "SKU1001");
        map.put("attr", "{\"c\":2}");
        map.put("list", "[1,2]");
        map.put("note", "买2送1 \"限时\" {今天}");
        // mapToJsonStr inserts values that look like a JSON object or array unquoted, and quotes
        // other strings with their inner quotes escaped; braces inside a quoted string stay text.
        // An empty map gives an empty string, not "{}".
        String json = JSONModel.mapToJsonStr(map);
        assertEquals("{\"skuNo\":\"SKU1001\",\"attr\":{\"c\":2},\"list\":[1,2],\"note\":\"买2送1 \\\"限时\\\" {今天}\"}", json);
        assertEquals("买2送1 \"限时\" {今天}", new JSONObject(json).getString("note"));
        assertEquals("", JSONModel.mapToJsonStr(new LinkedHashMap<>()));

        // parseModel maps return_code, message and data onto the response class, and yields null
        // for a body that is not JSON.
        UserResponse user = JSONModel.parseModel("{\"return_code\":\"1\",\"message\":\"成功\","
                + "\"data\":{\"uuid\":\"u-1\",\"success\":true}}", UserResponse.class);
        assertEquals("成功", user.getMessage());
        assertEquals("u-1", user.getData().getUuid());
        assertTrue(user.getData().isSuccess());
        // an error page instead of JSON
        assertNull(JSONModel.parseModel("<html>502 Bad Gateway</html>", UserResponse.class));
    }

    /**
     * Collects the SKU number of each item in the result list, in order, so a page's contents can
     * be compared as a list.
     */
    private static List<String> skuNos(QWDataModels data) {
        List<String> skuNos = new ArrayList<>();
        for (int i = 0; i < data.getSkuList().length; i++) {
            skuNos.add(data.getSkuList()[i].getSkuNo());
        }
        return skuNos;
    }
}
