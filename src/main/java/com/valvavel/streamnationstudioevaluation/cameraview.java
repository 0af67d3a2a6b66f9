/*
 * Exposes one routine that returns an empty string and sets nothing.
 */
package com.valvavel.streamnationstudioevaluation;

//Code module: it only holds process globals, and has none that the app reads
public class cameraview {
public static String  _process_globals() throws Exception{
return "";
}
}
