/*
 * Receives the outcome of each enqueued OkHttp call and turns it into one listener callback.
 * onResponse stores the raw body for cache flags 3001 and 3002, parses it with Gson into the
 * requested class, and checks BaseHaloBean results for the login-expired code. onFailure first
 * tries a cached copy for flag 3002, then maps the exception to a timeout or a failure. Both paths
 * only post Messages; the Handler field delivers them to the ResponseListener on the looper of the
 * thread that created this object.
 */
package library.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.log.util.Logger;
import com.peltebex.app.util.ContextHolder;
import com.peltebex.halowarehouse.R;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import library.base.bean.BaseHaloBean;
import library.http.callback.ResponseListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ResponseHandler implements Callback {
    private Context context;
    private String requestTag;
    private Gson gson;
    private ResponseListener callback;
    private boolean canceled = false;
    private Class<?> responseClass;
    private static final int MSG_SUCCESS = 1;   //请求成功（服务器返回200）
    private static final int MSG_LOGIN_EXPIRED = 2; //登陆过期
    private static final int MSG_FAILURE = 3;   //失败
    private static final int MSG_TIMEOUT = 4;   //超时
    public Object tag;
    /**
     * Compared with the bean's iRet; a match turns a parsed reply into MSG_LOGIN_EXPIRED instead
     * of success.
     */
    private static final String LOGIN_EXPIRED_CODE = "-1";
    /**
     * Both defaults are replaced by the constructor; dispatchRequest passes 3003 for every method
     * except GET.
     */
    private int cacheTag = 3003;
    private String cacheKey = "5004";

    private library.http.HLRequestParamsEntity requestParams;  //请求参数体



    public ResponseHandler(Context context, String requestTag, Class<?> responseClass, ResponseListener callback, int cacheTag, String cacheKey, library.http.HLRequestParamsEntity requestParams) {
        this.context = context;
        this.requestTag = requestTag;
        this.gson = new Gson();
        this.responseClass = responseClass;
        this.callback = callback;
        this.cacheKey = cacheKey;
        this.cacheTag = cacheTag;
        this.requestParams = requestParams;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The raw body of a successful reply is stored before parsing, an expired-login one
        // included.
        String result = null;
        try {
            // string() consumes the body, so the text is read once and reused for caching and
            // parsing.
            result = response.body().string();

            //缓存
            if ((cacheTag == 3002 || cacheTag == 3001) && response.isSuccessful()) {
                // Only successful replies are stored, under the key dispatchRequest built;
                // 60*60*24*7 = 604800 is passed as the lifetime.
                CacheStorage.getInstance(context).put(cacheKey, result, 60 * 60 * 24 * 7);
            }
            // Looking the class up by its own name is what can raise the ClassNotFoundException
            // caught below.
            Object object = gson.fromJson(result, Class.forName(responseClass.getName()));
            // A class that is not a BaseHaloBean only logs, and the listener gets no callback; a
            // null parse result or any exception of a call not cancelled is reported as a failure.
            if (object != null) {
                if (object instanceof BaseHaloBean) {
                    // handleLoginExpired posts the expiry message itself. Otherwise the bean is
                    // marked with data_from 5005, its request parameters and its cache flag, then
                    // posted as success.
                    if (!handleLoginExpired(((BaseHaloBean) object))) {
                        ((BaseHaloBean) object).data_from = 5005;
                        ((BaseHaloBean) object).requestParamsEntity = requestParams;
                        ((BaseHaloBean) object).cache_tag = cacheTag;
                        Message message = handler.obtainMessage();
                        message.what = MSG_SUCCESS;
                        message.obj = object;
                        handler.sendMessage(message);
                    } else {
                        // On expiry, calls whose tag equals this handler's context are cancelled
                        // through the shared manager.
                        HttpRequestManager.getInstance(ContextHolder.getContext()).cancelRequests(this.context);
                    }
                } else {
                    Logger.e("http", "请求返回体不是BaseHaloBean的子类");
                }
            } else {
                sendParseFailure("请求返回体为空");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Logger.e("http", requestTag + ":ClassNotFoundException" + "(" + e.getMessage() + ")");
            sendParseFailure(String.valueOf(e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("http", requestTag + ":Exception" + "(" + e.getMessage() + ")");
            // A call cancelled while its body is read reports nothing, as in onFailure.
            if (!call.isCanceled()) {
                sendParseFailure(String.valueOf(e.getMessage()));
            }
        }
    }

    @Override
    public void onFailure(Call call, final IOException e) {

        Logger.e("http", "请求错误信息：" + e.getMessage() + "\n错误异常类型：" + e.toString());
        // Only flag 3002 tries the cache. A stored copy that parses returns early, so the listener
        // sees a success marked data_from 5005 just like a network reply.
        if (cacheTag == 3002) {
            //尝试读取缓存
            String response = CacheStorage.getInstance(context).getString(cacheKey);
            if (!TextUtils.isEmpty(response)) {
                try {
                    Object object = gson.fromJson(response, Class.forName(responseClass.getName()));
                    if (object != null) {
                        if (object instanceof BaseHaloBean) {
                            if (!handleLoginExpired(((BaseHaloBean) object))) {
                                ((BaseHaloBean) object).data_from = 5005;
                                ((BaseHaloBean) object).requestParamsEntity = requestParams;
                                ((BaseHaloBean) object).cache_tag = cacheTag;
                                Message message = handler.obtainMessage();
                                message.what = MSG_SUCCESS;
                                message.obj = object;
                                handler.sendMessage(message);
                            } else {
                                HttpRequestManager.getInstance(ContextHolder.getContext()).cancelRequests(this.context);
                            }
                        } else {
                            Logger.e("http", "请求返回体不是BaseHaloBean的子类");
                        }
                    }
                    // Also returns when the parse gives null or a class outside BaseHaloBean, so
                    // the listener hears nothing in those cases.
                    return;
                } catch (ClassNotFoundException csfe) {
                    csfe.printStackTrace();
                    Logger.e("http", requestTag + ":ClassNotFoundException" + "(" + csfe.getMessage() + ")");
                } catch (Exception localException) {
                    localException.printStackTrace();
                    Logger.e("http", requestTag + ":Exception" + "(" + localException.getMessage() + ")");
                }
                // Once a cached copy parses no error is reported; if parsing it failed the error is.
            }
        }
        // An exception whose message is "Socket closed" or "Canceled", as for calls stopped by
        // cancelRequests, is only logged and produces no callback.
        if (e != null) {
            //处理连接超时
            if (e instanceof SocketTimeoutException) {
                Logger.e("http", "\n链接超时错误信息:" + e.getMessage() + "\n链接异常类型：" + e.getCause());
                // The handler reports this as -1002 with a retry text.
                handler.sendEmptyMessage(MSG_TIMEOUT);
            } else if ("Socket closed".equals(e.getMessage()) || "Canceled".equals(e.getMessage())) {
                //Socket--连接错误处理
                Logger.e("http", "\n链接错误信息:" + e.getMessage() + "\n链接异常类型：" + e.getCause());
            } else {
                //其他错误处理
                Message message = handler.obtainMessage();
                message.what = MSG_FAILURE;
                // The code is the hash of the cause's message (a cause message "x" gives 120), or
                // -6404 when there is no cause or no message.
                message.arg1 = (e.getCause() == null ? -6404 : (e.getCause().getMessage() == null ? -6404 : e.getCause().getMessage().hashCode()));   //调用异常实例的相关信息，如果存在的话
                if (e instanceof UnknownHostException) {
                    // UnknownHostException gets a fixed no-network text; every other error carries
                    // the cause message or the text "-6404".
                    message.obj = "暂无网络，检查网络!";
                } else {
                    message.obj = String.valueOf(e.getCause() == null ? (Object) (-6404) : (e.getCause().getMessage() == null ? (Object) (-6404) : e.getCause().getMessage()));   //调用异常实例的相关信息，如果存在的话
                }
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * builds this ResponseHandler. That thread must have one, and every callback runs on it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCCESS:
                    // Success is always reported as 200 with the request_success text, whatever
                    // HTTP status the reply had.
                    callback.onResultWithData(requestTag, 200, context.getString(R.string.request_success), (BaseHaloBean) msg.obj);
                    break;
                case MSG_TIMEOUT:

                    Logger.e("http", "连接超时，请重试" + msg.obj);
                    callback.onError2(requestTag, -1002,"连接超时，请重试", null);
                    break;
                case MSG_LOGIN_EXPIRED:
                    Logger.e("http", "登录过期、登录超时" + msg.obj);
                    //需要重新登录
                    callback.onResult2(requestTag, -1003, "" + msg.obj.toString());
                    break;
                case MSG_FAILURE:
                    Logger.e("http", "请求失败:" + (String) msg.obj);
                    // arg1 comes from the exception mapping or from sendParseFailure.
                    callback.onError2(requestTag, msg.arg1, (String) msg.obj, null);
                    break;
            }
        }
    };


    /**
     * Parse problems always carry -6404 as the code and info as the text.
     */
    private void sendParseFailure(String info) {
        Message message = handler.obtainMessage();
        message.what = MSG_FAILURE;
        message.arg1 = -6404;
        message.obj = info;
        handler.sendMessage(message);
    }

    /**
     * 登陆过期处理
     */
    private boolean handleLoginExpired(BaseHaloBean data) {
        // Only an iRet exactly equal to "-1" counts. A null bean or any other code returns false
        // and leaves success handling to the caller.
        if (data != null) {
            String code = data.iRet;
            if (!TextUtils.isEmpty(code) && LOGIN_EXPIRED_CODE.equals(code)) {
                {
                    Message message = handler.obtainMessage();
                    message.what = MSG_LOGIN_EXPIRED;
                    message.obj = "登陆过期，请重新登录";
                    handler.sendMessage(message);
                    return true;
                }
            }
        }
        return false;
    }
}
