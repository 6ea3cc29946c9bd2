/*
 * Encodes a file's raw bytes as a Base64 string.
 */
package com.rensatec.aservicing.util;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

/*
 * Utileria para codificar archivos en base64
 */
public class Base64Util {

	public static String encodeFileToBase64Binary(byte[] bytes) throws UnsupportedEncodingException {
		// Base64 output is plain ASCII, so reading it as UTF-8 leaves it unchanged.
		return new String(Base64.encodeBase64(bytes), "UTF-8");
	}
}
