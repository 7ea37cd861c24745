/*
 * Process-wide holder of one token string, reached through the synchronized getToken.
 */
package com.dalritor.wymc.test;

/**
 * 门禁（CMS）接口的 token，登录后由 LoginHelper 获取并保存，GET 请求作为 Authorization 头发送
 */
public class TokenSingle {
    private static TokenSingle tokenSingle;
    /**
     * Starts as an empty string rather than null, so callers that read before login get an empty
     * value.
     */
    private String tokens = "";

    private TokenSingle() {
    }

    public static synchronized TokenSingle getToken() {
        if (tokenSingle == null) {
            tokenSingle = new TokenSingle();
        }
        return tokenSingle;
    }

    public String getTokens() {
        return tokens;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }
}
