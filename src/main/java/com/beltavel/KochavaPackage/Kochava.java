/*
 * Bridges React Native JavaScript calls to the tracker library: a custom event arrives as a name
 * plus JSON text, is parsed and sent, while two argument-free methods grant or withdraw consent.
 */
package com.beltavel.KochavaPackage;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.kochava.base.Tracker;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Kochava extends ReactContextBaseJavaModule {
    public Kochava(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches these methods under this module name.
        return "Kochava";
    }

    @ReactMethod
    public void sendEventCustom(String eventName, String eventInfo) {
        JSONObject eventObj;
        try {
            // Parses the JSON text first; if it is malformed, the error is logged and the event is
            // dropped, never sent.
            eventObj = (JSONObject) new JSONTokener(eventInfo).nextValue();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("sendEventCustom", "+++*EXCEPTION");
            return;
        }

        Log.d("sendEventCustom", eventName + " " + eventInfo);

        // The parsed object becomes the event's custom data.
        Tracker.sendEvent(new Tracker.Event(eventName).addCustom(eventObj));
    }

    @ReactMethod
    public void setOptIn() {
        Tracker.setConsentGranted(true);
    }

    @ReactMethod
    public void setOptOut() {
        Tracker.setConsentGranted(false);
    }
}
