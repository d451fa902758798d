package jwy.xin.interfaces;

/**
 * Http请求的监听器.
 */
public interface OnHttpResponseListener {

    /**
     * 请求失败.
     */
    void onHttpError(int what, int responseCode, Exception exception);

    /**
     * 请求成功.
     *
     * @param what     请求标识.
     * @param response 响应内容.
     */
    void onHttpSuccess(int what, int responseCode, String response);

}
