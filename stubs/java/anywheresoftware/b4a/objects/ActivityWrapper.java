// Stand-in for the B4A runtime library's ActivityWrapper: menu items and layout files of the activity.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper {
	private final BA ba;

	public ActivityWrapper(BA ba, String eventName) {
		this.ba = ba;
	}

	public void AddMenuItem(String title, String eventName) {
		((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName));
	}

	/** Reads a layout file of the assets, a view a line: name|text|tag. The view's type is that of the activity's field _name. */
	@SuppressWarnings("unchecked")
	public void LoadLayout(String file, BA ba) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(ba.context.getAssets().open(file), "UTF-8"));
		for (String line; (line = reader.readLine()) != null;) {
			String[] parts = line.split("\\|", -1);
			Field field = ba.activity.getClass().getField("_" + parts[0].toLowerCase(BA.cul));
			ViewWrapper<?> view = (ViewWrapper<?>) field.getType().newInstance();
			view.Initialize(ba, parts[0]);
			if (view.getObject() instanceof TextView)
				((TextView) view.getObject()).setText(parts[1]);
			view.setTag(parts[2]);
			ba.vg.addView(view.getObject(), new BALayout.LayoutParams(0, 0, 0, 0));
			field.set(ba.activity, view);
		}
		reader.close();
	}
}
