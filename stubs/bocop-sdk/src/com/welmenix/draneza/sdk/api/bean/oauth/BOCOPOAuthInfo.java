/*
 * Stand-in for the bank's sign-in SDK, which is not rebuilt. It carries only what the app uses.
 */
package com.welmenix.draneza.sdk.api.bean.oauth;

/**
 * The result of a sign-in: the account the user signed in with.
 */
public class BOCOPOAuthInfo {
    private final String userId;

    public BOCOPOAuthInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
