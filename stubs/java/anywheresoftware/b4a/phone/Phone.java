// Stand-in for the B4A Phone library: the device id and wake locks.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.PowerManager;
import android.provider.Settings;

import anywheresoftware.b4a.BA;

public class Phone {
	public static class PhoneId {
		public static String GetDeviceId() {
			// Gives the Android ID from Settings.Secure, whereas B4A's PhoneId.GetDeviceId reads
			// the device ID from TelephonyManager.
			return Settings.Secure.getString(BA.applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
	}

	public static class PhoneWakeState {
		private static PowerManager.WakeLock keepAlive, partialLock;

		private static PowerManager.WakeLock acquire(BA ba, int level) {
			PowerManager pm = (PowerManager) ba.context.getSystemService(Context.POWER_SERVICE);
			PowerManager.WakeLock lock = pm.newWakeLock(level, "B4A:" + level);
			lock.acquire();
			return lock;
		}

		@SuppressWarnings("deprecation")
		public void KeepAlive(BA ba, boolean brightScreen) {
			ReleaseKeepAlive();
			keepAlive = acquire(ba, brightScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK);
		}

		public void PartialLock(BA ba) {
			ReleasePartialLock();
			partialLock = acquire(ba, PowerManager.PARTIAL_WAKE_LOCK);
		}

		public void ReleaseKeepAlive() {
			if (keepAlive != null && keepAlive.isHeld())
				keepAlive.release();
		}

		public void ReleasePartialLock() {
			if (partialLock != null && partialLock.isHeld())
				partialLock.release();
		}
	}
}
