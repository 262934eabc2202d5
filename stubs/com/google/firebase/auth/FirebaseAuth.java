// Stand-in for firebase-auth's FirebaseAuth (not served by any registry): only the members this app calls; no sign-in service, the code "sent" is kept here.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static String sentId, sentCode, sentPhone;
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() { return INSTANCE; }

    /** The 6-digit code of the latest verifyPhoneNumber (what the SMS would carry), or null. */
    public static synchronized String lastSentCode() { return sentCode; }

    /** "Sends" a new code to phone and returns its verification id; an earlier code stops matching. */
    static synchronized String sendCode(String phone) {
        sentId = UUID.randomUUID().toString();
        sentCode = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        sentPhone = phone;
        return sentId;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        synchronized (FirebaseAuth.class) {
            if (sentId == null || !sentId.equals(credential.getVerificationId()) || !sentCode.equals(credential.getSmsCode())) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                        "The SMS verification code used to create the phone auth credential is invalid."));
            }
            currentUser = new FirebaseUser(UUID.nameUUIDFromBytes(sentPhone.getBytes()).toString(), sentPhone);
            sentId = sentCode = null;
        }
        return Tasks.forResult(new AuthResult() {});
    }

    public FirebaseUser getCurrentUser() { return currentUser; }

    public void signOut() { currentUser = null; }
}
