package library.http.callback;

import android.content.Context;

import library.base.bean.BaseHaloBean;

/**
 * Callbacks for the outcome of one request; success comes through onResult2 or onResultWithData,
 * failure through onError2 with its own message and parsed bean.
 */
public interface ResponseListener {

    /**
     * 加载请求返回结果
     *
     * @param tag
     * @param status
     * @param message
     */
    void onResult2(final String tag, final int status, final String message);

    /**
     * 抽离出返回参数
     *
     * @param tag
     * @param status
     * @param message
     * @param data
     */
    void onResultWithData(final String tag, final int status, final String message,
                          final BaseHaloBean data);

    void onError2(final String tag, final int status, final String message,
                  final BaseHaloBean data);

    Context getContext();
}
