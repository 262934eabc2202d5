/*
 * Encrypts and decrypts with AES in CBC mode and PKCS5 padding, both sides using one text format:
 * the Base64 of "Base64(IV):Base64(ciphertext)", read through ISO-8859-1. Both methods first force
 * the key to 16 characters, and both print the stack trace and return null on any exception.
 */
package com.lanlatra.lanlatra.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {


    private static String CIPHER_TRANSFORMATION = "AES/CBC/PKCS5PADDING";
    /**
     * Used as the key length, so the key bytes give an AES-128 key.
     */
    private static int BLOCK_SIZE = 16;//128 bits

    public static String decrypt(String key, String text) {

        try {

            // A short key is padded with the character '0': "secret" (6 chars) gets 10 zeros and
            // becomes "secret0000000000"; a longer key keeps only its first 16 chars.
            if (key.length() < BLOCK_SIZE) {
                int numPad = BLOCK_SIZE - key.length();

                for(int i = 0; i < numPad; i++){
                    key += "0"; //0 pad to len 16 bytes
                }

            } else if (key.length() > BLOCK_SIZE) {

                key = key.substring(0, BLOCK_SIZE); //truncate to 16 bytes
            }

            // ISO-8859-1 maps each byte to one char, and the Base64 alphabet contains no ':', so
            // the split yields the IV part and the ciphertext part; input without ':' makes spl[1]
            // throw and the method returns null.
            String[] spl = new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.ISO_8859_1).split(":");
            byte[] ivaes = Base64.decode(spl[0],Base64.DEFAULT);
            IvParameterSpec iv = new IvParameterSpec(ivaes);

            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.ISO_8859_1), "AES");

            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

            byte[] original = cipher.doFinal(Base64.decode(spl[1],Base64.DEFAULT));

            // Decoded with the platform default charset, mirroring text.getBytes() in encrypt.
            return new String(original);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }
    public  static String encrypt(String key, String text,String md5IVStr) {

        try {

            //key length must 16 bytes, you can pad or truncate

            if (key.length() < BLOCK_SIZE) {
                int numPad = BLOCK_SIZE - key.length();

                for(int i = 0; i < numPad; i++){
                    key += "0"; //0 pad to len 16 bytes
                }

            } else if (key.length() > BLOCK_SIZE) {

                key = key.substring(0, BLOCK_SIZE); //truncate to 16 bytes
            }

            // The IV is md5IVStr's raw bytes; CBC needs exactly 16, and any other length makes
            // cipher.init throw, so null is returned.
            IvParameterSpec iv = new IvParameterSpec(md5IVStr.getBytes("ISO-8859-1"));

            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes("ISO-8859-1"), "AES");

            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

            byte[] encrypted = cipher.doFinal(text.getBytes());

            // Base64.DEFAULT inserts line breaks, which Base64.decode in decrypt ignores.
            String b64str = new String(Base64.encodeToString(encrypted, Base64.DEFAULT));

            //Convert to Base64 for iv and ciphertext
            String md5IVStrB64 = new String(Base64.encodeToString(md5IVStr.getBytes("ISO-8859-1"), Base64.DEFAULT));

            //CONCATENATE and Base64 again
            String ivAndCipherText = md5IVStrB64 + ":" +  b64str;
            // The outer Base64 layer wraps the colon-joined pair that decrypt splits apart.
            String finalb64Str = new String(Base64.encodeToString(ivAndCipherText.getBytes("ISO-8859-1"), Base64.DEFAULT));

            return finalb64Str;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }
}
