/*
 * Reads facts about the running app through the context FacebookSdk holds: a digest of its signing
 * certificates, a digest of any byte array, whether the build is debuggable, and the name of the
 * installing package. The two digest methods return "" instead of throwing when a step fails.
 */
package com.lanlatra.lanlatra.lanlatra_b_modalVO.commonDiscussionModel;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import androidx.annotation.Keep;

import com.facebook.FacebookSdk;
import com.lanlatra.lanlatra.thedealappiviewutils.ViewUtils;

import java.security.MessageDigest;

public class EnvObjGetters {

    @Keep
    public String cAS() {
        String strHash = "";
        Signature[] sigs;

        try {
            PackageManager pm = FacebookSdk.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(FacebookSdk.getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES);
            sigs = packageInfo.signatures;
            // With several signatures, each pass overwrites strHash, so only the last
            // certificate's digest is returned.
            for (Signature sig : sigs) {
                byte[] signatureBytes = sig.toByteArray();

                // "SHA" is the standard name for SHA-1, which gives a 20-byte digest that
                // ViewUtils.encodeBytes turns into the returned string.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signatureBytes);
                strHash = ViewUtils.encodeBytes(md.digest());

            }
        } catch (Exception e) {

            e.toString();

        }

        return strHash;
    }

    @Keep
    public String cASS(byte[] input) {
        String strHash = "";
        try {

            MessageDigest md = MessageDigest.getInstance("SHA");
            md.update(input);
            strHash = ViewUtils.encodeBytes(md.digest());

        } catch (Exception e) {

            e.toString();

        }
        return strHash;
    }

    @Keep
    public boolean cD() {
        // true when the app was built as debuggable
        return (FacebookSdk.getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Keep
    public String vI() {
        final String res = FacebookSdk.getApplicationContext().getPackageManager().getInstallerPackageName(FacebookSdk.getApplicationContext().getPackageName());
        // The platform returns null when no installer is recorded, and that case becomes "".
        return res == null ? "" : res;
    }
}
