/*
 * Computes the MD5 digest of a string's bytes in the platform default charset and renders it as
 * lowercase hex, two characters per byte, so a successful result is 32 characters.
 */
package com.velvivia.android.commons.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptUtil
{
	/**
	 * MD5ハッシュを16進小文字表記文字列で返す。
	 *
	 * @param text ハッシュ化する文字列
	 * @return MD5ハッシュの16進小文字表記文字列
	 */
	public static String md5Hex(final String text)
	{
	  // Stays empty if MD5 cannot be obtained, so callers get an empty string instead of an
	  // exception.
	  String hexDigest = "";

	  try
	  {
		  final MessageDigest algorithm = MessageDigest.getInstance("MD5");
		  algorithm.update(text.getBytes());
		  final byte[] digest = algorithm.digest();
		  final StringBuilder hex = new StringBuilder(digest.length * 2);

		  for (int i = 0; i < digest.length; i++) {
              // Masking turns a signed byte such as -1 into 255, which formats as ff.
              int digestValue = digest[i] & 0xFF;
              String digestValueHex = Integer.toHexString(digestValue);
              // Pads one-digit values, so 10 becomes a and then 0a.
              while (digestValueHex.length() == 1)
                  digestValueHex = '0' + digestValueHex;
              hex.append(digestValueHex);
          }

		  hexDigest = hex.toString();
	  }
	  catch (final NoSuchAlgorithmException e)
	  {
	    e.printStackTrace();
	  }

	  return hexDigest;
	}
}
