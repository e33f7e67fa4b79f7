/*
 * Stand-in for the hybrid app engine, which can't be had here: the page that a module belongs to,
 * made over an Android Context. Making one is the engine's start, so it readies UZUtility too.
 */
package com.uzmap.pkg.uzcore;

import android.content.Context;

import com.uzmap.pkg.uzkit.UZUtility;

public class UZWebView {

	private final Context context;

	public UZWebView(Context context) {
		this.context = context;
		UZUtility.context = context.getApplicationContext();
	}

	public Context getContext() {
		return context;
	}
}
