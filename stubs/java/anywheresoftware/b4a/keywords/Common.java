// Stand-in for the B4A runtime library's keywords.Common: the language's built-in keywords.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import java.lang.reflect.Field;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	private static ProgressDialog progressDialog;

	public static class Regex {
		public static String[] Split(String pattern, String text) {
			return text.split(pattern);
		}
	}

	public static class Colors {
		public static int ARGB(int alpha, int red, int green, int blue) {
			return android.graphics.Color.argb(alpha, red, green, blue);
		}
	}

	public static class KeyCodes {
		public static final int KEYCODE_HOME = KeyEvent.KEYCODE_HOME;
		public static final int KEYCODE_BACK = KeyEvent.KEYCODE_BACK;
	}

	public static class DialogResponse {
		public static final int POSITIVE = -1;
		public static final int NEGATIVE = -2;
		public static final int CANCEL = -3;
	}

	public static void Log(String message) {
		android.util.Log.i("B4A", message);
	}

	public static void Msgbox(String message, String title, BA ba) {
		Msgbox.Answer answer = new Msgbox.Answer();
		Msgbox.showAndWait(new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", answer), answer);
	}

	public static int InputList(List items, String title, int checkedItem, BA ba) {
		CharSequence[] texts = new CharSequence[items.getObject().size()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = String.valueOf(items.Get(i));
		Msgbox.Answer answer = new Msgbox.Answer();
		return Msgbox.showAndWait(new AlertDialog.Builder(ba.context).setTitle(title).setItems(texts, answer), answer);
	}

	public static void ToastMessageShow(String message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void ProgressDialogShow(BA ba, String text) {
		ProgressDialogHide();
		progressDialog = ProgressDialog.show(ba.context, "", text);
	}

	public static void ProgressDialogHide() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}

	public static void ExitApplication() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/** Calls a sub of the caller's module ("") or of another module's class; nothing when that module is paused or not running. */
	public static String CallSub(BA ba, Object component, String sub) throws Exception {
		BA target = ba.processBA != null ? ba.processBA : ba;
		if (component instanceof Class) {
			Field f = ((Class<?>) component).getField("processBA");
			target = (BA) f.get(null);
		}
		if (target == null || target.isActivityPaused())
			return "";
		Object result = target.raiseEvent(null, sub);
		return result == null ? "" : String.valueOf(result);
	}

	public static void StartActivity(BA ba, Object intent) {
		ba.context.startActivity((Intent) intent);
	}

	public static String BytesToString(byte[] data, int start, int length, String charset) throws Exception {
		return new String(data, start, length, charset);
	}

	public static Exception LastException(BA ba) {
		return BA.lastException;
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * ba.vg.getWidth());
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (percent / 100 * ba.vg.getHeight());
	}
}
