/*
 * Stand-in for the engine's module base class (the engine can't be had here): a module made for a
 * page, whose jsmethod_* methods the page's JavaScript calls.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.uzmap.pkg.uzcore.UZWebView;

public class UZModule {

	/** The widget that the page comes from; widgetPath is its root. */
	public static class WidgetInfo {
		public String widgetPath = "file:///android_asset/widget/";
	}

	protected Context mContext;
	private final WidgetInfo widgetInfo = new WidgetInfo();

	public UZModule(UZWebView webView) {
		mContext = webView.getContext();
	}

	public WidgetInfo getWidgetInfo() {
		return widgetInfo;
	}

	public void removeViewFromCurWindow(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}
}
