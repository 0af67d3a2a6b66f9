// Stand-in for the B4A runtime library's drawable.CanvasWrapper: only its BitmapWrapper is used.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import anywheresoftware.b4a.objects.streams.File;

public class CanvasWrapper {
	public static class BitmapWrapper {
		private Bitmap bitmap;

		public void Initialize(String dir, String fileName) throws Exception {
			InputStream in = File.OpenInput(dir, fileName).getObject();
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		}

		public Bitmap getObject() {
			return bitmap;
		}
	}
}
