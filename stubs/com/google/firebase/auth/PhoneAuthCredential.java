// Stand-in for firebase-auth's PhoneAuthCredential (not served by any registry): only the members this app calls.
package com.google.firebase.auth;

public class PhoneAuthCredential {
    private final String verificationId, smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    String getVerificationId() { return verificationId; }

    public String getSmsCode() { return smsCode; }
}
