// Stand-in for the B4A runtime library's Msgbox: shows a dialog and waits for its answer by running the main looper.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
	public static boolean isDismissing;
	private static Answer current;

	/** Takes a button's or a list item's index as the answer; Back gives DialogResponse.CANCEL (-3). */
	public static class Answer implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
		Integer value;
		AlertDialog dialog;

		public void onClick(DialogInterface d, int which) {
			value = which;
		}

		public void onCancel(DialogInterface d) {
			value = DialogInterface.BUTTON_NEUTRAL;
		}
	}

	/** Shows the dialog built with this answer's listeners and returns when it is answered. */
	public static int showAndWait(AlertDialog.Builder builder, Answer answer) {
		Answer outer = current;
		answer.dialog = builder.setOnCancelListener(answer).create();
		answer.dialog.show();
		current = answer;
		try {
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			MessageQueue queue = Looper.myQueue();
			while (answer.value == null) {
				Message msg = (Message) next.invoke(queue);
				if (msg == null)
					break;
				msg.getTarget().dispatchMessage(msg);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			current = outer;
		}
		return answer.value == null ? DialogInterface.BUTTON_NEUTRAL : answer.value;
	}

	public static void dismiss(boolean cancelled) {
		if (current == null)
			return;
		isDismissing = true;
		current.value = DialogInterface.BUTTON_NEUTRAL;
		current.dialog.dismiss();
	}
}
