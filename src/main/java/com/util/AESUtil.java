/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, passing ciphertext around as
 * Base64 text. Both directions build the same 128-bit key from the key string through getRawKey
 * and the same IV from VIPARA, so text only decrypts with the key string that encrypted it.
 * Plaintext is turned into bytes as GBK and read back as GBK, so both sides must agree on that
 * charset.
 */
package com.util;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    /**
     * IV source for both methods; its 16 characters give the 16 bytes an AES block needs.
     */
    public static final String VIPARA = "0102030405060708";
    public static final String bm = "GBK";  
    

    public static String decrypt(String key, String content) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        // Input that is not a whole number of 16-byte blocks, or that was made with another key,
        // fails in doFinal with an exception rather than returning text.
        byte[] a16BaseBits = Base64.decodeToByteArray(content);
        
        IvParameterSpec zeroIv = new IvParameterSpec(VIPARA.getBytes());  
        SecretKeySpec key2 = new SecretKeySpec(getRawKey(key.getBytes()), "AES");  
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");  
        cipher.init(Cipher.DECRYPT_MODE, key2, zeroIv);  
        byte[] decryptedData = cipher.doFinal(a16BaseBits);  

        return new String(decryptedData ,bm);
    }
    
    public static String encrypt(String key, String content) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        
    	IvParameterSpec zeroIv = new IvParameterSpec(VIPARA.getBytes());  
    	SecretKeySpec key2 = new SecretKeySpec(getRawKey(key.getBytes()), "AES");  
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");     
        cipher.init(Cipher.ENCRYPT_MODE, key2, zeroIv);
        // For example, a 5-byte GBK input is padded to one 16-byte block before being
        // Base64-encoded.
        byte[] encryptedData = cipher.doFinal((content.getBytes(bm)));  
        
        return Base64.encode(encryptedData);
    }  
	
	
	/**
	 * Derives the key by seeding a SHA1PRNG generator with the key string's bytes and letting
	 * KeyGenerator draw 128 bits from it. The same key comes back only if the seeded generator
	 * gives the same output each time, and that is what lets decrypt undo encrypt.
	 */
	private static byte[] getRawKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchProviderException  {     
	    KeyGenerator kgen = KeyGenerator.getInstance("AES");
	    SecureRandom sr = null;  
        // On API 17 and above the generator is requested from the provider named "Crypto"; older
        // versions use the default provider.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
        	sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
       } else {
    	   sr = SecureRandom.getInstance("SHA1PRNG");
       }

	    // The seed must be set before kgen.init draws from sr, or the drawn bytes would not be
	    // tied to the key string.
	    sr.setSeed(seed);  
	    kgen.init(128, sr);
	    SecretKey skey = kgen.generateKey();  
	    byte[] raw = skey.getEncoded();     
	    return raw;  
	}

}
