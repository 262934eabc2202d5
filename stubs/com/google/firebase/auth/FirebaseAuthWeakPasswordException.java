// Stand-in for firebase-auth's FirebaseAuthWeakPasswordException (not served by any registry): the app only tests for this type.
package com.google.firebase.auth;

public class FirebaseAuthWeakPasswordException extends FirebaseAuthInvalidCredentialsException {
    public FirebaseAuthWeakPasswordException(String errorCode, String detailMessage) { super(errorCode, detailMessage); }
}
