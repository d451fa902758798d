/*
 * Login reply carrying the token, the identity (same 0/1/2 numbering as DataManager's
 * getUserIdentify) and the user.
 */
package jwy.xin.model;

/**
 * Reply of memberlogin.
 */
public class LoginResponse {

    private String token;
    /**
     * 0 user, 1 rider, 2 merchant.
     */
    private int loginIdenType;
    private User info;

    public String getToken() {
        return token;
    }

    public int getLoginIdenType() {
        return loginIdenType;
    }

    public User getInfo() {
        return info;
    }
}
