/*
 * Builds, signs and sends HTTP requests through one shared OkHttp client, and hands each reply to
 * a ResponseHandler. Each public send method funnels into dispatchRequest. It checks connectivity
 * and login, stamps the common headers, picks one of five builders by method code, and enqueues
 * the call with a cache key made from the URL, region code and token. The builders call signParams
 * for GET or signParamsWithBody otherwise; these collect the signed fields plus the timestamp and
 * reduce them through computeSign and md5 to a sign header. The region code and token are held
 * here and read when each request is built, so the setters only affect calls dispatched after
 * them.
 */
package library.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.log.util.Logger;
import com.peltebex.halowarehouse.R;
import com.peltebex.halowarehouse.session.LoginStorage;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import library.util.app.AppUtil;
import library.util.net.NetworkUtil;
import library.base.bean.BaseLoginBean;
import library.encode.HaloBearCodeS;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpRequestManager {
    private Context context;
    /**
     * Static, so the value is shared by every instance. The constructor reloads it from
     * LoginStorage and setLoginToken overwrites it. It feeds the Authorization header and the
     * 5002/5003 cache keys.
     */
    private static String loginToken;
    private OkHttpClient client;
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile HttpRequestManager instance;
    /**
     * Starts empty, so the region header and the 5001/5003 cache keys carry an empty string until
     * setLocationCode receives a non-empty value.
     */
    private String locationCode = "";

    /**
     * Built once in the constructor: a version name V gives "peltebex/android/V " followed by the
     * system http.agent property.
     */
    private String userAgent;

    private HttpRequestManager(Context context) {
        this.context = context;
        // Connect, write and read each give up after 8 seconds, and the errors surface in
        // ResponseHandler.onFailure. The interceptor logs every exchange, including its body.
        client = new OkHttpClient.Builder().connectTimeout(8, TimeUnit.SECONDS)
                .writeTimeout(8, TimeUnit.SECONDS)
                .readTimeout(8, TimeUnit.SECONDS)
                .addInterceptor(new LoggingInterceptor())
                .build();
        // Read only here, so a later login must call setLoginToken or the old token keeps being
        // sent.
        loginToken = LoginStorage.getUserTokenValue(context, "login_token");
        userAgent = "peltebex/android/" + AppUtil.getVersionName(context) + " " + System.getProperty("http.agent");
    }

    /**
     * The unsynchronized check skips the lock once the instance exists, and the second check stops
     * two racing threads from each building one. Only the first caller's application context is
     * kept; later context arguments are ignored.
     */
    public static HttpRequestManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpRequestManager.class) {
                if (instance == null) {
                    instance = new HttpRequestManager(context.getApplicationContext());

                }
            }
        }
        return instance;
    }

    /**
     * 设置网络位置编码
     */
    public void setLocationCode(String locationCode) {
        // Null or empty values are logged and ignored, so the previous code stays in use.
        if (!TextUtils.isEmpty(locationCode)) {
            this.locationCode = locationCode;
        } else {
            Logger.e("locationCode", "locationCode为null");
        }
    }

    /**
     * 设置登录令牌
     */
    public void setLoginToken(String loginToken) {
        // Writes the static field, so requests built afterwards use the new token, while calls
        // already enqueued keep the old header.
        this.loginToken = loginToken;
    }

    /**
     * 根据Tag取消某一个或者多个请求类型
     */
    public void cancelRequests(Object tag) {

        // Looks at both the waiting queue and the running set. tag must be non-null; it is
        // compared with equals against the tag each builder set, which is the listener's context
        // or "background". The total is only logged.
        int count = 0;
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag()))
            {
                call.cancel();
                count++;    //记录取消的数量
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag()))
            {
                call.cancel();
                count++;    //记录取消的数量
            }
        }
        Log.e("cancel request count:", "" + count);
    }

    public void sendRequest(int method, int loginCheckFlag, String requestTag, library.http.HLRequestParamsEntity requestParamsEntity, String baseUrl, Class<?> cls, library.http.callback.ResponseListener responseListener) {
        // Cache flag 3003 and key tag 3003 match none of 5001-5003, so the cache key is the bare
        // request.url() string.
        dispatchRequest(method, requestTag, requestParamsEntity, baseUrl, loginCheckFlag, cls, responseListener, responseListener.getContext(), 3003, 3003);
    }

    public void sendRequestWithCode(int method, int loginCheckFlag, int cacheFlag, String requestTag, library.http.HLRequestParamsEntity requestParamsEntity, String baseUrl, Class<?> cls, library.http.callback.ResponseListener responseListener) {
        // Key tag 5004 matches none of 5001-5003, so only cacheFlag changes here.
        dispatchRequest(method, requestTag, requestParamsEntity, baseUrl, loginCheckFlag, cls, responseListener, responseListener.getContext(), cacheFlag, 5004);
    }

    public void sendRequestWithCodes(int method, int loginCheckFlag, int cacheFlag, int cacheKeyTag, String requestTag, library.http.HLRequestParamsEntity requestParamsEntity, String baseUrl, Class<?> cls, library.http.callback.ResponseListener responseListener) {
        dispatchRequest(method, requestTag, requestParamsEntity, baseUrl, loginCheckFlag, cls, responseListener, responseListener.getContext(), cacheFlag, cacheKeyTag);
    }

    /**
     * Tags the call with the string "background" instead of the listener's context, so
     * cancelRequests given a context never matches it. Cache flag and key tag are 3003, as in
     * sendRequest.
     */
    public void sendBackgroundRequest(int method, int loginCheckFlag, String requestTag, library.http.HLRequestParamsEntity requestParamsEntity, String baseUrl, Class<?> cls, library.http.callback.ResponseListener responseListener) {
        dispatchRequest(method, requestTag, requestParamsEntity, baseUrl, loginCheckFlag, cls, responseListener, "background", 3003, 3003);
    }

    /**
     * 请求网络数据
     *
     * @param method         ：请求参数拼装类型
     * @param requestTag     ：回调时交还给监听的请求标识
     * @param requestParams  ：请求参数实体类
     * @param baseUrl        ：请求的BaseUrl
     * @param loginCheckFlag ：登录检测标识
     * @param cls            ：返回的对象类
     * @param callback       ：请求数据返回监听
     */
    private void dispatchRequest(int method, String requestTag, library.http.HLRequestParamsEntity requestParams, String baseUrl, int loginCheckFlag, Class<?> cls,
                                 library.http.callback.ResponseListener callback, Object tag, int cacheFlag, int cacheKeyTag) {
         /* -- TIME -- */
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        /* -- Build Request -- */
        Request request = null;


        // Serializes the checks, the request building and the enqueueing of concurrent dispatches
        // on this instance. enqueue only schedules the call, so the lock is not held during
        // network I/O.
        synchronized (this) {

            //判断网络不可用时，给出提示
            if (cacheFlag != 3002 && !NetworkUtil.isNetworkAvailable(this.context)) {
                // Reported with code -1001 and nothing is built. Flag 3002 skips this check, so an
                // offline GET still runs, fails, and lets ResponseHandler.onFailure fall back to
                // the cached copy.
                callback.onError2(requestTag, -1001, null, null);

            } else if (loginCheckFlag == 4001 &&

                    TextUtils.isEmpty(BaseLoginBean.getUserTokenValue(this.context, "login_token"))) {
                // Only flag 4001 checks login. It reads the stored token through BaseLoginBean
                // rather than the loginToken field; an empty one ends here with -1003 and the
                // no_login_tip text.
                callback.onResult2(requestTag, -1003, this.context.getString(R.string
                        .no_login_tip));
            } else {
                // The timestamp is whole seconds (1234567 ms gives "1234"), and the same string
                // goes into this header and into the signed time field.
                Request.Builder builder = new Request.Builder()
                        .header("User-Agent", userAgent)
                        .header("Authorization", "Bearer " + loginToken)
                        .header("Http-Request-Halo-Time", timestamp)
                        .header("Http-Request-Halo-Region", locationCode);
                // header() replaces earlier values of the same name, so a per-request token
                // overrides the shared one.
                if (!TextUtils.isEmpty(requestParams.getToken())) {
                    builder.header("Authorization", "Bearer " + requestParams.getToken());
                }
                /* -- SIGN -- */
                switch (method) {
                    // Codes 2001-2005 select GET, POST, PUT, PATCH and DELETE. Each builder adds
                    // the sign header, the final URL and the tag.
                    case 2001:
                        request = buildGetRequest(baseUrl, builder, requestParams, tag, timestamp);
                        break;
                    case 2002:
                        request = buildPostRequest(baseUrl, builder, requestParams, tag, timestamp);
                        break;
                    case 2003:
                        request = buildPutRequest(baseUrl, builder, requestParams, tag, timestamp);
                        break;
                    case 2004:
                        request = buildPatchRequest(baseUrl, builder, requestParams, tag, timestamp);
                        break;
                    case 2005:
                        request = buildDeleteRequest(baseUrl, builder, requestParams, tag, timestamp);
                        break;
                    // Any other code leaves request null, so nothing is enqueued and the listener
                    // gets no callback.
                    default:
                        break;
                }
                // Only GET (2001) passes cacheFlag on to ResponseHandler; every other method gets
                // 3003, which neither writes nor reads the cache.
                if (request != null) {
                    // Key example: with tag 5003, locationCode "01" and token "ab", the key is
                    // request.url() followed by "01ab"; an empty token adds nothing.
                    StringBuffer sb = new StringBuffer(request.url().toString());
                    // 5001 appends only the region code, 5002 only a non-empty token, and 5003
                    // both. Any other tag keeps the bare URL, so all regions and users share that
                    // entry.
                    if (cacheKeyTag == 5001) {
                        sb.append(locationCode);
                    } else if (cacheKeyTag == 5002) {
                        if (!TextUtils.isEmpty(loginToken)) {
                            sb.append(loginToken);
                        }
                    } else if (cacheKeyTag == 5003) {
                        sb.append(locationCode);
                        if (!TextUtils.isEmpty(loginToken)) {
                            sb.append(loginToken);
                        }
                    }
                    /* -- EXECUTE -- */
                    client.newCall(request).enqueue(new ResponseHandler(context, requestTag, cls, callback,
                            (method == 2001 ? cacheFlag : 3003),
                            sb.toString(), requestParams));
                }
            }
        }
    }


    /**
     * Sets the sign header, URL, tag and POST body on the builder that dispatchRequest already
     * filled with the common headers.
     */
    private Request buildPostRequest(String baseUrl, Request.Builder builder, library.http.HLRequestParamsEntity requestParams,
                                Object tag, String timestamp) {
        RequestBody requestBody = null;
        if (requestParams != null) {
            requestBody = requestParams.transmitParams();
        }
        Map<String, String> requestBodyMap = signParamsWithBody(baseUrl, requestParams,
                timestamp, requestBody);
        return builder.header("Http-Request-Halo-Sign", requestBodyMap.get("sign")).url(requestBodyMap.get("url")).tag(tag).post(requestBody).build();
    }

    /**
     * A GET carries no body; signParams moves the form fields into the query string and signs them
     * there.
     */
    private Request buildGetRequest(String baseUrl, Request.Builder builder, library.http.HLRequestParamsEntity requestParams,
                               Object tag, String timestamp) {
        Map<String, String> requestBodyMap = signParams(baseUrl, requestParams, timestamp);
        return builder.header("Http-Request-Halo-Sign", requestBodyMap.get("sign")).url(requestBodyMap.get("url")).tag(tag).get().build();
    }

    /**
     * Same flow as POST with a PUT body.
     */
    private Request buildPutRequest(String baseUrl, Request.Builder builder, library.http.HLRequestParamsEntity requestParams,
                               Object tag, String timestamp) {

        RequestBody requestBody = null;

        if (requestParams != null) {
            requestBody = requestParams.transmitParams();
        }
        Map<String, String> requestBodyMap = signParamsWithBody(baseUrl, requestParams,
                timestamp, requestBody);
        return builder.header("Http-Request-Halo-Sign", requestBodyMap.get("sign")).url(requestBodyMap.get("url")).tag(tag).put(requestBody).build();
    }

    /**
     * Same flow as POST with a PATCH body.
     */
    private Request buildPatchRequest(String baseUrl, Request.Builder builder, library.http.HLRequestParamsEntity requestParams,
                                 Object tag, String timestamp) {

        RequestBody requestBody = null;

        if (requestParams != null) {
            requestBody = requestParams.transmitParams();
        }
        Map<String, String> requestBodyMap = signParamsWithBody(baseUrl, requestParams,
                timestamp, requestBody);
        return builder.header("Http-Request-Halo-Sign", requestBodyMap.get("sign")).url(requestBodyMap.get("url")).tag(tag).patch(requestBody).build();
    }

    /**
     * DELETE also sends the form body, so its fields travel in the body and are left off the URL.
     */
    private Request buildDeleteRequest(String baseUrl, Request.Builder builder, library.http.HLRequestParamsEntity requestParams,
                                  Object tag, String timestamp) {
        RequestBody requestBody = null;

        if (requestParams != null) {
            requestBody = requestParams.transmitParams();
        }
        Map<String, String> requestBodyMap = signParamsWithBody(baseUrl, requestParams,
                timestamp, requestBody);
        return builder.header("Http-Request-Halo-Sign", requestBodyMap.get("sign")).url(requestBodyMap.get("url")).tag(tag).delete(requestBody).build();
    }

    /**
     * 对请求参数进行加密（GET请求），返回请求的url地址和加密结果
     */
    private Map<String, String> signParams(String baseUrl, library.http.HLRequestParamsEntity requestParams, String timestamp) {
        // transmitParams is called again here, separately from the builders. Its result must be a
        // FormBody, or the cast below throws ClassCastException.
        RequestBody requestBody = null;

        if (requestParams != null) {
            requestBody = requestParams.transmitParams();
        }
        // Signed pairs come from getParamsNeedSignMap, then the form fields, then time.
        // computeSign sorts them by key, so the order here matters only between pairs with the
        // same key.
        List<SignParam> paramsList = new ArrayList<>();
        // 加入Base Url
        StringBuffer sb = new StringBuffer(baseUrl);
        // 加入UrlPart
        sb.append(requestParams.getUrlPart());
        // 加入需要验签的参数
        if (requestParams.getParamsNeedSignMap() != null) {
            for (String key : requestParams.getParamsNeedSignMap().keySet()) {
                paramsList.add(new SignParam(key, requestParams.getParamsNeedSignMap().get(key)));
            }
        }
        if (requestBody != null) {
            // 对请求的参数进行重组
            FormBody formBody = (FormBody) requestBody;
            // Base "B", url part "/x" and fields b=2, c=3 give "B/x?b=2&c=3". Encoded names and
            // values are used for both the URL and the signature, so they match.
            for (int i = 0; i < formBody.size(); i++) {
                if (i == 0) {
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                sb.append(formBody.encodedName(i)).append("=").append(formBody.encodedValue(i));
                // 添加参数数组域用于签名
                paramsList.add(new SignParam(formBody.encodedName(i), formBody.encodedValue(i)));
            }
        }

        // The timestamp's digits are always in the joined string, so md5 always runs on this path.
        paramsList.add(new SignParam("time", timestamp));
        Map<String, String> urlMap = new HashMap<>();
        // buildGetRequest reads back the "url" and "sign" entries.
        urlMap.put("url", sb.toString());
        urlMap.put("sign", computeSign(paramsList));
        Logger.e("http", "\nurl:" + urlMap.get("url") + "\nlocalSign:" + urlMap.get("sign"));
        return urlMap;
    }

    /**
     * 处理带body的请求参数（POST\PUT\PATCH），对请求参数进行加密，返回请求的url地址和加密结果
     *
     * @param requestBody   带参数的对象
     */
    private Map<String, String> signParamsWithBody(String baseUrl, library.http.HLRequestParamsEntity requestParams, String timestamp, RequestBody requestBody) {
        // Needs non-null requestParams and getParamsNeedSignMap, since neither is checked. The URL
        // gets no query string because the fields travel in the body.
        List<SignParam> paramsList = new ArrayList<>();
        // 加入Base Url
        StringBuffer sb = new StringBuffer(baseUrl).append(requestParams.getUrlPart());
        // 加入需要验签的参数
        for (String key : requestParams.getParamsNeedSignMap().keySet()) {
            paramsList.add(new SignParam(key, requestParams.getParamsNeedSignMap().get(key)));
        }

        if (requestBody != null) {
            // 对请求的参数进行重组
            FormBody formBody = (FormBody) requestBody;
            // Each body field is signed with its encoded name and value, as in signParams.
            for (int i = 0; i < formBody.size(); i++) {
                // 添加参数数组域用于签名
                paramsList.add(new SignParam(formBody.encodedName(i), formBody.encodedValue(i)));
            }
        }

        // Always added, so the signature covers the timestamp header's value.
        paramsList.add(new SignParam("time", timestamp));
        Map<String, String> urlMap = new HashMap<>();
        urlMap.put("url", sb.toString());
        urlMap.put("sign", computeSign(paramsList));
        Logger.e("http", "\nurl:" + urlMap.get("url") + "\nlocalSign:" + urlMap.get("sign"));
        return urlMap;
    }

    /**
     * Plain key/value holder for computeSign. Being a non-static inner class, each instance keeps
     * a reference to its HttpRequestManager.
     */
    public class SignParam {
        public String key;
        public String value;

        public SignParam(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * 对参数进行加密
     */
    public String computeSign(List<SignParam> paramsList) {
        // x receives the pairs in key order, and y holds the keys to be sorted; both match the
        // list's size.
        SignParam[] x = new SignParam[paramsList.size()];
        String[] y = new String[paramsList.size()];

        for (int i = 0; i < paramsList.size(); i++) {
            y[i] = paramsList.get(i).key;
        }
        // Sorts lexicographically by UTF-16 code unit, so "Time" comes before "a" and "b10" before
        // "b2".
        Arrays.sort(y);

        // For each sorted key the inner scan keeps the last pair with that key, so two pairs
        // sharing a key both contribute the later value. Example: (time,5), (a,x), (b,y) sort to
        // a, b, time and join to "xy5".
        for (int i = 0; i < y.length; i++) {
            for (int j = 0; j < paramsList.size(); j++) {
                if (paramsList.get(j).key.equals(y[i])) {
                    x[i] = paramsList.get(j);
                }
            }
        }

        //转换成参数字符串
        StringBuffer encodeBuffer = new StringBuffer();
        // Only the values are joined, with no keys or separators.
        for (int i = 0; i < paramsList.size(); i++) {
            encodeBuffer.append(x[i].value);
        }
        Log.e("encode_param", encodeBuffer.toString());
        String encodeMD5 = "";
        // An empty joined string skips md5 and goes to encode as it is.
        if (!TextUtils.isEmpty(encodeBuffer.toString()))
            encodeMD5 = md5(encodeBuffer.toString());
        // The 32-character lowercase md5 hex passes through HaloBearCodeS.encode, and that result
        // becomes the Http-Request-Halo-Sign header.
        return HaloBearCodeS.getInstance().encode(encodeMD5);
    }

    /**
     * MD5 加密
     */
    private static String md5(String s) {
        byte[] hash;
        try {
            // The checked exceptions are rethrown unchecked, so no caller needs a throws clause.
            hash = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // b & 0xFF maps a signed byte to 0-255, so -1 gives "ff". Values below 0x10 get a
            // leading zero because toHexString drops it (0x0a gives "0a"), which keeps the 16-byte
            // digest at 32 characters.
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

}
