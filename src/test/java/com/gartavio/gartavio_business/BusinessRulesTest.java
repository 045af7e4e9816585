/*
 * Robolectric tests that fix the business layer's observable rules. They cover which answers reach
 * a listener's error side, how search sort arguments turn into row order, and how JSONModel turns
 * empty data into null. They also cover how the HTTP layer's cache mode answers a failed request
 * and which common parameters ApiUtils adds for each login type. The helpers call, order and send
 * turn each asynchronous callback into a plain return value: each records the answer in a
 * one-element array and passes TestSupport.await a check that the answer is set.
 */
package com.gartavio.gartavio_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.eltetec.mall.TestSupport;
import com.gartavio.gartavio_business.Base.ApiUtils;
import com.gartavio.gartavio_business.Base.QWBaseObject;
import com.gartavio.gartavio_business.Base.QWBaseResponse;
import com.gartavio.gartavio_business.Base.QWBusinessObjectListener;
import com.gartavio.gartavio_business.CategoryEngineData.models.CategoryResponse;
import com.gartavio.gartavio_business.HomeEngineData.HomeEngineData;
import com.gartavio.gartavio_business.PurchaseEngineData.PurchaseEngineData;
import com.gartavio.gartavio_business.PurchaseEngineData.models.PurchaseResponse;
import com.gartavio.gartavio_business.UserEngineData.Models.StoreUserModel;
import com.gartavio.gartavio_business.UserEngineData.UserEngineData;
import com.gartavio.gartavio_business.Utils.JSONModel;
import com.gartavio.gartavio_business.Utils.QWStorage;
import com.gartavio.gartavio_sdk.Base.GartavioLib;
import com.gartavio.gartavio_sdk.http.NoHttp;
import com.gartavio.gartavio_sdk.http.Request;
import com.gartavio.gartavio_sdk.http.RequestMethod;
import com.gartavio.gartavio_sdk.http.Response;
import com.gartavio.gartavio_sdk.http.cache.CacheMode;
import com.gartavio.gartavio_sdk.http.res.OnResponseListener;
import com.gartavio.gartavio_sdk.http.res.RequestQueue;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/** The rules the library's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BusinessRulesTest {

    /**
     * Runs before each test method, so the TestSupport server is started before any request goes
     * out.
     */
    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** "ok <data>" or "error <code> <message>", as the listener was told. */
    private static String call(Consumer<QWBusinessObjectListener> request) {
        // A one-element array is used because the anonymous listener may only capture effectively
        // final locals; the callback writes into the array and the caller reads it after the wait.
        String[] answer = new String[1];
        request.accept(new QWBusinessObjectListener() {
            public void onSuccessListener(QWBaseObject o) {
                answer[0] = "ok " + ((QWBaseResponse) o).getData();
            }

            public void onErrorListener(QWBaseObject o) {
                answer[0] = "error " + ((QWBaseResponse) o).getReturn_code() + " " + o.getMessage();
            }
        });
        // The check only tests for non-null, so whichever listener fires first decides the
        // returned string.
        TestSupport.await(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void codesOtherThanOneReachTheErrorListenerWithTheMessage() {
        // The first three expect return code -1 with token无效 and the last three expect code 0 with
        // a reason; the text is built by call, so code and message come straight from the response
        // object.
        assertEquals("error -1 token无效", call(l -> HomeEngineData.getCartCount("广东", "深圳", l)));
        assertEquals("error -1 token无效", call(l -> UserEngineData.customerToLogin("13800000001", "alice123", l)));
        assertEquals("error -1 token无效", call(HomeEngineData::getOrgTitle));
        assertEquals("error 0 商品不存在", call(l -> HomeEngineData.cheakBuyPermission("SKU9999", l)));
        assertEquals("error 0 评价类型有误", call(l -> HomeEngineData.getProductAppraise("SKU1001", "9", 1, "10", l)));
        // A non-numeric eighth argument is expected to come back as code 0 with 参数格式错误.
        assertEquals("error 0 参数格式错误", call(l -> PurchaseEngineData.search4Customer(null, 1, "10", "", "0", null,
                null, "abc", null, null, null, l)));
    }

    /** The first three skuNos the server sends back, in its order. */
    private static String order(String searchType, String sortBy, String sortName, String sortType) {
        PurchaseResponse[] answer = new PurchaseResponse[1];
        // pageShow is "3", which is why each expected string in searchSortRules lists exactly
        // three skuNos.
        PurchaseEngineData.search4Customer(searchType, 1, "3", "", sortBy, sortName, sortType, "", "", "", "",
                new QWBusinessObjectListener() {
                    public void onSuccessListener(QWBaseObject o) {
                        answer[0] = (PurchaseResponse) o;
                    }

                    public void onErrorListener(QWBaseObject o) {
                        answer[0] = (PurchaseResponse) o;
                    }
                });
        TestSupport.await(() -> answer[0] != null);
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < answer[0].getData().getSkuList().length; i++) {
            // A comma goes only before the second and later items, giving for example
            // "SKU1003,SKU1006,SKU1001".
            order.append(i > 0 ? "," : "").append(answer[0].getData().getSkuList()[i].getSkuNo());
        }
        return order.toString();
    }

    @Test
    public void searchSortRules() {
        // sortBy 2 -> sales, and sortType becomes "desc" without searchType
        assertEquals("SKU1003,SKU1006,SKU1001", order(null, "2", "salePrice", "1"));
        // sortBy 3 -> shelveTime, and sortType becomes "" with searchType (productList): newest first
        assertEquals("SKU1005,SKU1004,SKU1002", order("4", "3", null, "1"));
        // sortBy 4 -> salePrice, and sortType is kept with or without searchType
        assertEquals("SKU1003,SKU1002,SKU1001", order(null, "4", "sales", "1"));
        assertEquals("SKU1005,SKU1004,SKU1006", order("4", "4", null, "2"));
        // another sortBy keeps the caller's sortName: "" with searchType is salePrice's default (ascending)
        assertEquals("SKU1003,SKU1002,SKU1001", order("4", "0", "salePrice", "2"));
        assertEquals("SKU1005,SKU1004,SKU1006", order("", "0", "salePrice", "1"));
    }

    @Test
    public void jsonModelNormalisesData() {
        // An empty JSON array and an empty object for data are both expected to yield null data,
        // while return_code is still read.
        PurchaseResponse emptyList = JSONModel.parseModel("{\"return_code\":\"1\",\"data\":[ ]}", PurchaseResponse.class);
        assertEquals("1", emptyList.getReturn_code());
        assertNull(emptyList.getData());
        assertNull(JSONModel.parseModel("{\"return_code\":\"1\",\"data\":{}}", PurchaseResponse.class).getData());
        // A filled object still binds its fields. For CategoryResponse, whose data is an array, a
        // filled array binds element by element.
        assertEquals(7, JSONModel.parseModel("{\"return_code\":\"1\",\"data\":{\"totalNum\":7}}",
                PurchaseResponse.class).getData().getTotalNum());
        assertEquals("T9", JSONModel.parseModel("{\"return_code\":\"1\",\"data\":[{\"accountTitleCode\":\"T9\"}]}",
                CategoryResponse.class).getData()[0].getAccountTitleCode());

        // The answers of these two calls are ignored: they only get a token and log a user in so
        // that getOrgTitle passes its checks. "ok null" then shows a success whose data came back
        // null.
        call(UserEngineData::getToken);
        call(l -> UserEngineData.customerToLogin("13800000003", "carol789", l));
        assertEquals("ok null", call(HomeEngineData::getOrgTitle));
    }

    @Test
    public void cacheModeAnswersAFailedRequestFromItsLastGoodAnswer() throws Exception {
        // Counts served requests so each reply carries its sequence number. It is atomic because
        // the handler runs on the HttpServer's dispatcher thread, not the test's.
        AtomicInteger served = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back through getAddress below; a
        // backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The reply echoes the POST body and appends " #n", so "q=1 #1" proves the form
            // parameter went out as q=1 and that this was the first hit.
            byte[] body = (new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + " #"
                    + served.incrementAndGet()).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/h5web/index";
        RequestQueue queue = NoHttp.newRequestQueue();
        try {
            assertEquals("200 q=1 #1", send(queue, url, "1", true));
        } finally {
            // Stopping in finally frees the port even if the first assertion fails. Every request
            // after this point meets no server, so its network part fails.
            server.stop(0);
        }
        // Same url and body as the successful request, so the cache mode is expected to answer
        // from the stored reply, still carrying its old #1.
        assertEquals("200 q=1 #1", send(queue, url, "1", true));
        // q=2 was never answered, so there is no stored reply to fall back on; the cache entry is
        // therefore keyed on the parameters as well.
        assertEquals("failed", send(queue, url, "2", true));
        // Without the cache mode, the stored q=1 reply is not consulted at all.
        assertEquals("failed", send(queue, url, "1", false));
    }

    private static String send(RequestQueue queue, String url, String q, boolean cached) {
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // The parameter goes into the form body of the POST, which the handler echoes back.
        request.add("q", q);
        if (cached) {
            request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        }
        String[] answer = new String[1];
        // what 0 is passed to every callback; onStart and onFinish stay empty because only success
        // or failure decides the string.
        queue.add(0, request, new OnResponseListener<String>() {
            public void onStart(int what) {
            }

            public void onSucceed(int what, Response<String> response) {
                answer[0] = response.responseCode() + " " + response.get();
            }

            public void onFailed(int what, Response<String> response) {
                answer[0] = "failed";
            }

            public void onFinish(int what) {
            }
        });
        TestSupport.await(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void commonParamsByLoginType() {
        // Stores a store user, a token and a session id while no loginType is set yet. The
        // expected maps show which of these four keys ApiUtils.getCommonParams adds.
        QWStorage.setObjectValue(GartavioLib.CONTEXT, "storeUserModel", new StoreUserModel("st-1", "acc-1"));
        QWStorage.setStringValue("token", "tok-x");
        QWStorage.setStringValue("sessionId", "sess-1");
        assertEquals("{sessionId=sess-1, storeAccountUuid=acc-1, storeUuid=st-1, token=tok-x}", commonParams());
        // loginType 1 is expected to drop the store uuids and keep only sessionId and token.
        QWStorage.setStringValue("loginType", "1");
        assertEquals("{sessionId=sess-1, token=tok-x}", commonParams());

        // With loginType still 1, no common parameter is expected after clearToken, so both token
        // and sessionId must be gone.
        UserEngineData.clearToken();
        assertEquals("{}", commonParams());
        // loginType 2 is expected to send only the store uuids, which clearToken left in place.
        QWStorage.setStringValue("loginType", "2");
        assertEquals("{storeAccountUuid=acc-1, storeUuid=st-1}", commonParams());
    }

    private static String commonParams() {
        // Copied into a TreeMap so keys come out sorted and the toString text compares exactly,
        // whatever order getCommonParams's map keeps.
        return new TreeMap<>(ApiUtils.getCommonParams()).toString();
    }
}
