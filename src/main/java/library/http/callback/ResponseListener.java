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
     * @param sRespString
     * @param status
     * @param sSucMessage
     */
    void onResult2(final String sRespString, final int status, final String sSucMessage);

    /**
     * 抽离出返回参数
     *
     * @param sRespString
     * @param status
     * @param sSucMessage
     * @param sSucData
     */
    void onResultWithData(final String sRespString, final int status, final String sSucMessage,
                          final BaseHaloBean sSucData);

    void onError2(final String sErrorString, final int status, final String sErrMessage,
                  final BaseHaloBean sErrData);

    Context getContext();
}
