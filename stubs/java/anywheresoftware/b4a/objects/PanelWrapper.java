// Stand-in for the B4A runtime library's PanelWrapper: a BALayout that holds other views.
package anywheresoftware.b4a.objects;

import android.content.Context;

import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<BALayout> {
	protected BALayout createView(Context context) {
		return new BALayout(context);
	}
}
