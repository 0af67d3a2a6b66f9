// Stand-in for the Dialogs library's InputDialog and FileDialog: modal dialogs that return the button pressed.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class InputDialog {
	private String hint = "", input = "";
	private int hintColor;

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setHintColor(int color) {
		hintColor = color;
	}

	public void setInput(String input) {
		this.input = input;
	}

	public String getInput() {
		return input;
	}

	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
		EditText edit = new EditText(ba.context);
		edit.setHint(hint);
		edit.setHintTextColor(hintColor);
		edit.setText(input);
		Msgbox.Answer answer = new Msgbox.Answer();
		AlertDialog.Builder b = buttons(new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setView(edit),
				positive, cancel, negative, answer);
		if (icon != null)
			b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
		int result = Msgbox.showAndWait(b, answer);
		input = edit.getText().toString();
		return result;
	}

	/** Adds a button for each label that is not empty: positive, cancel (neutral) and negative. */
	static AlertDialog.Builder buttons(AlertDialog.Builder b, String positive, String cancel, String negative, Msgbox.Answer answer) {
		if (positive.length() > 0)
			b.setPositiveButton(positive, answer);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, answer);
		if (negative.length() > 0)
			b.setNegativeButton(negative, answer);
		return b;
	}

	/** Lists the files of FilePath; choosing one answers POSITIVE with it as ChosenName. */
	public static class FileDialog {
		private String filePath = "", chosenName = "";

		public void setFastScroll(boolean fastScroll) {
		}

		public void setFilePath(String path) {
			filePath = path;
		}

		public String getChosenName() {
			return chosenName;
		}

		public int Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			String[] names = new java.io.File(filePath).list();
			if (names == null)
				names = new String[0];
			java.util.Arrays.sort(names);
			Msgbox.Answer answer = new Msgbox.Answer();
			int result = Msgbox.showAndWait(buttons(new AlertDialog.Builder(ba.context).setTitle(title).setItems(names, answer),
					positive, cancel, negative, answer), answer);
			if (result < 0)
				return result;
			chosenName = names[result];
			return AlertDialog.BUTTON_POSITIVE;
		}
	}
}
