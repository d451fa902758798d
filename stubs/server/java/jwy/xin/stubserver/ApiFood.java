// Part of the stand-in backend for the app's real server, which can't be had.
package jwy.xin.stubserver;

class ApiFood {
    static void register(StandInServer s) {
    }
}
