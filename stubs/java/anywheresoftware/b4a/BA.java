// Stand-in for the B4A runtime library's BA: holds a module's context and finds its subs (_name) by name.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	public static Context applicationContext;
	public static Exception lastException;
	public final Context context;
	public final BALayout vg;
	public final BA processBA;
	public Activity activity;
	public Service service;
	public WeakReference<BA> activityBA;
	public final HashMap<String, Method> htSubs = new HashMap<String, Method>();
	private boolean paused = true;

	public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
		this.context = context;
		this.vg = vg;
		this.processBA = processBA;
		applicationContext = context.getApplicationContext();
		if (context instanceof Activity)
			activity = (Activity) context;
	}

	public void loadHtSubs(Class<?> c) {
		for (Method m : c.getDeclaredMethods())
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
	}

	public boolean subExists(String sub) {
		return processBA != null ? processBA.subExists(sub) : htSubs.containsKey(sub.toLowerCase(cul));
	}

	public void setActivityPaused(boolean value) {
		paused = value;
	}

	public boolean isActivityPaused() {
		return processBA != null ? processBA.isActivityPaused() : paused;
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		if (processBA != null)
			return processBA.raiseEvent2(sender, allowDuringPause, event, throwErrorIfMissingSub, params);
		if (paused && !allowDuringPause)
			return null;
		Method m = htSubs.get(event.toLowerCase(cul));
		if (m == null) {
			if (throwErrorIfMissingSub)
				throw new RuntimeException("Sub " + event + " was not found.");
			return null;
		}
		try {
			return m.invoke(null, params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** Used by the stand-ins' background threads: the event runs on the main looper. */
	public void raiseEventFromDifferentThread(final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(null, event, params);
			}
		});
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// nothing in this app starts an activity for a result
	}

	public static String NumberToString(double value) {
		return value == (long) value ? Long.toString((long) value) : Double.toString(value);
	}

	public static int switchObjectToInt(Object value, Object... cases) {
		for (int i = 0; i < cases.length; i++)
			if (cases[i].equals(value))
				return i;
		return -1;
	}

	public static boolean ObjectToBoolean(Object o) {
		return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
	}
}
