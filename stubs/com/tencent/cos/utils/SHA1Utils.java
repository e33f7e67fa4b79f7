/*
 * Part of a small working replacement for the COS SDK, which no registry here serves; its server
 * cannot be reached, so COSClient keeps the objects in a local folder.
 */
package com.tencent.cos.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA1Utils {

	/** The file's lowercase hex SHA-1, or null when it can't be read. */
	public static String getFileSha1(String path) {
		try (DigestInputStream in = new DigestInputStream(new FileInputStream(path), MessageDigest.getInstance("SHA-1"))) {
			byte[] buf = new byte[65536];
			while (in.read(buf) != -1) {
			}
			StringBuilder hex = new StringBuilder();
			for (byte b : in.getMessageDigest().digest()) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (IOException | NoSuchAlgorithmException e) {
			return null;
		}
	}
}
