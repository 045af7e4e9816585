/*
 * Sends requests to a fixed h5web base address and hands the results to caller listeners. qw_Post
 * and get queue string requests on a shared NoHttp queue and report through NetworkListener;
 * qw_Post first rewrites the body so that embedded JSON strings become nested values. postFile
 * writes a multipart body over HttpURLConnection on the calling thread and posts the outcome to
 * handler, which parses it for the QWNetworkListener held in mkListener. getInstance must run
 * first, since it creates both the singleton and the queue.
 */
package com.gartavio.gartavio_business.Base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.gartavio.gartavio_business.Utils.JSONModel;
import com.gartavio.gartavio_sdk.Network.QWNetworkListener;
import com.gartavio.gartavio_sdk.http.BaseResponseCode;
import com.gartavio.gartavio_sdk.http.NoHttp;
import com.gartavio.gartavio_sdk.http.Request;
import com.gartavio.gartavio_sdk.http.RequestMethod;
import com.gartavio.gartavio_sdk.http.Response;
import com.gartavio.gartavio_sdk.http.cache.CacheMode;
import com.gartavio.gartavio_sdk.http.res.OnResponseListener;
import com.gartavio.gartavio_sdk.http.res.RequestQueue;
import com.socks.library.KLog;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**********
 * @Description : 网络请求
 **********/

public class MKNetwork {

    /**
     * Created lazily in getInstance together with mRequestQueue; both stay null until then.
     */
    private static MKNetwork mInstance;
    private static RequestQueue mRequestQueue;
    /**
     * Overwritten by each postFile call and read by the handler when the message arrives, so
     * results go to whichever listener the latest call stored.
     */
    private QWNetworkListener mkListener;  //postFile回调

    public interface NetworkListener {

        void onSuccess(String response);

        void onError();
    }

    public interface FromCacheListener {

        void onSuccess(JSONObject response);

        void onError();
    }

