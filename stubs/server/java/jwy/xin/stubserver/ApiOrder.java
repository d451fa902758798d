// Part of the stand-in backend for the app's real server, which can't be had.
package jwy.xin.stubserver;

import com.google.gson.JsonObject;

import static jwy.xin.stubserver.Store.*;

class ApiOrder {
    static void register(StandInServer s) {
    }

    /** Goods amount of one store's lines in an order. */
    static double storeAmount(JsonObject order, int storeId) {
        double t = 0;
        for (JsonObject l : objs(order, "lines")) if (i(l, "storeId") == storeId) t += d(l, "price") * d(l, "num");
        return money(t);
    }
}
