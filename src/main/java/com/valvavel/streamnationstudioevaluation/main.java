/*
 * Runs a full-screen camera activity on the B4A runtime that streams snapshot frames to a web
 * server, relays them over a Bluetooth serial link in crew mode, and lets the user change camera
 * settings and overlay images through menus, buttons and key codes. The Android lifecycle methods
 * at the top drive processBA and activityBA, which dispatch events by lowercased name to the
 * static underscore methods below, such as activity_create, camera1_previewtaken or
 * mnusettings_click. Static fields hold process-wide state that survives activity recreation,
 * while instance fields hold the current instance's views, reached through mostCurrent. On
 * creation _process_globals runs once per process, then _globals and _activity_create run, and
 * _activity_resume reopens the camera on every resume after _activity_pause released it. Streaming
 * is a timer loop: _tmrpicture_tick requests a frame, _camera1_previewtaken uploads or sends it,
 * and _camera1_finishedstream or an incoming packet re-arms the timer.
 */
package com.valvavel.streamnationstudioevaluation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * The instance that currently receives events. It is set in onCreate and onResume and cleared
	 * in onPause, so static handlers reach views through it and deferred work can tell whether its
	 * instance was replaced.
	 */
	static main mostCurrent;
	/**
	 * Set by WaitForLayout once the root layout has a nonzero width, and cleared in each onCreate
	 * so the polling runs again for the new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first instance finishes afterFirstLayout. It decides whether onCreate builds
	 * processBA, and it is passed to activity_create as the first-time flag.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the _process_globals methods run once per process, even
     * when the activity is recreated.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher created by the first onCreate. It is static so it outlives
	 * individual activity instances.
	 */
	public static BA processBA;
	/**
	 * Per-instance dispatcher bound to layout. It stays null until afterFirstLayout runs, and
	 * onResume uses that to tell a first create from a later resume.
	 */
	BA activityBA;
	ActivityWrapper _activity;
	/**
	 * Entries collected through addMenuItem and turned into options menu items in
	 * onCreateOptionsMenu.
	 */
	ArrayList<B4AMenuItem> menuItems;
	private static final boolean fullScreen = true;
	private static final boolean includeTitle = false;
    /**
     * Weak handle to an instance that paused without finishing. A later onCreate finishes it so
     * only one instance stays alive, and the weak reference lets it be collected in the meantime.
     */
    public static WeakReference<Activity> previousOne;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Only the first creation in a process builds processBA and sets the display scale; later
        // creations reuse them.
        if (isFirst) {
			// Built on the application context, so the dispatcher does not hold on to this
			// activity instance.
			processBA = new BA(this.getApplicationContext(), null, null, "com.valvavel.streamnationstudioevaluation", "main");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(this.getApplicationContext().getResources().getDisplayMetrics().density);
		}
        else if (previousOne != null) {
			// A previous instance that paused without finishing may still exist when a new one is
			// created; finishing it keeps a single live instance.
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
                Common.Log("Killing previous instance (main).");
				previous.finish();
			}
		}
        // requestFeature must run before setContentView below, or Android throws. The window is
        // made title-less and full screen.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mostCurrent = this;
        // Cleared until afterFirstLayout installs a weak reference to this instance's activityBA.
        processBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// The new layout has no size yet, so the rest of creation waits for WaitForLayout, which
		// is started as a 5 ms poll on the shared handler.
		BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	/**
	 * Polls every 5 ms until the root layout has been measured, then freezes its size and finishes
	 * creation. The afterFirstLayout check makes any extra queued run return at once.
	 */
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout params so the root keeps
			// exactly that size afterwards.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			// Continues creation on whichever instance mostCurrent names at the moment the poll
			// succeeds.
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Completes creation once sizes are known. It builds the per-instance dispatcher, runs process
	 * and activity globals, raises activity_create with the first-time flag, and raises
	 * activity_resume if this instance is still current. The order matters because _globals and
	 * _activity_create reach views through mostCurrent.activityBA, which must exist first.
	 */
	private void afterFirstLayout() {
        activityBA = new BA(this, layout, processBA, "com.valvavel.streamnationstudioevaluation", "main");
        // processBA keeps only a weak reference, so it never keeps a destroyed instance alive.
        processBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        initializeProcessGlobals();
        initializeGlobals();
        ViewWrapper.lastId = 0;
        Common.Log("** Activity (main) Create, isFirst = " + isFirst + " **");
        // Runs _activity_create. isFirst is true only for the first instance in the process, so
        // the one-time setup there happens once.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If onPause ran while activity_create was executing, mostCurrent is null or another
		// instance, and resume is skipped here; that instance's onResume posts its own resume.
		if (mostCurrent == null || this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        Common.Log("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Returning false when no items were added means no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			// Event names are lowercased with BA.cul to match handler names. For example, the item
			// added with event mnuConnect raises mnuconnect_click, which runs _mnuconnect_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}
    /**
     * Routes one menu click to its named handler, passing the item title as the sender.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
    	private final String eventName;
    	public B4AMenuItemsClickListener(String eventName) {
    		this.eventName = eventName;
    	}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
    }
	public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Cached results of subExists, looked up once per instance on the first key event; null means
     * not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// The handler's Boolean result decides consumption: null or true stops Android's default
		// handling, and false falls through to super. _activity_keypress returns true only for
		// KEYCODE_HOME, so Back still reaches super after the upload is stopped.
		if (onKeySubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res)
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Same lazy lookup and consumption rule as onKeyDown, applied to activity_keyup; when no
		// such handler exists, every key-up goes to super.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
		// Only stores the new intent so later getIntent calls see it; no event is raised.
		this.setIntent(intent);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null if the activity pauses before afterFirstLayout ran; in that case no
        // pause event is raised.
        if (_activity == null)
            return;
		Msgbox.dismiss(true);
        Common.Log("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // isFinishing is passed as UserClosed, telling _activity_pause whether the activity is
        // closing or only going to the background.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes pending ResumeMessage runs treat this instance as inactive.
        mostCurrent = null;
        // Only an instance kept alive in the background is remembered, so the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the static reference no matter which instance it points to.
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised directly, so it runs after onResume
        	// returns, and only if this instance is still current then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Deferred activity_resume raiser. It holds the activity weakly and compares it with
     * mostCurrent when it runs, so a resume queued for an instance that has since paused or been
     * replaced is dropped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            Common.Log("** Activity (main) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Forwards every activity result to processBA unchanged.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Raises the globals event, which runs _globals to build this instance's views and reset its
	 * fields.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

@Override
public void addMenuItem(B4AMenuItem item) {
	// Collects items in insertion order; the list is created on the first item.
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
/**
 * The static state below is process-wide and persists across activity recreation. _serial1 is the
 * Bluetooth serial link, and its events arrive at handlers prefixed Serial1.
 */
public static Serial _serial1 = null;
/**
 * _astreams frames traffic on the Bluetooth link, and _astreams1 frames the TCP socket accepted by
 * _server; both are set up with a length prefix.
 */
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _astreams = null;
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _astreams1 = null;
public static anywheresoftware.b4a.objects.SocketWrapper _socket1 = null;
public static anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _server = null;
public static String _url = "";
public static anywheresoftware.b4a.http.HttpClientWrapper _httpclient1 = null;
public static String _strimageposition = "";
public static String _strremoveposition = "";
/**
 * Server addresses and the unique key loaded from Config.txt by _globals. After _activity_resume,
 * _strlinktopluginphp ends in plugin.php or plugin1.php, depending on _blnoverlay.
 */
public static String _strlinktoindexphp = "";
public static String _strlinktopluginphp = "";
public static String _strindexphpuniquekey = "";
public static String _strlinktowebphp = "";
public static String _stremail = "";
/**
 * _tmrmode, _tmrpicture, _tmrzoomin and _tmrevaluation act as one-shot delays, because their tick
 * handlers disable them first.
 */
public static anywheresoftware.b4a.objects.Timer _tmrbluetooth = null;
public static anywheresoftware.b4a.objects.Timer _tmrmode = null;
public static anywheresoftware.b4a.objects.Timer _tmrpicture = null;
public static anywheresoftware.b4a.objects.Timer _tmrzoomin = null;
public static anywheresoftware.b4a.objects.Timer _tmrevaluation = null;
public static int _intwidth = 0;
public static int _intheight = 0;
/**
 * Bluetooth link state, set by _serial1_connected and cleared by _mnudisconnect_click.
 */
public static boolean _connected = false;
public static boolean _isservicerunning = false;
public static boolean _isstreaming = false;
public static boolean _iscrewmodeonn = false;
/**
 * First-run flag stored as entry 0 of Config.txt. When it is true, _activity_resume shows the
 * introductory messages and then saves false.
 */
public static boolean _blntos = false;
/**
 * When true, selects the plugin1.php and webview1.php endpoints; when false, plugin.php and
 * webview.php. It is held only in memory and starts false in each _globals run.
 */
public static boolean _blnoverlay = false;
/**
 * Last JPEG frame from the camera, kept so mnuSend can resend it. It starts as an empty array from
 * _process_globals.
 */
public static byte[] _currentjpeg = null;
/**
 * Packet type codes, set to 1, 2 and 3 in _process_globals. _addcommandtobytes puts one as the
 * first byte, and _astreams_newdata dispatches on it.
 */
public static byte _text_byte = 0;
public static byte _image_byte = 0;
public static byte _imageok_byte = 0;
/**
 * Set when the activation check reports expiry; _activity_resume then exits the app.
 */
public static boolean _cantopen = false;
/**
 * Address of the per-device activation file fetched by _tmrevaluation_tick.
 */
public static String _stractivationcheck = "";
public static String _strpreviewtostring = "";
public static String _strwritetext = "";
public static String _strreadtext = "";
public static String _strbltcrewname = "";
public static String _btmpposition = "";
public static int _btmpwidth = 0;
public static int _btmpheight = 0;
public static boolean _blnflashon = false;
public static boolean _blnfocusmode = false;
/**
 * Crew mode flag kept as the text of a boolean, "true" or "false", and compared against
 * String.valueOf(True) or String.valueOf(False).
 */
public static String _iscrewmodeon = "";
/**
 * Makes the web view zoom in _tmrzoomin_tick happen only once per _globals run.
 */
public static boolean _zoomed = false;
public static boolean _canread = false;
/**
 * The instance fields below belong to the current activity and are reached from static handlers
 * through mostCurrent.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.phone.Phone.PhoneId _p = null;
/**
 * Camera wrapper that also performs the server uploads; its events, prefixed Camera1, arrive at
 * the _camera1_ handlers.
 */
public xvs.ACL.ACL _camera1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblmode = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblrec = null;
public anywheresoftware.b4a.phone.Phone.PhoneWakeState _alive = null;
public anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _btmpimageloader = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _snsbmp = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnlive = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnwhitebalance = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btncolour = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnfocus = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnscene = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnimage = null;
public anywheresoftware.b4a.objects.WebViewWrapper _webview1 = null;
/**
 * Scratch list reused in several places: it holds Config.txt entries in _globals, _activity_resume
 * and _mnusettings_click, and the option list of the camera setting pickers.
 */
public anywheresoftware.b4a.objects.collections.List _list1 = null;
public com.valvavel.streamnationstudioevaluation.cameraview _cameraview = null;
/**
 * Handles activity_create. On the first instance only, it initializes the serial link, timers, TCP
 * server and HTTP client with their event prefixes. On every instance, it loads the layout, adds
 * the menu items and makes sure the fallback image exists.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
if (_firsttime) { 
// The prefix Serial1 routes the link's events to _serial1_connected.
_serial1.Initialize("Serial1");
// Intervals are in milliseconds: Bluetooth 200, mode label 5000, picture frames 200 and zoom 3000.
// The timers stay idle until a handler enables them.
_tmrbluetooth.Initialize(processBA,"TMRBluetooth",(long) (200));
_tmrmode.Initialize(processBA,"TMRMode",(long) (5000));
_tmrpicture.Initialize(processBA,"TMRPicture",(long) (200));
_tmrzoomin.Initialize(processBA,"TMRZoomIn",(long) (3000));
// Listens for TCP connections on port 10130; accepted sockets arrive at _server_newconnection.
_server.Initialize(processBA,(int) (10130),"Server");
// Responses for this client arrive at _http_responsesuccess and _http_responseerror.
_httpclient1.Initialize("http");
_server.Listen();
 };
// Loaded on every create, because each new instance needs its own views.
mostCurrent._activity.LoadLayout("Camera.bal",mostCurrent.activityBA);
// Each event name becomes a lowercased _click handler; for example, mnuSettings runs
// _mnusettings_click.
mostCurrent._activity.AddMenuItem("Connect","mnuConnect");
mostCurrent._activity.AddMenuItem("Disconnect","mnuDisconnect");
mostCurrent._activity.AddMenuItem("Send","mnuSend");
mostCurrent._activity.AddMenuItem("Mode","mnuCrewMode");
mostCurrent._activity.AddMenuItem("Settings","mnuSettings");
mostCurrent._activity.AddMenuItem("Antibanding","mnuAntibanding");
mostCurrent._activity.AddMenuItem("FPS","mnuFPS");
mostCurrent._activity.AddMenuItem("Quality","mnuQuality");
mostCurrent._activity.AddMenuItem("Flashlight","mnuFlashLight");
mostCurrent._activity.AddMenuItem("How-To...","mnuHowTo");
mostCurrent._activity.AddMenuItem("About","mnuAbout");
mostCurrent._activity.AddMenuItem("Credits","mnuCredits");
// Copies the bundled live.jpg to external storage only when Livestream.jpg is missing, so an
// existing file is never overwritten.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Livestream.jpg")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"live.jpg",anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Livestream.jpg");
 };
return "";
}
/**
 * Maps hardware and gamepad key codes to the same actions as the menus and buttons. Each code is
 * tested with its own if, and the returned Boolean tells onKeyDown whether to consume the key.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
boolean _result = false;
byte[] _data2 = null;
byte[] _data = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.objects.collections.List _devicelist = null;
int _answer = 0;
int _i = 0;
anywheresoftware.b4a.objects.collections.List _sourcelist = null;
int _choicesource = 0;
anywheresoftware.b4a.objects.collections.List _inputlist = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog.FileDialog _fd = null;
anywheresoftware.b4a.objects.collections.List _overlayimage = null;
int _overlaychoice = 0;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _is = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
byte[] _data3 = null;
anywheresoftware.b4a.objects.collections.List _btmpremove = null;
int _clearchoice = 0;
anywheresoftware.b4a.objects.collections.List _removechoice = null;
int _positionchoice = 0;
anywheresoftware.b4a.agraham.dialogs.InputDialog _input = null;
// Home stops the upload and returns true, so onKeyDown consumes the key.
if ((_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_HOME)) { 
mostCurrent._camera1.uploadStop(_strindexphpuniquekey,_strlinktopluginphp);
_result = anywheresoftware.b4a.keywords.Common.True;
 }else {
// Back stops the upload but leaves _result false, so the default Back handling still runs
// afterwards.
if ((_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK)) { 
mostCurrent._camera1.uploadStop(_strindexphpuniquekey,_strlinktopluginphp);
 };
 // The gamepad L1 button (102) toggles the flashlight
if (_keycode==102) { 
if (_blnflashon==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._camera1.FlashOn();
_blnflashon = anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._camera1.FlashOff();
_blnflashon = anywheresoftware.b4a.keywords.Common.False;
 };
 };
// Asks the crew partner for recording permission with a text packet, sent only while linked and
// with the stream initialized.
if (_keycode==103) { 
if (_connected==anywheresoftware.b4a.keywords.Common.True) { 
if (_astreams.IsInitialized()) { 
_strwritetext = "Permission: Record";
_data = _strwritetext.getBytes("UTF8");
// Packet layout is type byte 1 followed by the UTF-8 text, so the 18-byte message becomes a
// 19-byte packet.
_data2 = _addcommandtobytes(_text_byte,_data,_data.length);
_astreams.Write(_data2);
anywheresoftware.b4a.keywords.Common.Log("Sending: Permission Record");
}else {
// Returning false hands the key to default handling when the stream is not initialized.
return anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("You are not connected to your crew."+anywheresoftware.b4a.keywords.Common.CRLF+"Select 'Start' to assign one.","Connection",mostCurrent.activityBA);
 };
 };
// Lets the user pick a paired Bluetooth device and connects to it.
if (_keycode==108) { 
_map1 = _serial1.GetPairedDevices();
_devicelist = new anywheresoftware.b4a.objects.collections.List();
_devicelist.Initialize();
{
final double step80 = 1;
// The loop runs indices 0 through size minus 1, and does nothing for an empty map, because the
// limit is then -1.
final double limit80 = _map1.getSize()-1;
for (_i = 0 ; (step80 > 0 && _i <= limit80) || (step80 < 0 && _i >= limit80); _i+= step80) {
_devicelist.Add(_map1.GetKeyAt((int) (_i)));
 }
};
// InputList returns the picked index or DialogResponse.CANCEL.
_answer = anywheresoftware.b4a.keywords.Common.InputList(_devicelist,"Choose Crew.",(int) (-1),mostCurrent.activityBA);
if (_answer!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
// _devicelist was filled in map key order, so index _answer names the same device in both
// collections; the map value for that name is what Connect receives.
_strbltcrewname = String.valueOf(_map1.GetKeyAt(_answer));
_serial1.Connect(processBA,String.valueOf(_map1.Get(_devicelist.Get(_answer))));
 };
 };
// Focus mode picker. Each choice sets the camera, shows the mode label and starts _tmrmode, which
// hides the label again after 5000 ms.
if (_keycode==99) { 
_sourcelist = new anywheresoftware.b4a.objects.collections.List();
_sourcelist.Initialize();
_sourcelist.Add((Object)("Infinity Mode"));
_sourcelist.Add((Object)("Macro Mode"));
_sourcelist.Add((Object)("Fixed Mode"));
_choicesource = anywheresoftware.b4a.keywords.Common.InputList(_sourcelist,"Select Focus Mode.",(int) (-1),mostCurrent.activityBA);
if (_choicesource==0) { 
mostCurrent._camera1.setFocusMode("INFINITY");
mostCurrent._lblmode.setText("Focus Mode: Infinity");
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tmrmode.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (_choicesource==1) { 
mostCurrent._camera1.setFocusMode("MACRO");
mostCurrent._lblmode.setText("Focus Mode: Macro");
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tmrmode.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (_choicesource==2) { 
mostCurrent._camera1.setFocusMode("FIXED");
mostCurrent._lblmode.setText("Focus Mode: Fixed");
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tmrmode.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 };
// Scene mode picker on the same pattern; list indices 0 to 6 map to the scene strings below in
// order.
if (_keycode==100) { 
_sourcelist = new anywheresoftware.b4a.objects.collections.List();
_sourcelist.Initialize();
_sourcelist.Add((Object)("Auto"));
_sourcelist.Add((Object)("Action"));
_sourcelist.Add((Object)("Beach"));
_sourcelist.Add((Object)("Landscape"));
_sourcelist.Add((Object)("Night"));
_sourcelist.Add((Object)("Portait"));
_sourcelist.Add((Object)("Snow"));
_choicesource = anywheresoftware.b4a.keywords.Common.InputList(_sourcelist,"Select Scene Mode.",(int) (-1),mostCurrent.activityBA);
if (_choicesource==0) { 
mostCurrent._camera1.setSceneMode("AUTO");
mostCurrent._lblmode.setText("Scene Mode: Auto");
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tmrmode.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (_choicesource==1) { 
mostCurrent._camera1.setSceneMode("ACTION");
mostCurrent._lblmode.setText("Scene Mode: Action");
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tmrmode.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (_choicesource==2) { 
mostCurrent._camera1.setSceneMode("BEACH");
mostCurrent._lblmode.setText("Scene Mode: Beach");
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tmrmode.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (_choicesource==3) { 
mostCurrent._camera1.setSceneMode("LANDSCAPE");
mostCurrent._lblmode.setText("Scene Mode: Landscape");
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tmrmode.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (_choicesource==4) { 
mostCurrent._camera1.setSceneMode("NIGHT");
mostCurrent._lblmode.setText("Scene Mode: Night");
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tmrmode.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (_choicesource==5) { 
mostCurrent._camera1.setSceneMode("PORTRAIT");
mostCurrent._lblmode.setText("Scene Mode: Portrait");
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tmrmode.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (_choicesource==6) { 
mostCurrent._camera1.setSceneMode("SNOW");
mostCurrent._lblmode.setText("Scene Mode: Snow");
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tmrmode.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 };
// Colour effect picker on the same pattern, for indices 0 to 4.
if (_keycode==23) { 
_sourcelist = new anywheresoftware.b4a.objects.collections.List();
_sourcelist.Initialize();
_sourcelist.Add((Object)("None"));
_sourcelist.Add((Object)("Mono"));
_sourcelist.Add((Object)("Negative"));
_sourcelist.Add((Object)("Solarize"));
_sourcelist.Add((Object)("Sepia"));
_choicesource = anywheresoftware.b4a.keywords.Common.InputList(_sourcelist,"Select Colour Effect.",(int) (-1),mostCurrent.activityBA);
if (_choicesource==0) { 
mostCurrent._camera1.setColourEffect("NONE");
mostCurrent._lblmode.setText("Colour Effect: None");
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tmrmode.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (_choicesource==1) { 
mostCurrent._camera1.setColourEffect("MONO");
mostCurrent._lblmode.setText("Colour Effect: Mono");
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tmrmode.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (_choicesource==2) { 
mostCurrent._camera1.setColourEffect("NEGATIVE");
mostCurrent._lblmode.setText("Colour Effect: Negative");
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tmrmode.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (_choicesource==3) { 
mostCurrent._camera1.setColourEffect("SOLARIZE");
mostCurrent._lblmode.setText("Colour Effect: Solarize");
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tmrmode.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (_choicesource==4) { 
mostCurrent._camera1.setColourEffect("SEPIA");
mostCurrent._lblmode.setText("Colour Effect: Sepia");
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tmrmode.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 };
// Overlay image management. Add picks a file from the root of external storage, reads it fully
// into memory and uploads it for the chosen position; the other answer opens the clear options.
if (_keycode==21) { 
_inputlist = new anywheresoftware.b4a.objects.collections.List();
_inputlist.Initialize();
_inputlist.Add((Object)("Add"));
_inputlist.Add((Object)("Remove"));
if (anywheresoftware.b4a.keywords.Common.InputList(_inputlist,"Select option.",(int) (-1),mostCurrent.activityBA)==0) { 
_fd = new anywheresoftware.b4a.agraham.dialogs.InputDialog.FileDialog();
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_btmpposition = ".png";
_fd.setFastScroll(anywheresoftware.b4a.keywords.Common.True);
_fd.setFilePath(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal());
// Any result other than the positive button ends the handler with false.
if (_fd.Show("Select a file.","Proceed","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
_overlayimage = new anywheresoftware.b4a.objects.collections.List();
_overlayimage.Initialize();
_overlayimage.Add((Object)("Top-Left"));
_overlayimage.Add((Object)("Top"));
_overlayimage.Add((Object)("Top-Right"));
_overlayimage.Add((Object)("Right"));
_overlayimage.Add((Object)("Center"));
_overlayimage.Add((Object)("Bottom-Right"));
_overlayimage.Add((Object)("Bottom"));
_overlayimage.Add((Object)("Bottom-Left"));
_overlayimage.Add((Object)("Left"));
// Position names sent to the server are the list entries in lowercase without hyphens; for
// example, Top-Left becomes topleft.
_overlaychoice = anywheresoftware.b4a.keywords.Common.InputList(_overlayimage,"Select position.",(int) (-1),mostCurrent.activityBA);
if (_overlaychoice==0) { 
_strimageposition = "topleft";
_is = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_fd.getChosenName());
// The byte array stream starts at 1024 bytes and grows as Copy2 writes the whole file into it.
_out.InitializeToBytesArray((int) (1024));
anywheresoftware.b4a.keywords.Common.File.Copy2(_is.getObject(),_out.getObject());
_data3 = _out.ToBytesArray();
// Uploads the image bytes together with the unique key, the plugin link, the position name and the
// value 100.
mostCurrent._camera1.uploadCopyMerge(_strindexphpuniquekey,_data3,_strlinktopluginphp,_strimageposition,BA.NumberToString(100));
anywheresoftware.b4a.keywords.Common.Log("finished");
 };
if (_overlaychoice==1) { 
_strimageposition = "top";
_is = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_fd.getChosenName());
_out.InitializeToBytesArray((int) (1024));
anywheresoftware.b4a.keywords.Common.File.Copy2(_is.getObject(),_out.getObject());
_data3 = _out.ToBytesArray();
mostCurrent._camera1.uploadCopyMerge(_strindexphpuniquekey,_data3,_strlinktopluginphp,_strimageposition,BA.NumberToString(100));
anywheresoftware.b4a.keywords.Common.Log("finished");
 };
if (_overlaychoice==2) { 
_strimageposition = "topright";
_is = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_fd.getChosenName());
_out.InitializeToBytesArray((int) (1024));
anywheresoftware.b4a.keywords.Common.File.Copy2(_is.getObject(),_out.getObject());
_data3 = _out.ToBytesArray();
mostCurrent._camera1.uploadCopyMerge(_strindexphpuniquekey,_data3,_strlinktopluginphp,_strimageposition,BA.NumberToString(100));
anywheresoftware.b4a.keywords.Common.Log("finished");
 };
if (_overlaychoice==3) { 
_strimageposition = "right";
_is = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_fd.getChosenName());
_out.InitializeToBytesArray((int) (1024));
anywheresoftware.b4a.keywords.Common.File.Copy2(_is.getObject(),_out.getObject());
_data3 = _out.ToBytesArray();
mostCurrent._camera1.uploadCopyMerge(_strindexphpuniquekey,_data3,_strlinktopluginphp,_strimageposition,BA.NumberToString(100));
anywheresoftware.b4a.keywords.Common.Log("finished");
 };
if (_overlaychoice==4) { 
_strimageposition = "center";
_is = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_fd.getChosenName());
_out.InitializeToBytesArray((int) (1024));
anywheresoftware.b4a.keywords.Common.File.Copy2(_is.getObject(),_out.getObject());
_data3 = _out.ToBytesArray();
mostCurrent._camera1.uploadCopyMerge(_strindexphpuniquekey,_data3,_strlinktopluginphp,_strimageposition,BA.NumberToString(100));
anywheresoftware.b4a.keywords.Common.Log("finished");
 };
if (_overlaychoice==5) { 
_strimageposition = "bottomright";
_is = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_fd.getChosenName());
_out.InitializeToBytesArray((int) (1024));
anywheresoftware.b4a.keywords.Common.File.Copy2(_is.getObject(),_out.getObject());
_data3 = _out.ToBytesArray();
mostCurrent._camera1.uploadCopyMerge(_strindexphpuniquekey,_data3,_strlinktopluginphp,_strimageposition,BA.NumberToString(100));
anywheresoftware.b4a.keywords.Common.Log("finished");
 };
if (_overlaychoice==6) { 
_strimageposition = "bottom";
_is = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_fd.getChosenName());
_out.InitializeToBytesArray((int) (1024));
anywheresoftware.b4a.keywords.Common.File.Copy2(_is.getObject(),_out.getObject());
_data3 = _out.ToBytesArray();
mostCurrent._camera1.uploadCopyMerge(_strindexphpuniquekey,_data3,_strlinktopluginphp,_strimageposition,BA.NumberToString(100));
anywheresoftware.b4a.keywords.Common.Log("finished");
 };
if (_overlaychoice==7) { 
_strimageposition = "bottomleft";
_is = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_fd.getChosenName());
_out.InitializeToBytesArray((int) (1024));
anywheresoftware.b4a.keywords.Common.File.Copy2(_is.getObject(),_out.getObject());
_data3 = _out.ToBytesArray();
mostCurrent._camera1.uploadCopyMerge(_strindexphpuniquekey,_data3,_strlinktopluginphp,_strimageposition,BA.NumberToString(100));
anywheresoftware.b4a.keywords.Common.Log("finished");
 };
if (_overlaychoice==8) { 
_strimageposition = "left";
_is = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),_fd.getChosenName());
_out.InitializeToBytesArray((int) (1024));
anywheresoftware.b4a.keywords.Common.File.Copy2(_is.getObject(),_out.getObject());
_data3 = _out.ToBytesArray();
mostCurrent._camera1.uploadCopyMerge(_strindexphpuniquekey,_data3,_strlinktopluginphp,_strimageposition,BA.NumberToString(100));
anywheresoftware.b4a.keywords.Common.Log("finished");
 };
 }else {
_btmpremove = new anywheresoftware.b4a.objects.collections.List();
_btmpremove.Initialize();
_btmpremove.Add((Object)("Clear at position"));
_btmpremove.Add((Object)("Clear all"));
// Clear at position sends one position name to uploadClear; Clear all calls uploadClearAll with
// the key and plugin link.
_clearchoice = anywheresoftware.b4a.keywords.Common.InputList(_btmpremove,"Select option.",(int) (-1),mostCurrent.activityBA);
if (_clearchoice==0) { 
_removechoice = new anywheresoftware.b4a.objects.collections.List();
_removechoice.Initialize();
_removechoice.Add((Object)("Top-Left"));
_removechoice.Add((Object)("Top"));
_removechoice.Add((Object)("Top-Right"));
_removechoice.Add((Object)("Right"));
_removechoice.Add((Object)("Center"));
_removechoice.Add((Object)("Bottom-Right"));
_removechoice.Add((Object)("Bottom"));
_removechoice.Add((Object)("Bottom-Left"));
_removechoice.Add((Object)("Left"));
_positionchoice = anywheresoftware.b4a.keywords.Common.InputList(_removechoice,"Select option.",(int) (-1),mostCurrent.activityBA);
if (_positionchoice==0) { 
_strremoveposition = "topleft";
mostCurrent._camera1.uploadClear(_strindexphpuniquekey,_strlinktopluginphp,_strremoveposition);
 };
if (_positionchoice==1) { 
_strremoveposition = "top";
mostCurrent._camera1.uploadClear(_strindexphpuniquekey,_strlinktopluginphp,_strremoveposition);
 };
if (_positionchoice==2) { 
_strremoveposition = "topright";
mostCurrent._camera1.uploadClear(_strindexphpuniquekey,_strlinktopluginphp,_strremoveposition);
 };
if (_positionchoice==3) { 
_strremoveposition = "right";
mostCurrent._camera1.uploadClear(_strindexphpuniquekey,_strlinktopluginphp,_strremoveposition);
 };
if (_positionchoice==4) { 
_strremoveposition = "center";
mostCurrent._camera1.uploadClear(_strindexphpuniquekey,_strlinktopluginphp,_strremoveposition);
 };
if (_positionchoice==5) { 
_strremoveposition = "bottomright";
mostCurrent._camera1.uploadClear(_strindexphpuniquekey,_strlinktopluginphp,_strremoveposition);
 };
if (_positionchoice==6) { 
_strremoveposition = "bottom";
mostCurrent._camera1.uploadClear(_strindexphpuniquekey,_strlinktopluginphp,_strremoveposition);
 };
if (_positionchoice==7) { 
_strremoveposition = "bottomleft";
mostCurrent._camera1.uploadClear(_strindexphpuniquekey,_strlinktopluginphp,_strremoveposition);
 };
if (_positionchoice==8) { 
_strremoveposition = "left";
mostCurrent._camera1.uploadClear(_strindexphpuniquekey,_strlinktopluginphp,_strremoveposition);
 };
 };
if (_clearchoice==1) { 
mostCurrent._camera1.uploadClearAll(_strindexphpuniquekey,_strlinktopluginphp);
 };
 };
 };
// Frame rate picker offering 15 or 30, shared with _mnufps_click.
if (_keycode==22) { 
_sourcelist = new anywheresoftware.b4a.objects.collections.List();
_sourcelist.Initialize();
_sourcelist.Add((Object)("15"));
_sourcelist.Add((Object)("30"));
_choicesource = anywheresoftware.b4a.keywords.Common.InputList(_sourcelist,"Set the frames per second.",(int) (-1),mostCurrent.activityBA);
if (_choicesource==0) { 
mostCurrent._camera1.setPreviewFrameRate((int) (Double.parseDouble("15")));
mostCurrent._lblmode.setText("FPS: 15");
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tmrmode.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (_choicesource==1) { 
mostCurrent._camera1.setPreviewFrameRate((int) (Double.parseDouble("30")));
mostCurrent._lblmode.setText("FPS: 30");
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tmrmode.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 };
// Quality entry. The text must parse as a number greater than 0 and below 101, so 100 is accepted
// and 101 is rejected with a message; non-numeric text makes Double.parseDouble throw.
if (_keycode==19) { 
_input = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_input.setHint("100");
_input.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(196,(int) (255),(int) (140),(int) (0)));
// Show returns the button pressed, and both sides are compared as text through NumberToString.
if (!(BA.NumberToString(_input.Show("Specify your quality"+anywheresoftware.b4a.keywords.Common.CRLF+"Must be a number between 0 and 100","Quality","Set","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)))).equals(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE))) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
// A value such as 55.7 passes the check, and the int cast sends 55.
if ((Double.parseDouble(_input.getInput())>0 && Double.parseDouble(_input.getInput())<101)) { 
mostCurrent._camera1.setQuality((int) (Double.parseDouble(_input.getInput())));
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Picture quality has been set to: "+_input.getInput(),anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("You haven't specified a number between 0 and 100.","Quality",mostCurrent.activityBA);
 };
 };
// Exposure compensation picker for steps -2 to 2; list index i sets step i minus 2.
if (_keycode==20) { 
_sourcelist = new anywheresoftware.b4a.objects.collections.List();
_sourcelist.Initialize();
_sourcelist.Add((Object)("-2"));
_sourcelist.Add((Object)("-1"));
_sourcelist.Add((Object)("0"));
_sourcelist.Add((Object)("1"));
_sourcelist.Add((Object)("2"));
_choicesource = anywheresoftware.b4a.keywords.Common.InputList(_sourcelist,"Set Exposure Compensation.",(int) (-1),mostCurrent.activityBA);
if (_choicesource==0) { 
mostCurrent._camera1.setExposureCompensation((int) (-2));
mostCurrent._lblmode.setText("Exposure: -2");
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tmrmode.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (_choicesource==1) { 
mostCurrent._camera1.setExposureCompensation((int) (-1));
mostCurrent._lblmode.setText("Exposure: -1");
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tmrmode.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (_choicesource==2) { 
mostCurrent._camera1.setExposureCompensation((int) (0));
mostCurrent._lblmode.setText("Exposure: 0");
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tmrmode.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (_choicesource==3) { 
mostCurrent._camera1.setExposureCompensation((int) (1));
mostCurrent._lblmode.setText("Exposure: 1");
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tmrmode.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (_choicesource==4) { 
mostCurrent._camera1.setExposureCompensation((int) (2));
mostCurrent._lblmode.setText("Exposure: 2");
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tmrmode.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 };
 };
return _result;
}
/**
 * Releases everything on every pause, not only when the user closes: the camera, both streams, the
 * Bluetooth link, the socket and the wake locks. _activity_resume reopens the camera and the
 * locks, but not the Bluetooth link or the sockets.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._camera1.StopPreview();
mostCurrent._camera1.Release();
_astreams.Close();
_astreams1.Close();
_serial1.Disconnect();
_socket1.Close();
mostCurrent._alive.ReleaseKeepAlive();
mostCurrent._alive.ReleasePartialLock();
return "";
}
/**
 * Runs on every resume. It exits if the trial expired, checks external storage, shows the
 * first-run messages once, lays out the views, points the web view and plugin link at the right
 * endpoint, and reopens the camera and wake locks released in _activity_pause.
 */
public static String  _activity_resume() throws Exception{
if (_cantopen==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
// Config.txt and the overlay images live on external storage, so when it is not writable the app
// shows a message and exits.
if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Please disable USB Storing and unmount your device","Example Software",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ExitApplication();
 }else {
mostCurrent._list1 = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._list1.Initialize();
// Config.txt is read fresh so the first-run flag can be written back at index 0 without losing the
// other entries.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Config.txt")) { 
mostCurrent._list1 = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Config.txt");
 };
// After the messages, false is saved at index 0, so they appear only once.
if (_blntos==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Example Software "+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Thank you for trying and downloading StreamNation Studio Evaluation Version"+anywheresoftware.b4a.keywords.Common.CRLF+"Please rate the app and give some feedback on the Android Market to make a chance of winning the Full Version!"+anywheresoftware.b4a.keywords.Common.CRLF+"You can run the app 30 more times.","Evaluation",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.Msgbox("Example Software "+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"By downloading, using and opening this app ('StreamNation Studio Evaluation'), you agree to the Example Software Terms of Service of July 17th 2011 in the following URL."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"www.vendor.example/streamNation/tos.php","Terms of Service",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.Msgbox("Example Software "+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"If this is the first-time use, you will have to setup some stuff on the server side."+anywheresoftware.b4a.keywords.Common.CRLF+"Please, on your desktop, navigate to the following URL:"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"www.vendor.example/streamNation/tos.php"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"and agree with the TOS if you agree with them."+anywheresoftware.b4a.keywords.Common.CRLF+"When agreed, a download will start in a .zip file containing some files."+anywheresoftware.b4a.keywords.Common.CRLF+"Unzip the file and extract all content RESPECTIVELY!"+anywheresoftware.b4a.keywords.Common.CRLF+"In the .zip file you will find 2 readme files, one for the app and one for the server."+anywheresoftware.b4a.keywords.Common.CRLF+"Execute the instructions carefully and you are ready to stream!","Instructions",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.Msgbox("Example Software "+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"StreamNation Studio by default comes with an image for the purpose of advertising that is displayed when the live stream is inactive. This image is to not be changed, removed, or tampered with in any way.","Advertissement",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.Msgbox("Example Software "+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"You can find the previous documentation and more information in the menu under 'How-To'. Use the Menu Button for more options."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"If you have have any questions, suggestions, improvements, ... feel free to contact us at:"+anywheresoftware.b4a.keywords.Common.CRLF+"support@vendor.example"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Good luck and happy streaming!"+anywheresoftware.b4a.keywords.Common.CRLF+"The Example Software Team.","Example Software",mostCurrent.activityBA);
mostCurrent._list1.Set((int) (0),(Object)(anywheresoftware.b4a.keywords.Common.False));
_blntos = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Config.txt",mostCurrent._list1);
 };
// ResizeViews is run by name through CallSub and places every view by screen percentage.
anywheresoftware.b4a.keywords.Common.CallSub(mostCurrent.activityBA,(Object)(""),"ResizeViews");
mostCurrent._webview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
if (_blnoverlay==anywheresoftware.b4a.keywords.Common.False) { 
// Strips any plugin file name to get the directory, then appends the web page for the current
// overlay setting; with overlay on, dir/plugin1.php gives dir/webview1.php.
_strlinktowebphp = _strlinktopluginphp.replace("plugin.php","").replace("plugin1.php","")+"webview.php";
 }else {
_strlinktowebphp = _strlinktopluginphp.replace("plugin.php","").replace("plugin1.php","")+"webview1.php";
 };
mostCurrent._webview1.LoadUrl(_strlinktowebphp);
if (_blnoverlay==anywheresoftware.b4a.keywords.Common.False) { 
_strlinktopluginphp = _strlinktopluginphp.replace("plugin.php","").replace("plugin1.php","")+"plugin.php";
 }else {
_strlinktopluginphp = _strlinktopluginphp.replace("plugin.php","").replace("plugin1.php","")+"plugin1.php";
 };
// The camera is reopened on each resume because _activity_pause released it; its events then
// arrive at _camera1_ready and the other _camera1_ handlers.
mostCurrent._camera1.Initialize(mostCurrent.activityBA,mostCurrent._panel1.getObject(),"Camera1");
// Keeps the screen on and holds a partial wake lock until _activity_pause releases them.
mostCurrent._alive.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._alive.PartialLock(processBA);
 };
return "";
}
// Prefixes the payload with a one-byte command code.
public static byte[]  _addcommandtobytes(byte _command,byte[] _data,int _length) throws Exception{
// Allocates _length plus one bytes. For command 2 and data {10, 20, 30} with length 3, the result
// is {2, 10, 20, 30}. _length must not exceed the data array length.
byte[] _data2 = null;
_data2 = new byte[(int) (_length+1)];
_data2[(int) (0)] = _command;
mostCurrent._bc.ArrayCopy(_data,(int) (0),_data2,(int) (1),_length);
return _data2;
}
/**
 * Shows the last exception message as a long toast whenever the Bluetooth stream reports an error.
 */
public static String  _astreams_error() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Dispatches each Bluetooth packet on its first byte. switchObjectToInt returns the position of
 * the match among the text, image and imageok codes, so code 1 gives case 0, code 2 gives case 1
 * and code 3 gives case 2; any other first byte matches no case. Empty buffers are ignored.
 */
public static String  _astreams_newdata(byte[] _buffer) throws Exception{
byte[] _data = null;
if (_buffer == null || _buffer.length < 1) { 
return "";
 };
switch (BA.switchObjectToInt(_buffer[0],_text_byte,_image_byte,_imageok_byte)) {
case 0: {
// Shows the text after the type byte; for example, the packet {1, 104, 105} shows hi.
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (1),_buffer.length-1,"UTF8"),"",mostCurrent.activityBA);
 break; }
case 1: {
// Strips the type byte and uploads the JPEG received from the crew partner with the unique key.
_data = new byte[(int) (_buffer.length-1)];
mostCurrent._bc.ArrayCopy(_buffer,(int) (1),_data,(int) (0),_buffer.length-1);
anywheresoftware.b4a.keywords.Common.Log("Array copied");
mostCurrent._camera1.uploadFrame(_strindexphpuniquekey,_data,_strlinktopluginphp);
 break; }
case 2: {
// The partner has reported that its upload finished, so the picture timer is re-armed for the next
// frame.
_tmrpicture.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 break; }
}
;
return "";
}
/**
 * Same error toast as _astreams_error, for the TCP stream.
 */
public static String  _astreams1_error() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Shows and logs each message from the TCP client as UTF-8 text. AsyncStreams strips the length
 * prefix, so each buffer is one whole message.
 */
public static String  _astreams1_newdata(byte[] _buffer) throws Exception{
String _receiveddata = "";
_receiveddata = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_receiveddata,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Log(_receiveddata);
return "";
}
/**
 * Builds a picker from the camera's supported colour effects. The list's text form, such as
 * "[none, mono]", loses its brackets and is split on ", " into none and mono. The second loop
 * applies the uppercased entry only when the returned index equals a list position, so a result
 * outside the list, such as DialogResponse.CANCEL, changes nothing.
 */
public static String  _btncolour_click() throws Exception{
int _choice = 0;
String _colour = "";
String[] _split = null;
String _seperator = "";
int _i = 0;
int _d = 0;
_split = new String[(int) (0)];
java.util.Arrays.fill(_split,"");
mostCurrent._list1 = new anywheresoftware.b4a.objects.collections.List();
_colour = String.valueOf(mostCurrent._camera1.getSupportedColourEffect());
_colour = _colour.substring((int) (1),_colour.length()-1);
_seperator = ", ";
_split = anywheresoftware.b4a.keywords.Common.Regex.Split(_seperator,_colour);
mostCurrent._list1.Initialize();
{
final double step7 = 1;
final double limit7 = _split.length-1;
for (_i = 0 ; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i+= step7) {
mostCurrent._list1.Add((Object)(_split[(int) (_i)]));
 }
};
_choice = anywheresoftware.b4a.keywords.Common.InputList(mostCurrent._list1,"Select Color Effect.",(int) (-1),mostCurrent.activityBA);
{
final double step12 = 1;
final double limit12 = _split.length-1;
for (_d = 0 ; (step12 > 0 && _d <= limit12) || (step12 < 0 && _d >= limit12); _d+= step12) {
if (_choice==_d) { 
_colour = String.valueOf(mostCurrent._list1.Get((int) (_d)));
mostCurrent._camera1.setColourEffect(_colour.toUpperCase());
 };
 }
};
return "";
}
/**
 * Same picker pattern as _btncolour_click, applied to the supported focus modes.
 */
public static String  _btnfocus_click() throws Exception{
int _choice = 0;
String _focus = "";
String[] _split = null;
String _seperator = "";
int _i = 0;
int _d = 0;
_split = new String[(int) (0)];
java.util.Arrays.fill(_split,"");
mostCurrent._list1 = new anywheresoftware.b4a.objects.collections.List();
_focus = String.valueOf(mostCurrent._camera1.getSupportedFocusMode());
_focus = _focus.substring((int) (1),_focus.length()-1);
_seperator = ", ";
_split = anywheresoftware.b4a.keywords.Common.Regex.Split(_seperator,_focus);
mostCurrent._list1.Initialize();
{
final double step7 = 1;
final double limit7 = _split.length-1;
for (_i = 0 ; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i+= step7) {
mostCurrent._list1.Add((Object)(_split[(int) (_i)]));
 }
};
_choice = anywheresoftware.b4a.keywords.Common.InputList(mostCurrent._list1,"Select Focus mode.",(int) (-1),mostCurrent.activityBA);
{
final double step12 = 1;
final double limit12 = _split.length-1;
for (_d = 0 ; (step12 > 0 && _d <= limit12) || (step12 < 0 && _d >= limit12); _d+= step12) {
if (_choice==_d) { 
_focus = String.valueOf(mostCurrent._list1.Get((int) (_d)));
mostCurrent._camera1.setFocusMode(_focus.toUpperCase());
 };
 }
};
return "";
}
/**
 * Overlay management behind the on-screen button; it works only when overlay images are enabled in
 * Settings. Unlike key 21, it browses the app's default external folder and reports each result
 * with a toast.
 */
public static String  _btnimage_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _removelist = null;
int _result = 0;
anywheresoftware.b4a.agraham.dialogs.InputDialog.FileDialog _fd = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
int _result2 = 0;
anywheresoftware.b4a.objects.collections.List _overlayimage = null;
int _overlaychoice = 0;
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _is = null;
byte[] _data = null;
anywheresoftware.b4a.objects.collections.List _btmpremove = null;
int _clearchoice = 0;
anywheresoftware.b4a.objects.collections.List _removechoice = null;
int _positionchoice = 0;
if (_blnoverlay==anywheresoftware.b4a.keywords.Common.True) { 
_removelist = new anywheresoftware.b4a.objects.collections.List();
_removelist.Initialize();
_removelist.Add((Object)("Add"));
_removelist.Add((Object)("Remove"));
_result = anywheresoftware.b4a.keywords.Common.InputList(_removelist,"Select option.",(int) (-1),mostCurrent.activityBA);
if (_result==0) { 
_fd = new anywheresoftware.b4a.agraham.dialogs.InputDialog.FileDialog();
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_btmpposition = ".png";
_fd.setFastScroll(anywheresoftware.b4a.keywords.Common.True);
_fd.setFilePath(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal());
_result2 = _fd.Show("Select a file.","Proceed","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
// Any result other than the positive button shows a cancel toast and skips the upload.
if (_result2==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_overlayimage = new anywheresoftware.b4a.objects.collections.List();
_overlayimage.Initialize();
_overlayimage.Add((Object)("Top-Left"));
_overlayimage.Add((Object)("Top"));
_overlayimage.Add((Object)("Top-Right"));
_overlayimage.Add((Object)("Right"));
_overlayimage.Add((Object)("Center"));
_overlayimage.Add((Object)("Bottom-Right"));
_overlayimage.Add((Object)("Bottom"));
_overlayimage.Add((Object)("Bottom-Left"));
_overlayimage.Add((Object)("Left"));
_overlaychoice = anywheresoftware.b4a.keywords.Common.InputList(_overlayimage,"Select position.",(int) (-1),mostCurrent.activityBA);
if (_overlaychoice==0) { 
_strimageposition = "topleft";
_is = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_fd.getChosenName());
_out.InitializeToBytesArray((int) (1024));
anywheresoftware.b4a.keywords.Common.File.Copy2(_is.getObject(),_out.getObject());
_data = _out.ToBytesArray();
mostCurrent._camera1.uploadCopyMerge(_strindexphpuniquekey,_data,_strlinktopluginphp,_strimageposition,BA.NumberToString(100));
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Image has been succesfully added!",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Log("finished");
 };
if (_overlaychoice==1) { 
_strimageposition = "top";
_is = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_fd.getChosenName());
_out.InitializeToBytesArray((int) (1024));
anywheresoftware.b4a.keywords.Common.File.Copy2(_is.getObject(),_out.getObject());
_data = _out.ToBytesArray();
mostCurrent._camera1.uploadCopyMerge(_strindexphpuniquekey,_data,_strlinktopluginphp,_strimageposition,BA.NumberToString(100));
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Image has been succesfully added!",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Log("finished");
 };
if (_overlaychoice==2) { 
_strimageposition = "topright";
_is = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_fd.getChosenName());
_out.InitializeToBytesArray((int) (1024));
anywheresoftware.b4a.keywords.Common.File.Copy2(_is.getObject(),_out.getObject());
_data = _out.ToBytesArray();
mostCurrent._camera1.uploadCopyMerge(_strindexphpuniquekey,_data,_strlinktopluginphp,_strimageposition,BA.NumberToString(100));
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Image has been succesfully added!",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Log("finished");
 };
if (_overlaychoice==3) { 
_strimageposition = "right";
_is = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_fd.getChosenName());
_out.InitializeToBytesArray((int) (1024));
anywheresoftware.b4a.keywords.Common.File.Copy2(_is.getObject(),_out.getObject());
_data = _out.ToBytesArray();
mostCurrent._camera1.uploadCopyMerge(_strindexphpuniquekey,_data,_strlinktopluginphp,_strimageposition,BA.NumberToString(100));
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Image has been succesfully added!",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Log("finished");
 };
if (_overlaychoice==4) { 
_strimageposition = "center";
_is = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_fd.getChosenName());
_out.InitializeToBytesArray((int) (1024));
anywheresoftware.b4a.keywords.Common.File.Copy2(_is.getObject(),_out.getObject());
_data = _out.ToBytesArray();
mostCurrent._camera1.uploadCopyMerge(_strindexphpuniquekey,_data,_strlinktopluginphp,_strimageposition,BA.NumberToString(100));
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Image has been succesfully added!",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Log("finished");
 };
if (_overlaychoice==5) { 
_strimageposition = "bottomright";
_is = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_fd.getChosenName());
_out.InitializeToBytesArray((int) (1024));
anywheresoftware.b4a.keywords.Common.File.Copy2(_is.getObject(),_out.getObject());
_data = _out.ToBytesArray();
mostCurrent._camera1.uploadCopyMerge(_strindexphpuniquekey,_data,_strlinktopluginphp,_strimageposition,BA.NumberToString(100));
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Image has been succesfully added!",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Log("finished");
 };
if (_overlaychoice==6) { 
_strimageposition = "bottom";
_is = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_fd.getChosenName());
_out.InitializeToBytesArray((int) (1024));
anywheresoftware.b4a.keywords.Common.File.Copy2(_is.getObject(),_out.getObject());
_data = _out.ToBytesArray();
mostCurrent._camera1.uploadCopyMerge(_strindexphpuniquekey,_data,_strlinktopluginphp,_strimageposition,BA.NumberToString(100));
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Image has been succesfully added!",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Log("finished");
 };
if (_overlaychoice==7) { 
_strimageposition = "bottomleft";
_is = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_fd.getChosenName());
_out.InitializeToBytesArray((int) (1024));
anywheresoftware.b4a.keywords.Common.File.Copy2(_is.getObject(),_out.getObject());
_data = _out.ToBytesArray();
mostCurrent._camera1.uploadCopyMerge(_strindexphpuniquekey,_data,_strlinktopluginphp,_strimageposition,BA.NumberToString(100));
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Image has been succesfully added!",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Log("finished");
 };