    /**
     * With spliceStr true, the operation name goes into the URL path and params are sent as plain
     * request parameters. With it false, the name and params are wrapped into a single jsonParam
     * form field. A null listener makes the call a no-op, and nothing is sent.
     */
    public void qw_Post(final String url, boolean spliceStr, Map<String, String> params, final NetworkListener listener) {
        if (listener == null) {
            return;
        }
        Request<String> request = null;
        Map<String, String> requestMap = new HashMap<>();
        if (spliceStr) {
            //  拼接接口名
            request = NoHttp.createStringRequest("https://m.mall-api.example/h5web/" + url + "?", RequestMethod.POST);
            request.add(params);
        } else {
            //普通拼接参数
            requestMap.put(QWConstants.OPETYPE, url);
            if (null != params) {
                requestMap.put(QWConstants.MAP, JSONModel.mapToJsonStr1(params));
            }
            request = NoHttp.createStringRequest("https://m.mall-api.example/h5web/", RequestMethod.POST);
            // The cache mode and form content type are set only on this branch; the spliced-URL
            // request keeps whatever createStringRequest gives it.
            request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
            request.setContentType("application/x-www-form-urlencoded;charset=utf-8");
            request.add(QWConstants.JSONPARAM, JSONModel.mapToJsonStr1(requestMap));
        }
        KLog.e("接口名：" + url + "  打印参数: " + params);
        mRequestQueue.add(0, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {

                // Only a non-null body with HTTP 200 counts as success; any other code, or a null
                // body, goes to onError.
                if (response.get() != null && response.responseCode() == HttpURLConnection.HTTP_OK) {
                    String responseStr = response.get();

                    String responseResult = null;
                    // For these operation names, one object held as a quoted string is unwrapped
                    // after unescaping. Example: {"data":"{\"a\":1}"} unescapes to
                    // {"data":"{"a":1}"}, the first replace gives {"data":{"a":1}"}, and the
                    // second gives {"data":{"a":1}}.
                    if (url.equals("index") || url.equals("search4Customer") || url.equals("productList") || url.equals("doLogin")
                            || url.equals("getProductDetailBySkuNo") || url.equals("getProductAppraiseStatistics")
                            || url.equals("getProductAppraise") || url.equals("getProductAppendAppraise")
                            || url.equals("checkVersion")) {
                        responseResult = StringEscapeUtils.unescapeEcmaScript(responseStr).replace("\"{\"", "{\"").replace("}\"}", "}}");
                    } else {
                        // Every other operation gets the same treatment for an embedded array:
                        // {"list":"[{\"a\":1}]"} becomes {"list":[{"a":1}]}, since only the quotes
                        // directly before [{ and after }] are removed.
                        responseResult = StringEscapeUtils.unescapeEcmaScript(responseStr).replace("\"[{", "[{").replace("}]\"", "}]");
                    }
                    KLog.e("接口名:" + url + "  返回: " + responseResult);
                    // Whatever return_code holds, and even when the text is not valid JSON or
                    // lacks return_code, the listener receives responseResult through onSuccess.
                    try {
                        JSONObject jsonObject = new JSONObject(responseResult);
                        String return_code = jsonObject.getString("return_code");
                        if (return_code.equals(BaseResponseCode.SESSION_TOKEN_INVALID)) {

                            listener.onSuccess(responseResult);

                        } else {
                            listener.onSuccess(responseResult);
                        }

                    } catch (JSONException e) {
                        listener.onSuccess(responseResult);
                        e.printStackTrace();
                    }
                } else {
                    listener.onError();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                listener.onError();
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    /**
     * Appends an encoded query string to the path, queues a GET, and passes the raw body on
     * unchanged. Example: url "list" with {page=2, q=a b}, iterated in that order, yields
     * list?page=2&q=a+b, because URLEncoder turns a space into +. Key order follows the map's own
     * iteration order.
     */
    public void get(final String url, Map<String, String> params, final NetworkListener listener) {
        if (listener == null) {
            return;
        }
        final String requestUrlText;
        if (params != null && params.size() > 0) {
            StringBuilder builder = new StringBuilder(url + "?");
            List<String> keys = new ArrayList<>(params.keySet());
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                String value = params.get(key);
                // Entries with a null or empty value are left out of the query entirely.
                if (!TextUtils.isEmpty(value)) {
                    if (i > 0) {
                        builder.append("&");
                    }
                    try {
                        builder.append(key + "=" + URLEncoder.encode(value, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        builder.append(key + "=" + value);
                    } catch (Exception e) {
                    }
                }
            }
            requestUrlText = builder.toString();
        } else {
            requestUrlText = url;
        }
        Request<String> request = NoHttp.createStringRequest("https://m.mall-api.example/h5web/" + requestUrlText, RequestMethod.GET);
        request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        KLog.i("url " + requestUrlText);
        mRequestQueue.add(0, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (response.get() != null && response.responseCode() == HttpURLConnection.HTTP_OK) {
                    KLog.e("response" + response.get());
                    listener.onSuccess(response.get());
                } else {
                    listener.onError();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                listener.onError();
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }


    /**
     * 以 multipart/form-data 上传参数和文件，结果通过 handler 回调给 mkListener
     */
    public void postFile(String url, Map<String, String> params, List<Map<String, File>> files, QWNetworkListener mkListener)
            throws Exception {
        // A fresh random UUID per call separates the parts. It is declared in the Content-Type
        // header and must match every delimiter written to the body.
        final String BOUNDARY = UUID.randomUUID().toString();  //边界标识 随机生成
        final String PREFIX = "--";
        final String LINE_END = "\r\n";
        final String CONTENT_TYPE = "multipart/form-data";         //内容类型
        final String CHARSET = "UTF-8";  //设置编码
        HttpURLConnection conn = null;
        // Stored before any I/O so that the handler can reach it; exceptions thrown below
        // propagate to the caller, and no message is sent for them.
        this.mkListener = mkListener;
        try {
            URL realUrl = new URL(url);
            conn = (HttpURLConnection) realUrl.openConnection();
            conn.setReadTimeout(30 * 1000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);

            // Each text field becomes one part. Example: params {a=1} produce --BOUNDARY and CRLF,
            // the Content-Disposition line naming a, the Content-Type and
            // Content-Transfer-Encoding lines, an empty line, then 1 and CRLF.
            StringBuilder sb = new StringBuilder();
            // 上传文本参数
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    sb.append(PREFIX);
                    sb.append(BOUNDARY);
                    sb.append(LINE_END);
                    sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    sb.append("Content-Type: text/plain; charset=" + CHARSET + LINE_END);
                    sb.append("Content-Transfer-Encoding: 8bit" + LINE_END);
                    sb.append(LINE_END);
                    sb.append(entry.getValue());
                    sb.append(LINE_END);
                }
            }


            DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
            outStream.write(sb.toString().getBytes());

            // 发送文件数据
            if (files != null) {
                for (int i = 0; i < files.size(); i++) {
                    Map<String, File> fileMap = files.get(i);
                    for (Map.Entry<String, File> file : fileMap.entrySet()) {

                        // Every file part uses the field name userupfile and the filename imgFile,
                        // whatever the map key or the actual file name.
                        StringBuilder sb1 = new StringBuilder();
                        sb1.append(PREFIX);
                        sb1.append(BOUNDARY);
                        sb1.append(LINE_END);
                        sb1.append("Content-Disposition: form-data; name=\"userupfile\"; filename=\"" + "imgFile" + "\"" + LINE_END);
                        sb1.append("Content-Type: application/octet-stream; charset=" + CHARSET + LINE_END);
                        sb1.append(LINE_END);
                        outStream.write(sb1.toString().getBytes());
                        InputStream is = new FileInputStream(file.getValue());
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = is.read(buffer)) != -1) {
                            outStream.write(buffer, 0, len);
                        }
                        is.close();
                        outStream.write(LINE_END.getBytes());
                    }
                }
            }
            // 结束边界
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
            outStream.write(end_data);
            outStream.flush();
            outStream.close();
            // getResponseCode waits for the server's reply on the calling thread; Android rejects
            // network I/O on the main thread, so callers need a worker thread.
            int res = conn.getResponseCode();
            StringBuilder builder = new StringBuilder();
            if (res == HttpURLConnection.HTTP_OK) {
                InputStream in = conn.getInputStream();
                Reader reader = new InputStreamReader(in, CHARSET);
                int ch;
                while ((ch = reader.read()) != -1) {
                    builder.append((char) ch);
                }
                Message msg = new Message();
                Bundle b = new Bundle();
                // The result is passed as a Bundle: error "0" with the body under data on HTTP
                // 200, or error "1" with no data otherwise.
                b.putString("error", "0"); // 传输数据成功
                b.putSerializable("data", builder.toString());
                msg.setData(b);
                handler.sendMessage(msg);
                in.close();
            } else {
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putString("error", "1"); // 传输数据失败
                msg.setData(b);
                handler.sendMessage(msg);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * postFile的handler
     */
    private Handler handler = new Handler() {
        // Runs on the looper of the thread that built this MKNetwork, because the no-argument
        // Handler constructor binds to that thread's looper. A 200 body that is not valid JSON is
        // reported with an empty error message, the same as a failed upload.
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            if (b != null) {
                if (b.getString("error").equals("0")) {
                    //传输数据成功
                    try {
                        mkListener.onSuccessListener(new JSONObject(b.get("data").toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mkListener.onErrorListener("");
                    }
                } else {
                    //传输数据失败
                    mkListener.onErrorListener("");
                }
            }
        }
    };


    /**
     * Lazily creates the singleton and its request queue on the first call; later calls return the
     * same instance.
     */
    public static MKNetwork getInstance() {
        if (mInstance == null) {
            mInstance = new MKNetwork();
            mRequestQueue = NoHttp.newRequestQueue();
        }
        return mInstance;
    }

}
