// Stand-in for the B4A runtime library's LabelWrapper: a TextView.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.TextView;

public class LabelWrapper extends ViewWrapper<TextView> {
	protected TextView createView(Context context) {
		return new TextView(context);
	}

	public void setText(String text) {
		view.setText(text);
	}
}
