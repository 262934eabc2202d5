// Stand-in for firebase-auth's AuthResult (not served by any registry): the app only uses it as the sign-in task's result type.
package com.google.firebase.auth;

public interface AuthResult {
}
