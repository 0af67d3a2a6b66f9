/*
 * An Android service that listens on a fixed TCP port, accepts client connections and shows each
 * incoming message as a toast. onCreate builds the process-wide BA once, then raises
 * service_create, which opens the server socket and calls SocketConnect in main. Each start
 * request goes to handleStart, and webserver_BR turns broadcasts into start requests. When a
 * client connects, _websocket1_newconnection attaches AsyncStreams to the socket, and its newdata
 * and error events read messages or close the link. The state lives in static fields that other
 * modules share through processBA.
 */
package com.valvavel.streamnationstudioevaluation;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

//Service module
public class webserver extends Service {
	public Common __c = null;
	/**
	 * Set in onCreate and cleared in onDestroy. _service_create reads it to reach main, so it is
	 * only valid while the service exists.
	 */
	static webserver mostCurrent;
	public main _main = null;
	public cameraview _cameraview = null;
	private ServiceHelper _service;
	
	public static BA processBA;

	public static Class<?> getObject() {
		return webserver.class;
	}
	
	
  @Override
	public void onCreate() {
        mostCurrent = this;
	    // processBA is static, so the BA, the process globals and the sub table are built only on
	    // the first create in the process. Later creates reuse them.
	    if (processBA == null) {
	      processBA = new BA(this, null, null, "com.valvavel.streamnationstudioevaluation", "webserver");
	      main.initializeProcessGlobals();
          processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
	    }
        _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        
        __c.Log("** Service (webserver) Create **");
        // Raised after processBA.service is set, so the create handler runs against a live
        // service.
        processBA.raiseEvent(null, "service_create");
    }
@Override
	public void onStart(Intent intent, int startId) {
		handleStart(intent);
        
	}
  
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        handleStart(intent);
		// If the system kills the process, the service is not restarted until another start
		// request arrives.
		return Service.START_NOT_STICKY;
    }

    private void handleStart(Intent intent) {
    	__c.Log("** Service (webserver) Start **");
    	// The event fires only if a service_start sub was loaded into htSubs. A handler that takes
    	// a parameter gets the intent wrapper, and one without a parameter gets nothing.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				// Intents relayed by webserver_BR carry the original broadcast under this
    				// extra, so the handler sees that broadcast rather than the relay intent.
    				if (intent.hasExtra("b4a_internal_intent"))
    					iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    					iw.setObject(intent);
    			}
    			processBA.raiseEvent(null, "service_start", (Object)(iw));
    		}
    		else
    			processBA.raiseEvent(null, "service_start");
    	}
    }
	
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is refused, so the service can only be reached through start requests.
		return null;
	}
public static class webserver_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            android.content.Intent in = new android.content.Intent(context, webserver.class);
            // The broadcast is nested as an extra so that handleStart can unwrap it.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            context.startService(in);
        }

    }

    /**
     * This event will be raised when the module is destroyed.

     */
    @Override 
	public void onDestroy() {
        __c.Log("** Service (webserver) Destroy **");
    	// Raised before service and mostCurrent are cleared, so the destroy handler can still use
    	// them.
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
    }

public static anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _serversocket1 = null;
public static anywheresoftware.b4a.objects.SocketWrapper _socket1 = null;
public static anywheresoftware.b4a.randomaccessfile.AsyncStreams _astreams1 = null;
public static String _stripaddress = "";
public static boolean _isservicerunning = false;
public static boolean _connected = false;
public static anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
public static int _port = 0;
public static int _timeout = 0;
public static String _timerout = "";
public static byte _text_byte = (byte)0;
public static byte _image_byte = (byte)0;
/**
 * For example, cmd 1 with data {65,66,67} and len 2 gives {1,65,66}.
 */
public static byte[] _addcommandtobytes(byte _cmd,byte[] _datacmd,int _len) throws Exception{
byte[] _commandbyte = null;
// the command byte goes first, followed by the first _len bytes of the data
_commandbyte = new byte[(int) (_len+1)];
_commandbyte[(int) (0)] = _cmd;
_bc.ArrayCopy(_datacmd,(int) (0),_commandbyte,(int) (1),_len);
return _commandbyte;
}
public static String  _astreams1_error() throws Exception{
// Only the client link is torn down. The server socket stays open for the next connection.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),anywheresoftware.b4a.keywords.Common.True);
_astreams1.Close();
_socket1.Close();
_connected = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _astreams1_newdata(byte[] _buffer) throws Exception{
String _s = "";
// In prefix mode each buffer holds one whole message as framed by the sender, decoded here as
// UTF-8.
_s = anywheresoftware.b4a.keywords.Common.BytesToString(_buffer,(int) (0),_buffer.length,"UTF8");
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_s,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.Log(_s);
return "";
}
public static String  _process_globals() throws Exception{
_serversocket1 = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
_socket1 = new anywheresoftware.b4a.objects.SocketWrapper();
_astreams1 = new anywheresoftware.b4a.randomaccessfile.AsyncStreams();
_stripaddress = "";
_isservicerunning = false;
_connected = false;
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_port = 0;
_timeout = 0;
// The port is fixed, and _service_create reads it when the server socket is opened.
_port = (int) (10130);
_timerout = BA.NumberToString(5000);
_text_byte = (byte) (0);
_image_byte = (byte) (0);
_text_byte = (byte) (1);
_image_byte = (byte) (2);
return "";
}
public static String  _service_create() throws Exception{
_serversocket1.Initialize(processBA,_port,"WebSocket1");
_serversocket1.Listen();
// The local IP is stored before main is notified, so SocketConnect can read it.
_stripaddress = _serversocket1.GetMyIP();
anywheresoftware.b4a.keywords.Common.CallSub(processBA,(Object)(mostCurrent._main.getObject()),"SocketConnect");
return "";
}
public static String  _service_destroy() throws Exception{
_isservicerunning = anywheresoftware.b4a.keywords.Common.False;
_astreams1.Close();
_serversocket1.Close();
return "";
}
public static String  _service_start() throws Exception{
_isservicerunning = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _websocket1_newconnection(boolean _successful,anywheresoftware.b4a.objects.SocketWrapper _newsocket) throws Exception{
if (_successful) {
_socket1 = _newsocket;
// In prefix mode each message is preceded by its length. False selects little-endian order for
// that length.
_astreams1.InitializePrefix(processBA,_socket1.getInputStream(),anywheresoftware.b4a.keywords.Common.False,_socket1.getOutputStream(),"AStreams1");
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Connection established",anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_connected = anywheresoftware.b4a.keywords.Common.True;
 }else {
_connected = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()+"Error connecting.",anywheresoftware.b4a.keywords.Common.True);
 };
// Listening resumes after both success and failure. A later successful connection replaces
// _socket1 and reinitializes _astreams1.
_serversocket1.Listen();
return "";
}
}
