/*
 * App-wide constants: two business type codes, a limit of 20, and the preference key that AppCache
 * reads its app info JSON from.
 */
package jwy.xin;

public class Constant {
    /**
     * 市场类型
     */
    public static final int TYPE_MARKET = 1;
    /**
     * 商城类型
     */
    public static final int TYPE_SHOP_MALL = 2;

    public static final int LIMIT = 20;

    public static final String APP_INFO ="app_info" ;
}