if (_overlaychoice==8) { 
_strimageposition = "left";
_is = anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_fd.getChosenName());
_out.InitializeToBytesArray((int) (1024));
anywheresoftware.b4a.keywords.Common.File.Copy2(_is.getObject(),_out.getObject());
_data = _out.ToBytesArray();
mostCurrent._camera1.uploadCopyMerge(_strindexphpuniquekey,_data,_strlinktopluginphp,_strimageposition,BA.NumberToString(100));
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Image has been succesfully added!",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Log("finished");
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Image overlay canceled",anywheresoftware.b4a.keywords.Common.True);
 };
 };
// Tested separately from the add branch; result 1 is Remove, which leads to the clear options.
if (_result==1) { 
_btmpremove = new anywheresoftware.b4a.objects.collections.List();
_btmpremove.Initialize();
_btmpremove.Add((Object)("Clear at position"));
_btmpremove.Add((Object)("Clear all"));
_clearchoice = anywheresoftware.b4a.keywords.Common.InputList(_btmpremove,"Select option.",(int) (-1),mostCurrent.activityBA);
if (_clearchoice==0) { 
_removechoice = new anywheresoftware.b4a.objects.collections.List();
_removechoice.Initialize();
_removechoice.Add((Object)("Top-Left"));
_removechoice.Add((Object)("Top"));
_removechoice.Add((Object)("Top-Right"));
_removechoice.Add((Object)("Right"));
_removechoice.Add((Object)("Center"));
_removechoice.Add((Object)("Bottom-Right"));
_removechoice.Add((Object)("Bottom"));
_removechoice.Add((Object)("Bottom-Left"));
_removechoice.Add((Object)("Left"));
_positionchoice = anywheresoftware.b4a.keywords.Common.InputList(_removechoice,"Select option.",(int) (-1),mostCurrent.activityBA);
if (_positionchoice==0) { 
_strremoveposition = "topleft";
mostCurrent._camera1.uploadClear(_strindexphpuniquekey,_strlinktopluginphp,_strremoveposition);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Image has been succesfully removed!",anywheresoftware.b4a.keywords.Common.False);
 };
if (_positionchoice==1) { 
_strremoveposition = "top";
mostCurrent._camera1.uploadClear(_strindexphpuniquekey,_strlinktopluginphp,_strremoveposition);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Image has been succesfully removed!",anywheresoftware.b4a.keywords.Common.False);
 };
if (_positionchoice==2) { 
_strremoveposition = "topright";
mostCurrent._camera1.uploadClear(_strindexphpuniquekey,_strlinktopluginphp,_strremoveposition);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Image has been succesfully removed!",anywheresoftware.b4a.keywords.Common.False);
 };
if (_positionchoice==3) { 
_strremoveposition = "right";
mostCurrent._camera1.uploadClear(_strindexphpuniquekey,_strlinktopluginphp,_strremoveposition);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Image has been succesfully removed!",anywheresoftware.b4a.keywords.Common.False);
 };
if (_positionchoice==4) { 
_strremoveposition = "center";
mostCurrent._camera1.uploadClear(_strindexphpuniquekey,_strlinktopluginphp,_strremoveposition);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Image has been succesfully removed!",anywheresoftware.b4a.keywords.Common.False);
 };
if (_positionchoice==5) { 
_strremoveposition = "bottomright";
mostCurrent._camera1.uploadClear(_strindexphpuniquekey,_strlinktopluginphp,_strremoveposition);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Image has been succesfully removed!",anywheresoftware.b4a.keywords.Common.False);
 };
if (_positionchoice==6) { 
_strremoveposition = "bottom";
mostCurrent._camera1.uploadClear(_strindexphpuniquekey,_strlinktopluginphp,_strremoveposition);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Image has been succesfully removed!",anywheresoftware.b4a.keywords.Common.False);
 };
if (_positionchoice==7) { 
_strremoveposition = "bottomleft";
mostCurrent._camera1.uploadClear(_strindexphpuniquekey,_strlinktopluginphp,_strremoveposition);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Image has been succesfully removed!",anywheresoftware.b4a.keywords.Common.False);
 };
if (_positionchoice==8) { 
_strremoveposition = "left";
mostCurrent._camera1.uploadClear(_strindexphpuniquekey,_strlinktopluginphp,_strremoveposition);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Image has been succesfully removed!",anywheresoftware.b4a.keywords.Common.False);
 };
 };
if (_clearchoice==1) { 
mostCurrent._camera1.uploadClearAll(_strindexphpuniquekey,_strlinktopluginphp);
anywheresoftware.b4a.keywords.Common.ToastMessageShow("All images have been succesfully removed!",anywheresoftware.b4a.keywords.Common.False);
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Overlay Images is not enabled."+anywheresoftware.b4a.keywords.Common.CRLF+"Please enable it under Settings.",anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Toggles streaming, using the button tag as state: offline starts streaming and any other tag
 * stops it. Starting shows the web view and REC label, arms the picture timer that drives the
 * frame loop, and arms _tmrzoomin to zoom the web view after 3000 ms. Stopping disables the
 * picture timer, tells the server to stop and hides both views.
 */
public static String  _btnlive_click() throws Exception{
if (mostCurrent._btnlive.getTag().equals((Object)("offline"))) { 
if (_blnoverlay==anywheresoftware.b4a.keywords.Common.False) { 
// Derives the web page address from the plugin directory, as in _activity_resume.
_strlinktowebphp = _strlinktopluginphp.replace("plugin.php","").replace("plugin1.php","")+"webview.php";
 }else {
_strlinktowebphp = _strlinktopluginphp.replace("plugin.php","").replace("plugin1.php","")+"webview1.php";
 };
mostCurrent._webview1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblrec.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lblrec.setText("REC.");
_isstreaming = anywheresoftware.b4a.keywords.Common.True;
// Starts the frame loop: _tmrpicture_tick fires after 200 ms and requests a frame.
_tmrpicture.setEnabled(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.Log("B4A Log: In Preview Mode");
mostCurrent._btnlive.setText("Stop!");
mostCurrent._btnlive.setTag((Object)("online"));
_tmrzoomin.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._lblrec.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblrec.setText("");
_isstreaming = anywheresoftware.b4a.keywords.Common.False;
_tmrpicture.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._camera1.uploadStop(_strindexphpuniquekey,_strlinktopluginphp);
anywheresoftware.b4a.keywords.Common.Log("B4A Log: In Preview Mode");
mostCurrent._btnlive.setText("Go Live!");
mostCurrent._btnlive.setTag((Object)("offline"));
mostCurrent._webview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Same picker pattern as _btncolour_click, applied to the supported scene modes.
 */
public static String  _btnscene_click() throws Exception{
int _choice = 0;
String _scene = "";
String[] _split = null;
String _seperator = "";
int _i = 0;
int _d = 0;
_split = new String[(int) (0)];
java.util.Arrays.fill(_split,"");
mostCurrent._list1 = new anywheresoftware.b4a.objects.collections.List();
_scene = String.valueOf(mostCurrent._camera1.getSupportedSceneMode());
_scene = _scene.substring((int) (1),_scene.length()-1);
_seperator = ", ";
_split = anywheresoftware.b4a.keywords.Common.Regex.Split(_seperator,_scene);
mostCurrent._list1.Initialize();
{
final double step7 = 1;
final double limit7 = _split.length-1;
for (_i = 0 ; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i+= step7) {
mostCurrent._list1.Add((Object)(_split[(int) (_i)]));
 }
};
_choice = anywheresoftware.b4a.keywords.Common.InputList(mostCurrent._list1,"Select Scene mode.",(int) (-1),mostCurrent.activityBA);
{
final double step12 = 1;
final double limit12 = _split.length-1;
for (_d = 0 ; (step12 > 0 && _d <= limit12) || (step12 < 0 && _d >= limit12); _d+= step12) {
if (_choice==_d) { 
_scene = String.valueOf(mostCurrent._list1.Get((int) (_d)));
mostCurrent._camera1.setSceneMode(_scene.toUpperCase());
 };
 }
};
return "";
}
/**
 * Same picker pattern as _btncolour_click, applied to the supported white balance values.
 */
public static String  _btnwhitebalance_click() throws Exception{
int _choice = 0;
String _whitebalance = "";
String[] _split = null;
String _seperator = "";
int _i = 0;
int _d = 0;
_split = new String[(int) (0)];
java.util.Arrays.fill(_split,"");
mostCurrent._list1 = new anywheresoftware.b4a.objects.collections.List();
_whitebalance = String.valueOf(mostCurrent._camera1.getSupportedWhiteBalance());
_whitebalance = _whitebalance.substring((int) (1),_whitebalance.length()-1);
_seperator = ", ";
_split = anywheresoftware.b4a.keywords.Common.Regex.Split(_seperator,_whitebalance);
mostCurrent._list1.Initialize();
{
final double step7 = 1;
final double limit7 = _split.length-1;
for (_i = 0 ; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i+= step7) {
mostCurrent._list1.Add((Object)(_split[(int) (_i)]));
 }
};
_choice = anywheresoftware.b4a.keywords.Common.InputList(mostCurrent._list1,"Select White Balance.",(int) (-1),mostCurrent.activityBA);
{
final double step12 = 1;
final double limit12 = _split.length-1;
for (_d = 0 ; (step12 > 0 && _d <= limit12) || (step12 < 0 && _d >= limit12); _d+= step12) {
if (_choice==_d) { 
_whitebalance = String.valueOf(mostCurrent._list1.Get((int) (_d)));
mostCurrent._camera1.setWhiteBalance(_whitebalance.toUpperCase());
 };
 }
};
return "";
}
/**
 * Raised when an upload completes. In solo mode the picture timer is re-armed, giving one frame
 * per upload plus 200 ms. In crew mode with a live link it sends an imageok packet carrying
 * StreamFinished; without a link it re-arms the timer locally.
 */
public static String  _camera1_finishedstream(String _filepath) throws Exception{
byte[] _data = null;
anywheresoftware.b4a.keywords.Common.Log("Stream Finished");
// _iscrewmodeon holds text, so it is compared with "false".
if (_iscrewmodeon.equals(String.valueOf(anywheresoftware.b4a.keywords.Common.False))) { 
anywheresoftware.b4a.keywords.Common.Log("CrewModeOn = false");
_tmrpicture.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else{
if (_connected==anywheresoftware.b4a.keywords.Common.True) { 
if (_astreams.IsInitialized()) { 
_data = "StreamFinished".getBytes("UTF8");
// Type byte 3 plus the 14-byte text StreamFinished gives a 15-byte packet.
_astreams.Write(_addcommandtobytes(_imageok_byte,_data,_data.length));
anywheresoftware.b4a.keywords.Common.Log("Sending: StreamFinished");
 };
 }else{
_tmrpicture.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
/**
 * Receives each captured JPEG and keeps it in _currentjpeg. In crew mode it sends the frame as an
 * image packet over Bluetooth, or warns when unlinked; in solo mode it uploads the frame directly.
 */
public static String  _camera1_previewtaken(byte[] _jpeg) throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Preview Taken");
_currentjpeg = _jpeg;
if (_iscrewmodeon.equals(String.valueOf(anywheresoftware.b4a.keywords.Common.True))) { 
if (_connected==anywheresoftware.b4a.keywords.Common.True) { 
if (_astreams.IsInitialized()) { 
// The packet is type byte 2 followed by the whole JPEG, so a 50000-byte frame becomes 50001 bytes.
_astreams.Write(_addcommandtobytes(_image_byte,_currentjpeg,_currentjpeg.length));
anywheresoftware.b4a.keywords.Common.Log("Sending: Image ");
 };
 }else{
anywheresoftware.b4a.keywords.Common.Msgbox("You are not connected to your crew."+anywheresoftware.b4a.keywords.Common.CRLF+"Select 'Start' to assign one.","Connection",mostCurrent.activityBA);
 };
 }else{
mostCurrent._camera1.uploadFrame(_strindexphpuniquekey,_currentjpeg,_strlinktopluginphp);
 };
return "";
}
/**
 * Starts the preview only when the camera opened; on failure a toast is shown, and no preview runs
 * to feed the frame loop.
 */
public static String  _camera1_ready(boolean _success) throws Exception{
if (_success) { 
mostCurrent._camera1.StartPreview();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Cannot open camera.",anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
	/**
	 * Runs _process_globals for this class, cameraview and webserver once per process. The flag is
	 * set before the calls, so a failing run is not retried, and checked exceptions are rethrown
	 * as RuntimeException.
	 */
	public static void initializeProcessGlobals() {
		if (processGlobalsRun == false) {
			processGlobalsRun = true;
			try {
				main._process_globals();
				cameraview._process_globals();
				webserver._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}
/**
 * Handles the globals event for each new instance. It starts the trial check, creates the camera
 * wrapper and views, resets the per-instance flags, and loads Config.txt or writes a default one.
 * It runs before _activity_create, so the objects it creates already exist when the layout is
 * loaded.
 */
public static String  _globals() throws Exception{
// The progress dialog stays up until _http_responsesuccess hides it.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,"Trial Activated"+anywheresoftware.b4a.keywords.Common.CRLF+"Connecting with webserver for authentication");
mostCurrent._p = new anywheresoftware.b4a.phone.Phone.PhoneId();
_cantopen = anywheresoftware.b4a.keywords.Common.False;
_cantopen = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._camera1 = new xvs.ACL.ACL();
_stractivationcheck = "";
// Address of a text file named after the device id, fetched later by _tmrevaluation_tick.
_stractivationcheck = "http://www.vendor.example/streamNation/phpScripts/"+anywheresoftware.b4a.phone.Phone.PhoneId.GetDeviceId()+".txt";
// Passes the device id and the value 30 to the camera wrapper's AppTrial call.
mostCurrent._camera1.AppTrial("YOUR_TRIAL_KEY","http://www.vendor.example/streamNation/phpScripts/trialCheck.php",anywheresoftware.b4a.phone.Phone.PhoneId.GetDeviceId(),BA.NumberToString(30));
// The activation request is delayed 6000 ms by a one-shot timer.
_tmrevaluation.Initialize(processBA,"tmrEvaluation",(long) (6000));
_tmrevaluation.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (anywheresoftware.b4a.keywords.Common.File.getExternalWritable()) { 
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._lblmode = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblmode.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblmode.setText("");
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblrec = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblrec.Initialize(mostCurrent.activityBA,"");
mostCurrent._lblrec.setText("");
mostCurrent._lblrec.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._alive = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
mostCurrent._bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
mostCurrent._btmpimageloader = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_strpreviewtostring = "";
_strwritetext = "";
_strreadtext = "";
_strbltcrewname = "";
_btmpposition = "";
_btmpwidth = 0;
_btmpheight = 0;
_blnflashon = anywheresoftware.b4a.keywords.Common.False;
_blnfocusmode = anywheresoftware.b4a.keywords.Common.False;
_blnflashon = anywheresoftware.b4a.keywords.Common.False;
_blnfocusmode = anywheresoftware.b4a.keywords.Common.False;
_isservicerunning = anywheresoftware.b4a.keywords.Common.False;
_isstreaming = anywheresoftware.b4a.keywords.Common.False;
_iscrewmodeon = String.valueOf(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._snsbmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Icon shown in the Settings input dialogs.
mostCurrent._snsbmp.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"SNSIcon.png");
mostCurrent._btnlive = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnwhitebalance = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btncolour = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnfocus = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnscene = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnimage = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnlive.Initialize(mostCurrent.activityBA,"");
mostCurrent._btnwhitebalance.Initialize(mostCurrent.activityBA,"");
mostCurrent._btncolour.Initialize(mostCurrent.activityBA,"");
mostCurrent._btnfocus.Initialize(mostCurrent.activityBA,"");
mostCurrent._btnscene.Initialize(mostCurrent.activityBA,"");
mostCurrent._btnimage.Initialize(mostCurrent.activityBA,"");
mostCurrent._webview1 = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._webview1.Initialize(mostCurrent.activityBA,"");
mostCurrent._webview1.setJavaScriptEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._webview1.setZoomEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._webview1.setVisible(anywheresoftware.b4a.keywords.Common.False);
_zoomed = anywheresoftware.b4a.keywords.Common.False;
_canread = anywheresoftware.b4a.keywords.Common.False;
_zoomed = anywheresoftware.b4a.keywords.Common.False;
// Defaults to true so a missing Config.txt counts as a first run; the file branch below overrides
// it with entry 0.
_blntos = anywheresoftware.b4a.keywords.Common.True;
_blnoverlay = anywheresoftware.b4a.keywords.Common.False;
// Config.txt holds five entries by index: 0 the first-run flag, 1 email, 2 index page link, 3
// unique key, 4 plugin link or directory. Only this branch copies them into the static strings.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Config.txt")) { 
mostCurrent._list1 = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._list1 = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Config.txt");
_blntos = BA.ObjectToBoolean(mostCurrent._list1.Get((int) (0)));
_stremail = String.valueOf(mostCurrent._list1.Get((int) (1)));
_strlinktoindexphp = String.valueOf(mostCurrent._list1.Get((int) (2)));
_strindexphpuniquekey = String.valueOf(mostCurrent._list1.Get((int) (3)));
_strlinktopluginphp = String.valueOf(mostCurrent._list1.Get((int) (4)));
 }else {
// Writes a default file with the first-run flag set to true, so the introductory messages appear
// on the next resume.
mostCurrent._list1 = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._list1.Initialize();
mostCurrent._list1.Clear();
mostCurrent._list1.Add((Object)(anywheresoftware.b4a.keywords.Common.True));
mostCurrent._list1.Add((Object)("gmail.com"));
mostCurrent._list1.Add((Object)("http://www.example.com/index.php"));
mostCurrent._list1.Add((Object)("StreamNationStudio"));
mostCurrent._list1.Add((Object)("http://www.example.com/plugin.php"));
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Config.txt",mostCurrent._list1);
 };
 }else {
// Without writable external storage, Config.txt cannot be kept, so the app shows a message and
// exits.
anywheresoftware.b4a.keywords.Common.Msgbox("Please disable USB Storing and unmount your device","Example Software",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}
/**
 * Only task 1, the activation request from _tmrevaluation_tick, is handled; a failure shows the
 * reason and exits, so the app does not run without the check.
 */
public static String  _http_responseerror(anywheresoftware.b4a.http.HttpClientWrapper.HttpResponeWrapper _response,String _reason,int _statuscode,int _taskid) throws Exception{
switch (_taskid) {
case 1: {
anywheresoftware.b4a.keywords.Common.Msgbox(_reason,"An error occured."+anywheresoftware.b4a.keywords.Common.CRLF+"Check your internet connection or try again later.",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ExitApplication();
 break; }
}
;
return "";
}
/**
 * Hides the activation progress dialog, then for task 1 reads the body as UTF-8. The exact text
 * Expired sets _cantopen and exits; any other text is shown as the number of runs left.
 */
public static String  _http_responsesuccess(anywheresoftware.b4a.http.HttpClientWrapper.HttpResponeWrapper _response,int _taskid) throws Exception{
String _content = "";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
switch (_taskid) {
case 1: {
_content = _response.GetString("UTF8");
if (_content.equals("Expired")) { 
_cantopen = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.Msgbox("The evaluation version of StreamNation Studio has expired."+anywheresoftware.b4a.keywords.Common.CRLF+"You can buy the full version or take the chance of winning the full version by rating the app and giving it a small review!","Evaluation",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.ExitApplication();
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("You can run the app "+_content+" more times.","Evaluation",mostCurrent.activityBA);
 };
 break; }
}
;
return "";
}
/**
 * Shows three informational message boxes in sequence.
 */
public static String  _mnuabout_click() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox("Full Version: V1.00"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"StreamNation Studio is copyrighted by Example Software."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"With StreamNation Studio, you can live stream snapshots to your own website. Add amazing effects to it, overlay up to 9 images in the livestream and the best is that you can do this from anywhere in the world with an internet connection."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Contact us if you have any questions, improvements, suggestions or found bugs regarding this product at:"+anywheresoftware.b4a.keywords.Common.CRLF+"support@vendor.example","About",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.Msgbox("Example Software "+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"By downloading, using and opening this app ('StreamNation Studio Evaluation'), you agree to the Example Software Terms of Service of July 17th 2011 in the following URL."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"http://www.vendor.example/streamNation/tos.php","Example Software Terms of Service",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.Msgbox("Example Software "+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"StreamNation Studio by default comes with an image for the purpose of advertising that is displayed when the live stream is inactive. This image is to not be changed, removed, or tampered with in any way.","Advertissement",mostCurrent.activityBA);
return "";
}
/**
 * Same picker pattern as _btncolour_click, applied to the supported antibanding values.
 */
public static String  _mnuantibanding_click() throws Exception{
int _choice = 0;
String _antibanding = "";
String[] _split = null;
String _seperator = "";
int _i = 0;
int _d = 0;
_split = new String[(int) (0)];
java.util.Arrays.fill(_split,"");
mostCurrent._list1 = new anywheresoftware.b4a.objects.collections.List();
_antibanding = String.valueOf(mostCurrent._camera1.getSupportedAntibanding());
_antibanding = _antibanding.substring((int) (1),_antibanding.length()-1);
_seperator = ", ";
_split = anywheresoftware.b4a.keywords.Common.Regex.Split(_seperator,_antibanding);
mostCurrent._list1.Initialize();
{
final double step7 = 1;
final double limit7 = _split.length-1;
for (_i = 0 ; (step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7); _i+= step7) {
mostCurrent._list1.Add((Object)(_split[(int) (_i)]));
 }
};
_choice = anywheresoftware.b4a.keywords.Common.InputList(mostCurrent._list1,"Select Antibanding.",(int) (-1),mostCurrent.activityBA);
{
final double step12 = 1;
final double limit12 = _split.length-1;
for (_d = 0 ; (step12 > 0 && _d <= limit12) || (step12 < 0 && _d >= limit12); _d+= step12) {
if (_choice==_d) { 
_antibanding = String.valueOf(mostCurrent._list1.Get((int) (_d)));
mostCurrent._camera1.setAntibanding(_antibanding.toUpperCase());
 };
 }
};
return "";
}
/**
 * Works only in crew mode: it lists paired devices and connects to the chosen one, and when
 * unlinked it first shows a warning. Outside crew mode it shows a warning and runs the crew mode
 * picker by name.
 */
public static String  _mnuconnect_click() throws Exception{
int _choice = 0;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.objects.collections.List _devicelist = null;
if (_iscrewmodeon.equals(String.valueOf(anywheresoftware.b4a.keywords.Common.True))) { 
if (_connected==anywheresoftware.b4a.keywords.Common.True) { 
_map1 = _serial1.GetPairedDevices();
_devicelist = new anywheresoftware.b4a.objects.collections.List();
_devicelist.Initialize();
{
final double step6 = 1;
final double limit6 = _map1.getSize()-1;
for (_i = 0 ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i+= step6) {
_devicelist.Add(_map1.GetKeyAt((int) (_i)));
 }
};
_choice = anywheresoftware.b4a.keywords.Common.InputList(_devicelist,"Choose device",(int) (-1),mostCurrent.activityBA);
if (_choice!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
_strbltcrewname = String.valueOf(_map1.GetKeyAt(_choice));
_serial1.Connect(processBA,String.valueOf(_map1.Get(_devicelist.Get(_choice))));
 };
 }else{
anywheresoftware.b4a.keywords.Common.Msgbox("You are not connected to your crew."+anywheresoftware.b4a.keywords.Common.CRLF+"Please assign one.","Bluetooth Connection",mostCurrent.activityBA);
_map1 = _serial1.GetPairedDevices();
_devicelist = new anywheresoftware.b4a.objects.collections.List();
_devicelist.Initialize();
{
final double step27 = 1;
final double limit27 = _map1.getSize()-1;
for (_i = 0 ; (step27 > 0 && _i <= limit27) || (step27 < 0 && _i >= limit27); _i+= step27) {
_devicelist.Add(_map1.GetKeyAt((int) (_i)));
 }
};
_choice = anywheresoftware.b4a.keywords.Common.InputList(_devicelist,"Choose Crew.",(int) (-1),mostCurrent.activityBA);
if (_choice!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
_strbltcrewname = String.valueOf(_map1.GetKeyAt(_choice));
_serial1.Connect(processBA,String.valueOf(_map1.Get(_devicelist.Get(_choice))));
 };
 };
 }else{
anywheresoftware.b4a.keywords.Common.Msgbox("You are not in 'Crew Mode'."+anywheresoftware.b4a.keywords.Common.CRLF+"Please select 'Crew Mode' from the list.","Connect",mostCurrent.activityBA);
// CallSub runs _mnucrewmode_click so the user can switch mode at once.
anywheresoftware.b4a.keywords.Common.CallSub(mostCurrent.activityBA,(Object)(""),"mnuCrewMode_Click");
 };
return "";
}
public static String  _mnucredits_click() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox("Programming:"+anywheresoftware.b4a.keywords.Common.CRLF+"Alex Morgan"+anywheresoftware.b4a.keywords.Common.CRLF+"www.vendor.example"+anywheresoftware.b4a.keywords.Common.CRLF+"support@vendor.example"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Web Coding:"+anywheresoftware.b4a.keywords.Common.CRLF+"Sam Carter"+anywheresoftware.b4a.keywords.Common.CRLF+"Webworks Studio Inc."+anywheresoftware.b4a.keywords.Common.CRLF+"support@vendor.example"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Logo Design and Artist:"+anywheresoftware.b4a.keywords.Common.CRLF+"Chris Jordan"+anywheresoftware.b4a.keywords.Common.CRLF+"www.artist.example","Credits",mostCurrent.activityBA);
return "";
}
/**
 * Switches between solo and crew mode. Crew mode needs Bluetooth: when it is off, the system
 * Bluetooth settings screen is opened; when it is on, the serial object starts listening so a
 * partner can connect, which raises _serial1_connected.
 */
public static String  _mnucrewmode_click() throws Exception{
int _choice = 0;
anywheresoftware.b4a.objects.collections.List _modelist = null;
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
_modelist = new anywheresoftware.b4a.objects.collections.List();
_modelist.Initialize();
_modelist.Add((Object)("Solo Mode (Default)"));
_modelist.Add((Object)("Crew Mode"));
_choice = anywheresoftware.b4a.keywords.Common.InputList(_modelist,"Select option.",(int) (-1),mostCurrent.activityBA);
if (_choice==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Solo mode is active.",anywheresoftware.b4a.keywords.Common.False);
_iscrewmodeon = String.valueOf(anywheresoftware.b4a.keywords.Common.False);
 };
if (_choice==1) { 
// The mode is set to true before the Bluetooth check, so crew mode is on even when the settings
// screen is opened.
_iscrewmodeon = String.valueOf(anywheresoftware.b4a.keywords.Common.True);
if (_serial1.IsEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Please enable Bluetooth.","",mostCurrent.activityBA);
_intent = new anywheresoftware.b4a.objects.IntentWrapper();
_intent.Initialize("android.settings.BLUETOOTH_SETTINGS","");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,_intent.getObject());
 }else{
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Crew mode is active."+anywheresoftware.b4a.keywords.Common.CRLF+"Device is listening for incoming connections.",anywheresoftware.b4a.keywords.Common.True);
_serial1.Listen(processBA);
 };
 };
return "";
}
/**
 * Closes the serial link and clears _connected, so the send paths show the not-connected message
 * afterwards.
 */
public static String  _mnudisconnect_click() throws Exception{
_serial1.Disconnect();
_connected = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Toggles the flash and keeps _blnflashon in step with it; key 102 in _activity_keypress shares
 * the same flag.
 */
public static String  _mnuflashlight_click() throws Exception{
if (_blnflashon==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._camera1.FlashOn();
_blnflashon = anywheresoftware.b4a.keywords.Common.True;
 }else {
mostCurrent._camera1.FlashOff();
_blnflashon = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
/**
 * Frame rate picker shared with key 22, offering 15 or 30 frames per second.
 */
public static String  _mnufps_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _sourcelist = null;
int _choicesource = 0;
_sourcelist = new anywheresoftware.b4a.objects.collections.List();
_sourcelist.Initialize();
_sourcelist.Add((Object)("15"));
_sourcelist.Add((Object)("30"));
_choicesource = anywheresoftware.b4a.keywords.Common.InputList(_sourcelist,"Set the frames per second.",(int) (-1),mostCurrent.activityBA);
if (_choicesource==0) { 
mostCurrent._camera1.setPreviewFrameRate((int) (Double.parseDouble("15")));
mostCurrent._lblmode.setText("FPS: 15");
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tmrmode.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
if (_choicesource==1) { 
mostCurrent._camera1.setPreviewFrameRate((int) (Double.parseDouble("30")));
mostCurrent._lblmode.setText("FPS: 30");
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.True);
_tmrmode.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Shows six help message boxes in order.
 */
public static String  _mnuhowto_click() throws Exception{
anywheresoftware.b4a.keywords.Common.Msgbox("Example Software "+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"If this is the first-time use, you will have to setup some stuff on the server side."+anywheresoftware.b4a.keywords.Common.CRLF+"Please, on your desktop, navigate to the following URL:"+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"www.vendor.example/streamNation/tos.php 'case sensitive'."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"and agree with the TOS if you agree with them."+anywheresoftware.b4a.keywords.Common.CRLF+"When agreed, a download will start in a .zip file containing some files."+anywheresoftware.b4a.keywords.Common.CRLF+"Unzip the file and extract all content RESPECTIVELY!"+anywheresoftware.b4a.keywords.Common.CRLF+"In the .zip file you will find 2 readme files, one for the app and one for the server."+anywheresoftware.b4a.keywords.Common.CRLF+"Execute the instructions carefully and you are ready to stream!","Instructions",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.Msgbox("Example Software "+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"You can add your own images (.jpg) to the livestream by putting them into the following folder of your SD Card: "+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Android/data/com.valvavel.streamnationstudio/files/","Add images",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.Msgbox("Example Software "+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"'Email' under 'Settings', is used for verification and discount offers of Example Software. Tell us if you don't want to receive them.","Email",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.Msgbox("Example Software "+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"'Website Plugin' under 'Settings', should always contain a full link to the plugin.php file.","Website Plugin",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.Msgbox("Example Software "+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"'Unique PHP ID' under 'Settings', is a selfmade, custom ID you make yourself. This is used so other people won't be able to interrupt your livestream. It would be smart to change your ID several times.","Unique PHP ID",mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.Msgbox("Example Software "+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"StreamNation Studio by default comes with an image for the purpose of advertising that is displayed when the live stream is inactive. This image is to not be changed, removed, or tampered with in any way.","Advertissement",mostCurrent.activityBA);
return "";
}
/**
 * Same quality entry as key 19, applied only on the positive button; it returns the text false
 * when the dialog is not confirmed.
 */
public static String  _mnuquality_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _input = null;
_input = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_input.setHint("100");
_input.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(196,(int) (255),(int) (140),(int) (0)));
if ((BA.NumberToString(_input.Show("Specify your quality"+anywheresoftware.b4a.keywords.Common.CRLF+"Must be a number between 1 and 100 with 100 being the best.","Quality","Set","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)))).equals(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE))) { 
if ((Double.parseDouble(_input.getInput())>0 && Double.parseDouble(_input.getInput())<101)) { 
mostCurrent._camera1.setQuality((int) (Double.parseDouble(_input.getInput())));
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Picture quality has been set to: "+_input.getInput(),anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("You haven't specified a number between 0 and 100.","Quality",mostCurrent.activityBA);
 };
 }else {
return String.valueOf(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Resends the last camera frame as an image packet. Before any frame arrives _currentjpeg is
 * empty, and the packet is the single type byte 2.
 */
public static String  _mnusend_click() throws Exception{
if (_connected==anywheresoftware.b4a.keywords.Common.True) { 
if (_astreams.IsInitialized()) { 
_astreams.Write(_addcommandtobytes(_image_byte,_currentjpeg,_currentjpeg.length));
anywheresoftware.b4a.keywords.Common.Log("Sending: Image ");
 };
 }else{
anywheresoftware.b4a.keywords.Common.Msgbox("You are not connected to your crew."+anywheresoftware.b4a.keywords.Common.CRLF+"Select 'Connect' to assign one.","Connection",mostCurrent.activityBA);
 };
return "";
}
/**
 * Edits three settings: overlay on or off, the server directory and the unique key. The directory
 * and the key are saved to Config.txt at indices 4 and 3; the overlay choice changes only the
 * in-memory plugin link.
 */
public static String  _mnusettings_click() throws Exception{
int _choice = 0;
int _settingsoverlay = 0;
anywheresoftware.b4a.agraham.dialogs.InputDialog _input = null;
anywheresoftware.b4a.objects.collections.List _enabledisable = null;
anywheresoftware.b4a.objects.collections.List _settings = null;
// Reloads Config.txt so that saving one entry writes the others back unchanged.
mostCurrent._list1 = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._list1.Initialize();
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Config.txt")) { 
mostCurrent._list1 = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Config.txt");
 };
_enabledisable = new anywheresoftware.b4a.objects.collections.List();
_enabledisable.Initialize();
_enabledisable.Add((Object)("On"));
_enabledisable.Add((Object)("Off"));
_settings = new anywheresoftware.b4a.objects.collections.List();
_settings.Initialize();
_settings.Add((Object)("Overlay Images"));
_settings.Add((Object)("StreamNation Directory"));
_settings.Add((Object)("Unique PHP ID"));
_choice = anywheresoftware.b4a.keywords.Common.InputList(_settings,"Select option.",(int) (-1),mostCurrent.activityBA);
 // Overlay images
if (_choice==0) { 
_settingsoverlay = anywheresoftware.b4a.keywords.Common.InputList(_enabledisable,"Overlay images?",(int) (-1),mostCurrent.activityBA);
if (_settingsoverlay==0) { 
_blnoverlay = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Overlay images has been enabled!",anywheresoftware.b4a.keywords.Common.False);
// Swaps the plugin file name; with overlay on, dir/plugin.php becomes dir/plugin1.php.
_strlinktopluginphp = _strlinktopluginphp.replace("plugin.php","").replace("plugin1.php","")+"plugin1.php";
 };
if (_settingsoverlay==1) { 
_blnoverlay = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Overlay images has been disabled!",anywheresoftware.b4a.keywords.Common.False);
_strlinktopluginphp = _strlinktopluginphp.replace("plugin.php","").replace("plugin1.php","")+"plugin.php";
 };
 };
 // StreamNation directory
if (_choice==1) { 
_input = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_input.setHint("http://www.example.com/StreamNation/");
_input.setInput(_strlinktopluginphp.replace("plugin.php","").replace("plugin1.php",""));
_input.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(196,(int) (255),(int) (140),(int) (0)));
if (!(BA.NumberToString(_input.Show("Enter the full path to the directory where the StreamNation server files are located."+anywheresoftware.b4a.keywords.Common.CRLF+"Starts with 'http://' end with '/'","StreamNation Directory","Save","Cancel","",mostCurrent.activityBA,mostCurrent._snsbmp.getObject()))).equals(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE))) { 
return String.valueOf(anywheresoftware.b4a.keywords.Common.False);
 };
if (_blnoverlay==anywheresoftware.b4a.keywords.Common.False) { 
if (_input.getInput().endsWith("/") && _input.getInput().startsWith("http://")) { 
mostCurrent._list1.Set((int) (4),(Object)(_input.getInput()));
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Saved: "+_input.getInput(),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Config.txt",mostCurrent._list1);
_strlinktopluginphp = _input.getInput();
mostCurrent._webview1.LoadUrl(_strlinktowebphp);
_strlinktopluginphp = _strlinktopluginphp.replace("plugin.php","").replace("plugin1.php","")+"plugin.php";
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("An error occured."+anywheresoftware.b4a.keywords.Common.CRLF+"The link to the directory doesn't start with 'http://' or ends with a slash(/).",anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
// Same validation; with overlay on, the plugin link gets plugin1.php appended instead.
if (_input.getInput().endsWith("/") && _input.getInput().startsWith("http://")) { 
mostCurrent._list1.Set((int) (4),(Object)(_input.getInput()));
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Saved: "+_input.getInput(),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Config.txt",mostCurrent._list1);
_strlinktopluginphp = _input.getInput();
mostCurrent._webview1.LoadUrl(_strlinktowebphp);
_strlinktopluginphp = _strlinktopluginphp.replace("plugin.php","").replace("plugin1.php","")+"plugin1.php";
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("An error occured."+anywheresoftware.b4a.keywords.Common.CRLF+"The link to the directory doesn't start with 'http://' or ends with a slash(/).",anywheresoftware.b4a.keywords.Common.True);
 };
 };
 };
 // Unique PHP ID
if (_choice==2) { 
anywheresoftware.b4a.keywords.Common.Msgbox("This unique ID takes care that people won't interrupt your live streaming."+anywheresoftware.b4a.keywords.Common.CRLF+"This ID has to be equal as [UNIQUE_ID] in your index.php. (Case Sensitive!)"+anywheresoftware.b4a.keywords.Common.CRLF+"This is your own custom code"+anywheresoftware.b4a.keywords.Common.CRLF+"Do not give this to anyone!","Unique PHP ID",mostCurrent.activityBA);
_input = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_input.setHint("Give your Unique ID. Has to be the same on the php server.");
_input.setInput(_strindexphpuniquekey);
_input.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(196,(int) (255),(int) (140),(int) (0)));
if (!(BA.NumberToString(_input.Show("Give your own unique, custom ID code.","Unique PHP ID","Save","Cancel","",mostCurrent.activityBA,mostCurrent._snsbmp.getObject()))).equals(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE))) { 
return String.valueOf(anywheresoftware.b4a.keywords.Common.False);
 };
// The key is saved at index 3 and used by all later uploads and clears.
mostCurrent._list1.Set((int) (3),(Object)(_input.getInput()));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_input.getInput(),anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Config.txt",mostCurrent._list1);
_strindexphpuniquekey = _input.getInput();
 };
return "";
}
/**
 * Creates the process-wide objects and resets the static state; initializeProcessGlobals runs it
 * once per process. The timers and streams are only constructed here; _activity_create, _globals
 * and the connection handlers initialize them later.
 */
public static String  _process_globals() throws Exception{
_serial1 = new anywheresoftware.b4a.objects.Serial();
_astreams = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_astreams1 = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_socket1 = new anywheresoftware.b4a.objects.SocketWrapper();
_server = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
_url = "";
_httpclient1 = new anywheresoftware.b4a.http.HttpClientWrapper();
_strimageposition = "";
_strremoveposition = "";
_strlinktoindexphp = "";
_strlinktopluginphp = "";
_strindexphpuniquekey = "";
_strlinktowebphp = "";
_stremail = "";
_tmrbluetooth = new anywheresoftware.b4a.objects.Timer();
_tmrmode = new anywheresoftware.b4a.objects.Timer();
_tmrpicture = new anywheresoftware.b4a.objects.Timer();
_tmrzoomin = new anywheresoftware.b4a.objects.Timer();
_tmrevaluation = new anywheresoftware.b4a.objects.Timer();
_intwidth = 0;
_intheight = 0;
_connected = false;
_isservicerunning = false;
_isstreaming = false;
_iscrewmodeonn = false;
_blntos = false;
_blnoverlay = false;
_currentjpeg = new byte[(int) (0)];
_text_byte = (byte) (0);
_image_byte = (byte) (0);
_imageok_byte = (byte) (0);
 // Command codes that prefix every packet sent over the crew link
_text_byte = (byte) (1);
_image_byte = (byte) (2);
_imageok_byte = (byte) (3);
return "";
}
/**
 * Places every view by screen percentage so the layout scales with the device. Six buttons form a
 * bottom row at 87.5 percent of the height, each 12.5 percent tall and about 14.05 percent wide,
 * starting at 14.05, 28.10, 42.15, 56.21, 70.26 and 84.31 percent across. On a screen 1280 pixels
 * wide, each button is about 180 pixels wide.
 */
public static String  _resizeviews() throws Exception{
mostCurrent._btncolour.SetLayout(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (56.20609),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (87.5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (14.051522),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12.5),mostCurrent.activityBA));
mostCurrent._btnfocus.SetLayout(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (28.103045),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (87.5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (14.051522),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12.5),mostCurrent.activityBA));
mostCurrent._btnimage.SetLayout(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (84.309135),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (87.5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (14.051522),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12.5),mostCurrent.activityBA));
mostCurrent._btnlive.SetLayout(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (14.051522),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (87.5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (14.051522),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12.5),mostCurrent.activityBA));
mostCurrent._btnscene.SetLayout(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (42.154568),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (87.5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (14.051522),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12.5),mostCurrent.activityBA));
mostCurrent._btnwhitebalance.SetLayout(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70.257614),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (87.5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (14.051522),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12.5),mostCurrent.activityBA));
// The mode label sits at the bottom left and the REC label at the top right, the camera panel
// fills the screen, and the web view takes the top-left corner at about 22.8 by 31.25 percent.
mostCurrent._lblmode.SetLayout(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (87.5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (17.564404),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12.5),mostCurrent.activityBA));
mostCurrent._lblrec.SetLayout(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (93.09133),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (7.025761),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12.5),mostCurrent.activityBA));
mostCurrent._panel1.SetLayout(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._webview1.SetLayout(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (0),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (22.833723),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (31.25),mostCurrent.activityBA));
return "";
}
/**
 * On success, wraps the serial streams in _astreams with length-prefixed framing, little-endian
 * because of the False argument, so packets reach _astreams_newdata whole; it then enables
 * _tmrbluetooth and sets _connected. On failure, it clears both and shows the last exception.
 */
public static String  _serial1_connected(boolean _success) throws Exception{
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
_astreams.InitializePrefix(processBA,_serial1.getInputStream(),anywheresoftware.b4a.keywords.Common.False,_serial1.getOutputStream(),"AStreams");
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Connected successfully with: "+_strbltcrewname,anywheresoftware.b4a.keywords.Common.True);
_tmrbluetooth.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_connected = anywheresoftware.b4a.keywords.Common.True;
 }else {
_connected = anywheresoftware.b4a.keywords.Common.False;
_tmrbluetooth.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Msgbox(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),"Error connecting.",mostCurrent.activityBA);
 };
return "";
}
/**
 * Accepts one TCP client into _socket1 and frames it with _astreams1, so a new client replaces the
 * previous one. Listen is called again after either outcome, so the server keeps accepting
 * connections on port 10130.
 */
public static String  _server_newconnection(boolean _successful,anywheresoftware.b4a.objects.SocketWrapper _newsocket) throws Exception{
if (_successful) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Connected",anywheresoftware.b4a.keywords.Common.False);
_socket1 = _newsocket;
_astreams1.InitializePrefix(processBA,_socket1.getInputStream(),anywheresoftware.b4a.keywords.Common.False,_socket1.getOutputStream(),"AStreams1");
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
 };
_server.Listen();
return "";
}
/**
 * Raised when _socket1 finishes an outgoing connection; on success the socket is framed the same
 * way as an accepted one.
 */
public static String  _socket1_connected(boolean _success) throws Exception{
if (_success) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Connection established.",anywheresoftware.b4a.keywords.Common.True);
_astreams1.InitializePrefix(processBA,_socket1.getInputStream(),anywheresoftware.b4a.keywords.Common.False,_socket1.getOutputStream(),"AStreams1");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("Error","",mostCurrent.activityBA);
 };
return "";
}
public static String  _tmrbluetooth_tick() throws Exception{
if (_connected==anywheresoftware.b4a.keywords.Common.True) { 
 };
return "";
}
/**
 * One-shot activation check that fires 6000 ms after _globals. It disables itself, then sends a
 * GET for the device's activation file with a 50000 ms timeout. Task id 1 links the reply to the
 * case 1 branches of the HTTP handlers.
 */
public static String  _tmrevaluation_tick() throws Exception{
anywheresoftware.b4a.http.HttpClientWrapper.HttpUriRequestWrapper _req = null;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,"Checking Activation.");
_tmrevaluation.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_req = new anywheresoftware.b4a.http.HttpClientWrapper.HttpUriRequestWrapper();
_req.InitializeGet(_stractivationcheck);
_req.setTimeout((int) (50000));
if (!_httpclient1.Execute(processBA,_req,(int) (1))) { 
 };
return "";
}
/**
 * Hides the mode label 5000 ms after a picker showed it, then stays off until the next picker
 * enables it.
 */
public static String  _tmrmode_tick() throws Exception{
_tmrmode.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lblmode.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Requests one frame at 800 by 480 with quality 80. Because the timer disables itself first, the
 * next frame is requested only after _camera1_finishedstream, _astreams_newdata or _btnlive_click
 * re-arms it.
 */
public static String  _tmrpicture_tick() throws Exception{
_tmrpicture.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Log("B4A Log: Timer enabled");
mostCurrent._camera1.getPictureOnCurrentFrame((int) (800),(int) (480),(int) (80));
return "";
}
// Zooms the web view out a fixed number of steps, only once.
public static String  _tmrzoomin_tick() throws Exception{
int _d = 0;
_tmrzoomin.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (_zoomed==anywheresoftware.b4a.keywords.Common.False) { 
{
// _d runs from 0 through 6 inclusive, so Zoom(False) is applied seven times.
final double step3 = 1;
final double limit3 = 6;
for (_d = 0 ; (step3 > 0 && _d <= limit3) || (step3 < 0 && _d >= limit3); _d+= step3) {
if (mostCurrent._webview1.Zoom(anywheresoftware.b4a.keywords.Common.False)) { 
 };
 }
};
// Set after the loop, so later ticks, armed by each Go Live, return without zooming again.
_zoomed = anywheresoftware.b4a.keywords.Common.True;
 }else {
return "";
 };
return "";
}
}
