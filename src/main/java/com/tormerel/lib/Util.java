/*
 * Copies an input stream into a file at the given path in 1024-byte chunks, closing both streams
 * once read returns -1 or the copy fails.
 */
package com.tormerel.lib;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Util {
	static String TAG = "Util";
	
	public static void WriteFileByInputStream(String destination,
			InputStream is) throws IOException {
		int len = 0;
		byte[] buf = new byte[1024];
		try (is; FileOutputStream fos = new FileOutputStream(destination)) {
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
				fos.flush();
			}
		}
	}
}
