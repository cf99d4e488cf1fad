package com.belnotec.yegameSdk.yegame.verify;

/**
 * Login result handed to the game: success flag, the channel's user ID and session token.
 * sdkUserID and sdkUsername are never set by the channel login, so they stay null.
 */
public class SDKToken {

    /**
     * False by default, so a token that is never marked reads as failed.
     */
    private boolean suc;
    private String userID;
    /**
     * The channel's session token. Its setter is setbgToken, not setToken_bg.
     */
    private String token_bg;
    private String sdkUserID;
    private String sdkUsername;

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getToken_bg() {
        return token_bg;
    }

    public void setbgToken(String token_bg) {
        this.token_bg = token_bg;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    @Override
    public String toString() {
        return "SDKToken{suc=" + suc + ", userID=" + userID + ", token_bg=" + token_bg
                + ", sdkUserID=" + sdkUserID + ", sdkUsername=" + sdkUsername + "}";
    }
}
