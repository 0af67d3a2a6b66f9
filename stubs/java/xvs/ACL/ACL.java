// Stand-in for the xvs.ACL library: the camera (android.hardware.Camera) and the uploads of frames and
// overlays to the user's web plugin, each an HTTP POST of <url>?id=<unique id>&action=<what>[&position=<where>].
package xvs.ACL;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.streams.File;

@SuppressWarnings("deprecation")
public class ACL {
	private static final ExecutorService uploads = Executors.newSingleThreadExecutor();
	private Camera camera;
	private SurfaceView surface;
	private BA ba;
	private String event;

	/**
	 * Opens the camera with its preview on a SurfaceView that fills the panel, then raises <eventname>_ready(success).
	 * The preview goes to the surface once it exists (Camera allows setting it once after startPreview).
	 */
	public void Initialize(BA ba, ViewGroup panel, String eventName) {
		this.ba = ba;
		event = eventName.toLowerCase(BA.cul);
		surface = new SurfaceView(ba.context);
		surface.getHolder().addCallback(new SurfaceHolder.Callback() {
			public void surfaceCreated(SurfaceHolder holder) {
				try {
					if (camera != null)
						camera.setPreviewDisplay(holder);
				} catch (Exception e) {
					BA.lastException = e;
					Log.w("ACL", e.toString());
				}
			}

			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			public void surfaceDestroyed(SurfaceHolder holder) {
			}
		});
		// ResizeViews has just set the panel's size; it is laid out only later
		ViewGroup.LayoutParams size = panel.getLayoutParams();
		panel.addView(surface, new BALayout.LayoutParams(0, 0, size.width, size.height));
		boolean success = false;
		try {
			camera = Camera.open();
			success = camera != null;
		} catch (Exception e) {
			BA.lastException = e;
			Log.w("ACL", e.toString());
		}
		ba.raiseEventFromDifferentThread(event + "_ready", success);
	}

	public void StartPreview() {
		camera.startPreview();
	}

	/** Stops the preview; nothing to do when the camera could not be opened. */
	public void StopPreview() {
		if (camera != null)
			camera.stopPreview();
	}

	/** Releases the camera for other apps and takes its SurfaceView out of the panel. */
	public void Release() {
		if (camera != null)
			camera.release();
		camera = null;
		if (surface != null && surface.getParent() != null)
			((ViewGroup) surface.getParent()).removeView(surface);
		surface = null;
	}

	private void set(String key, String value) {
		Camera.Parameters p = camera.getParameters();
		p.set(key, value);
		camera.setParameters(p);
	}

	public void FlashOn() {
		set("flash-mode", Camera.Parameters.FLASH_MODE_TORCH);
	}

	public void FlashOff() {
		set("flash-mode", Camera.Parameters.FLASH_MODE_OFF);
	}

	public List<String> getSupportedWhiteBalance() {
		return camera.getParameters().getSupportedWhiteBalance();
	}

	public List<String> getSupportedColourEffect() {
		return camera.getParameters().getSupportedColorEffects();
	}

	public List<String> getSupportedFocusMode() {
		return camera.getParameters().getSupportedFocusModes();
	}

	public List<String> getSupportedSceneMode() {
		return camera.getParameters().getSupportedSceneModes();
	}

	public List<String> getSupportedAntibanding() {
		return camera.getParameters().getSupportedAntibanding();
	}

	public void setWhiteBalance(String value) {
		set("whitebalance", value.toLowerCase(BA.cul));
	}

	public void setColourEffect(String value) {
		set("effect", value.toLowerCase(BA.cul));
	}

	public void setFocusMode(String value) {
		set("focus-mode", value.toLowerCase(BA.cul));
	}

	public void setSceneMode(String value) {
		set("scene-mode", value.toLowerCase(BA.cul));
	}

	public void setAntibanding(String value) {
		set("antibanding", value.toLowerCase(BA.cul));
	}

	public void setPreviewFrameRate(int fps) {
		set("preview-frame-rate", String.valueOf(fps));
	}

	public void setExposureCompensation(int value) {
		set("exposure-compensation", String.valueOf(value));
	}

	public void setQuality(int quality) {
		set("jpeg-quality", String.valueOf(quality));
	}

