// Stand-in for the B4A runtime library's IntentWrapper: wraps an Intent.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

public class IntentWrapper {
	private Intent intent;

	public void Initialize(String action, String uri) {
		intent = uri.length() == 0 ? new Intent(action) : new Intent(action, Uri.parse(uri));
	}

	public void setObject(Intent intent) {
		this.intent = intent;
	}

	public Intent getObject() {
		return intent;
	}
}
