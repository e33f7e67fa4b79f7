/*
 * Stand-in for the engine's WeChat module (it can't be had here): only the listener that it keeps
 * for messages from a mini program, which JavaScript sets; null until then.
 */
package com.uzmap.pkg.uzmodules.uzWx;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

public class UzWx {
	public static UZModuleContext miniToApp;
}
