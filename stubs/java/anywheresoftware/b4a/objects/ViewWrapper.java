// Stand-in for the B4A runtime library's ViewWrapper: wraps a view; a click raises <eventname>_click.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public abstract class ViewWrapper<T extends View> {
	public static int lastId;
	protected T view;

	protected abstract T createView(Context context);

	public void Initialize(final BA ba, String eventName) {
		view = createView(ba.context);
		view.setId(++lastId);
		final String event = eventName.toLowerCase(BA.cul) + "_click";
		if (eventName.length() > 0)
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ba.raiseEvent(ViewWrapper.this, event);
				}
			});
	}

	public T getObject() {
		return view;
	}

	public void SetLayout(int left, int top, int width, int height) {
		view.setLayoutParams(new BALayout.LayoutParams(left, top, width, height));
	}

	public void setVisible(boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public Object getTag() {
		return view.getTag();
	}

	public void setTag(Object tag) {
		view.setTag(tag);
	}
}
