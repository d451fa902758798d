package jwy.xin.util;

/**
 * 网络请求的基类, 持有服务器地址.
 */
public class HttpRequest {

    /**
     * 服务器地址: the setting "jwy.url.base" (a system property), by default the stand-in backend on
     * this machine.
     */
    public static final String URL_BASE = System.getProperty("jwy.url.base", "http://127.0.0.1:8099");
}
