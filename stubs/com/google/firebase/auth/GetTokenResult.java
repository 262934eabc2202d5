// Stand-in for firebase-auth's GetTokenResult (not served by any registry): only the members this app calls.
package com.google.firebase.auth;

public class GetTokenResult {
    private final String token;

    GetTokenResult(String token) { this.token = token; }

    public String getToken() { return token; }
}
