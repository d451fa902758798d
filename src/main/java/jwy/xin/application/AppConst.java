/*
 * Holds app-wide constants: shared-preference key names, a log tag, the API base URL, storage
 * paths under external storage, and the toast texts shown after a successful action.
 */
package jwy.xin.application;

import android.os.Environment;

public class AppConst {
    public static final String SPF_KEY = "ESCAPP";
    public static final String SPF_KEY_TOKEN = "Token";
    public static final String SPF_KEY_USER_TYPE = "Type";
    public static final String TAG = "ZJW_LOG";

    public static final int DEBUGLEVEL = 7;
    public final static int LIMIT = 20;
    public static final String COMPANY_API_URL = "http://api.shop.example/api/";

    /**
     * Static fields are initialized in textual order, so PATH_BASE must stay above PATH_CAMERA and
     * PATH_DOWNLOAD, and PATH_CAMERA above PATH_IMAGE_TEMP; if one moved below a field that uses
     * it, that prefix would read as null.
     */
    public static String PATH_BASE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/vicon/";
    public static final String PATH_CAMERA = AppConst.PATH_BASE + "Camera/";
    public static final String PATH_DOWNLOAD = AppConst.PATH_BASE + "Download/";
    public static String PATH_IMAGE_TEMP = PATH_CAMERA + "temp.jpg";


    public static final String ADD_GOODS_SUCCESS = "新增商品信息成功";
    public static final String PLAY_GOODS_SUCCESS = "付款成功";
    public static final String MODIFY_GOODS_SUCCESS = "修改商品信息成功";
    public static final String LOGIN_SUCCESS = "登录成功";
    public static final String MODIFY_SUCCESS = "修改成功";
    public static final String EXIT_SUCCESS = "用户退出";
}
