/*
 * Stand-in for the engine's context of one JavaScript call (the engine can't be had here): the
 * call's arguments, and success, which hands a result to the call's JavaScript callback. Here that
 * callback is whoever made the context.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONArray;
import org.json.JSONObject;

public class UZModuleContext {

	/** The call's JavaScript callback; del tells the engine that no more results will come. */
	public interface Callback {
		void on(JSONObject ret, boolean del);
	}

	private final JSONObject args;
	private final Callback callback;

	public UZModuleContext(JSONObject args, Callback callback) {
		this.args = args;
		this.callback = callback;
	}

	public String optString(String name) {
		return args.optString(name);
	}

	public String optString(String name, String fallback) {
		return args.optString(name, fallback);
	}

	public boolean optBoolean(String name, boolean fallback) {
		return args.optBoolean(name, fallback);
	}

	public int optInt(String name, int fallback) {
		return args.optInt(name, fallback);
	}

	public double optDouble(String name, double fallback) {
		return args.optDouble(name, fallback);
	}

	public JSONArray optJSONArray(String name) {
		return args.optJSONArray(name);
	}

	public JSONObject optJSONObject(String name) {
		return args.optJSONObject(name);
	}

	public void success(JSONObject ret, boolean del) {
		callback.on(ret, del);
	}
}
