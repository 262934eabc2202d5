// Stand-in for firebase-auth's FirebaseUser (not served by any registry): only the members this app calls.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final String uid, phoneNumber;

    FirebaseUser(String uid, String phoneNumber) {
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    /** An unsigned JWT-shaped token naming the user and the verified number (no sign-in service signs it). */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
        String header = Base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(), flags);
        String payload = Base64.encodeToString(("{\"user_id\":\"" + uid + "\",\"phone_number\":\"" + phoneNumber
                + "\",\"iat\":" + System.currentTimeMillis() / 1000 + "}").getBytes(), flags);
        return Tasks.forResult(new GetTokenResult(header + "." + payload + "."));
    }
}
