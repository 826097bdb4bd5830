/*
 * Static wrappers around Spring Security's Base64 codec that convert between strings, UTF-8 bytes
 * and Base64 text. Each method returns null, or false for isBase64, when given null input, and any
 * exception is swallowed with the same result, so callers must check for null rather than catch.
 */
package com.emc.brs.auth.common.util;

import org.springframework.security.crypto.codec.Base64;

public class Base64Util {

	public static String encode(String sourceString) {
		String result = null;
		if (sourceString != null) {
			try {
				result = new String(Base64.encode(sourceString.getBytes("UTF-8")), "UTF-8");
			} catch (Exception ignore) {
			}
		}
		return result;
	}

	public static String encodeBytes(byte[] sourceBytes) {
		String result = null;
		if (sourceBytes != null) {
			try {
				result = new String(Base64.encode(sourceBytes), "UTF-8");
			} catch (Exception ignore) {
			}
		}
		return result;
	}

	/**
	 * The decoded bytes are read as UTF-8 text; binary payloads such as keys go through
	 * decodeBytes instead.
	 */
	public static String decode(String sourceString) {
		String result = null;
		if (sourceString != null) {
			try {
				result = new String(Base64.decode(sourceString.getBytes("UTF-8")), "UTF-8");
			} catch (Exception ignore) {
			}
		}
		return result;
	}

	public static byte[] decodeBytes(String sourceString) {
		byte[] result = null;
		if (sourceString != null) {
			try {
				result = Base64.decode(sourceString.getBytes("UTF-8"));
			} catch (Exception ignore) {
			}
		}
		return result;
	}

	public static boolean isBase64(String sourceString) {
		boolean result = false;
		if (sourceString != null) {
			try {
				result = Base64.isBase64(sourceString.getBytes("UTF-8"));
			} catch (Exception ignore) {
			}
		}
		return result;
	}
}
