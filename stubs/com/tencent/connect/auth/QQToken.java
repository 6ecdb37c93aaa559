// Stand-in for QQ Connect's QQToken (not served): the access token, open id and expiry of a QQ session.
package com.tencent.connect.auth;

public class QQToken {
    private String accessToken;
    private String openId;
    private long expireTimeMillis;

    public QQToken(String appId) {
    }

    /** expiresIn is the token's lifetime in seconds, as QQ sends it. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException | NullPointerException e) {
            seconds = 0;
        }
        expireTimeMillis = System.currentTimeMillis() + seconds * 1000;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expireTimeMillis;
    }
}
