// Stand-in for the B4A runtime library's WebViewWrapper: a WebView.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.webkit.WebView;

public class WebViewWrapper extends ViewWrapper<WebView> {
	protected WebView createView(Context context) {
		return new WebView(context);
	}

	public void LoadUrl(String url) {
		view.loadUrl(url);
	}

	public boolean Zoom(boolean in) {
		return in ? view.zoomIn() : view.zoomOut();
	}

	public void setJavaScriptEnabled(boolean enabled) {
		view.getSettings().setJavaScriptEnabled(enabled);
	}

	public void setZoomEnabled(boolean enabled) {
		view.getSettings().setBuiltInZoomControls(enabled);
	}
}
