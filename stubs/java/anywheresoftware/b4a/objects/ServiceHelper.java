// Stand-in for the B4A runtime library's ServiceHelper: a service's helper; this app asks nothing of it.
package anywheresoftware.b4a.objects;

import android.app.Service;

public class ServiceHelper {
	public static void init() {
	}

	public ServiceHelper(Service service) {
	}
}
