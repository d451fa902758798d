/*
 * Stand-in for ZBLibrary's OnHttpResponseListener (zuo.biao.library), which no registry serves:
 * the callback of HttpManager's requests, with only the member the app calls.
 */
package zuo.biao.library.interfaces;

public interface OnHttpResponseListener {

    /**
     * @param requestCode the code the request was made with
     * @param resultJson  the response body, or null when the request failed
     * @param e           the failure, or null
     */
    void onHttpResponse(int requestCode, String resultJson, Exception e);
}
