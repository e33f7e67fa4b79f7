/*
 * Stand-in for the engine's utilities (the engine can't be had here): paths, streams and MD5 as
 * the project's modules call them. UZWebView sets the app's context when the engine starts.
 */
package com.uzmap.pkg.uzkit;

import android.content.Context;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UZUtility {

	public static Context context;

	private static final String ASSET = "file:///android_asset/";

	/** widget:// under the widget's root, fs:// under the app's files, cache:// under its cache. */
	public static String makeRealPath(String path, UZModule.WidgetInfo widgetInfo) {
		if (path.startsWith("widget://")) {
			return widgetInfo.widgetPath + path.substring(9);
		} else if (path.startsWith("fs://")) {
			return context.getFilesDir().getPath() + "/" + path.substring(5);
		} else if (path.startsWith("cache://")) {
			return getExternalCacheDir() + path.substring(8);
		}
		return path;
	}

	public static InputStream guessInputStream(String path) throws IOException {
		if (path.startsWith(ASSET)) {
			return context.getAssets().open(path.substring(ASSET.length()));
		}
		return new FileInputStream(path);
	}

	public static String getExternalCacheDir() {
		return context.getCacheDir().getPath() + "/";
	}

	public static String toMd5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
