/*
 * Static in-memory cache of app-wide state shared by all callers. Market, community and location
 * load lazily: a getter that finds its field null runs init, which parses the stored app info JSON
 * and sets all three at once. Merchant info is not held here but passed straight to DataManager,
 * and the Bluetooth device lives only in memory.
 */
package jwy.xin;

import android.text.TextUtils;

import com.baidu.location.BDLocation;

import jwy.xin.activity.account.model.MarketList;
import jwy.xin.activity.home.bean.MerchantInfoRes;
import jwy.xin.activity.market.bean.CommunityList;
import jwy.xin.blue.utils.BlueDevice;
import jwy.xin.im.utils.SharePreUtil;
import jwy.xin.manager.DataManager;
import jwy.xin.model.AppBaseInfo;
import jwy.xin.model.User;
import jwy.xin.util.JsonUtils;

public class AppCache {
    private static final String TAG = "AppCache";

    private static MarketList sMarket;
    private static CommunityList sSelectCommunity;
    private static BDLocation sLocation;

    private static User currentUser = null;
    private static BlueDevice sBlueDevice;

    public static MerchantInfoRes getMerchantInfo() {
        return DataManager.getInstance().getMerchantInfo();
    }

    public static void setMerchantInfo(MerchantInfoRes merchantInfo) {
        DataManager.getInstance().saveMerchantInfo(merchantInfo);
    }

    // Restores market, community and location from the stored app info JSON
    private static void init() {
        String json = SharePreUtil.string(Constant.APP_INFO);
        // With no stored JSON the fields stay null, so every later getter call retries init.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        AppBaseInfo appBaseInfo = JsonUtils.formJson(json, AppBaseInfo.class);
        setMarket(appBaseInfo.getData3());
        setSelectCommunity(appBaseInfo.getData2());
        BDLocation location = new BDLocation();
        // The location is built from the market's coordinates rather than from a stored position.
        MarketList marketList = appBaseInfo.getData3();
        location.setLatitude(marketList.getMarketLat());
        location.setLongitude(marketList.getMarketLng());
        setLocation(location);
    }

    public static MarketList getMarket() {
        // A null passed to setMarket also makes the next call reload from storage.
        if (sMarket == null) {
            init();
        }
        return sMarket;
    }

    public static void setMarket(MarketList market) {
        AppCache.sMarket = market;
    }

    public static CommunityList getSelectCommunity() {
        if (sSelectCommunity == null) {
            init();
        }
        return sSelectCommunity;
    }

    public static void setSelectCommunity(CommunityList selectCommunity) {
        AppCache.sSelectCommunity = selectCommunity;
    }

    public static BDLocation getLocation() {
        if (sLocation == null) {
            init();
        }
        return sLocation;
    }

    public static void setLocation(BDLocation location) {
        AppCache.sLocation = location;
    }

    public static User getCurrentUser() {
        // Cached after the first lookup, so DataManager is asked again only after clearUser.
        if (currentUser == null) {
            currentUser = DataManager.getInstance().getCurrentUser();
        }
        return currentUser;
    }

    public static void clearUser() {
        // Only the cached reference is dropped; the next getCurrentUser call loads the user from
        // DataManager again.
        currentUser = null;
    }

    public static BlueDevice getBlueDevice() {
        return sBlueDevice;
    }

    public static void setBlueDevice(BlueDevice blueDevice) {
        sBlueDevice = blueDevice;
    }
}
