// Stand-in for the B4A runtime library's ButtonWrapper: a Button.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;

public class ButtonWrapper extends ViewWrapper<Button> {
	protected Button createView(Context context) {
		return new Button(context);
	}

	public void setText(String text) {
		view.setText(text);
	}
}