	/** Takes the next preview frame, scales it to width x height and raises <eventname>_previewtaken(jpeg). */
	public void getPictureOnCurrentFrame(final int width, final int height, final int quality) {
		camera.setPreviewCallback(new Camera.PreviewCallback() {
			public void onPreviewFrame(byte[] nv21, Camera cam) {
				cam.setPreviewCallback(null);
				Camera.Size size = cam.getParameters().getPreviewSize();
				Bitmap frame = Bitmap.createBitmap(toArgb(nv21, size.width, size.height), size.width, size.height, Bitmap.Config.ARGB_8888);
				ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
				Bitmap.createScaledBitmap(frame, width, height, true).compress(Bitmap.CompressFormat.JPEG, quality, jpeg);
				ba.raiseEvent(ACL.this, event + "_previewtaken", (Object) jpeg.toByteArray());
			}
		});
	}

	static int[] toArgb(byte[] nv21, int w, int h) {
		int[] argb = new int[w * h];
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				int uv = w * h + (y / 2) * w + (x & ~1);
				float luma = nv21[y * w + x] & 0xff, v = (nv21[uv] & 0xff) - 128, u = (nv21[uv + 1] & 0xff) - 128;
				argb[y * w + x] = 0xff000000 | clamp(luma + 1.402f * v) << 16 | clamp(luma - 0.344f * u - 0.714f * v) << 8
						| clamp(luma + 1.772f * u);
			}
		return argb;
	}

	private static int clamp(float c) {
		return Math.max(0, Math.min(255, Math.round(c)));
	}

	/** Uploads a frame; <eventname>_finishedstream(path the plugin stored it under) follows. */
	public void uploadFrame(String id, byte[] jpeg, String url) {
		post(url, id, "frame", jpeg, event + "_finishedstream");
	}

	/** Uploads Livestream.jpg of the app's external files folder as the picture shown while the stream is inactive. */
	public void uploadStop(String id, String url) throws IOException {
		InputStream in = File.OpenInput(File.getDirDefaultExternal(), "Livestream.jpg").getObject();
		ByteArrayOutputStream picture = new ByteArrayOutputStream();
		File.Copy2(in, picture);
		in.close();
		post(url, id, "stop", picture.toByteArray(), null);
	}

	public void uploadCopyMerge(String id, byte[] image, String url, String position, String quality) throws IOException {
		post(url + "?position=" + URLEncoder.encode(position, "UTF-8") + "&quality=" + quality, id, "overlay", image, null);
	}

	public void uploadClear(String id, String url, String position) throws IOException {
		post(url + "?position=" + URLEncoder.encode(position, "UTF-8"), id, "clear", new byte[0], null);
	}

	public void uploadClearAll(String id, String url) {
		post(url, id, "clearall", new byte[0], null);
	}

	/** Reports this run of the evaluation build to the trial URL. */
	public void AppTrial(String key, String url, String deviceId, String runs) throws IOException {
		post(url + "?key=" + URLEncoder.encode(key, "UTF-8") + "&runs=" + runs, deviceId, "trial", new byte[0], null);
	}

	private void post(String url, String id, String action, final byte[] body, final String doneEvent) {
		try {
			final URL target = new URL(url + (url.contains("?") ? "&" : "?") + "id=" + URLEncoder.encode(String.valueOf(id), "UTF-8")
					+ "&action=" + action);
			uploads.execute(new Runnable() {
				public void run() {
					try {
						HttpURLConnection c = (HttpURLConnection) target.openConnection();
						c.setDoOutput(true);
						OutputStream out = c.getOutputStream();
						out.write(body);
						out.close();
						ByteArrayOutputStream answer = new ByteArrayOutputStream();
						if (c.getResponseCode() != HttpURLConnection.HTTP_OK)
							throw new IOException(target + ": " + c.getResponseCode() + " " + c.getResponseMessage());
						File.Copy2(c.getInputStream(), answer);
						if (doneEvent != null)
							ba.raiseEventFromDifferentThread(doneEvent, answer.toString("UTF-8"));
					} catch (IOException e) {
						BA.lastException = e;
						Log.w("ACL", e.toString());
					}
				}
			});
		} catch (IOException e) {
			BA.lastException = e;
			Log.w("ACL", e.toString());
		}
	}
}
