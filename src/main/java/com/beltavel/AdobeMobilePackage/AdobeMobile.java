/*
 * Exposes Adobe Mobile SDK calls to React Native JavaScript as a native module. The methods that
 * take data receive a JSON object serialized as a string. They parse it, copy its entries into a
 * map and pass that map to Analytics, AudienceManager, Visitor or Config. A parse error, or in
 * trackAction and sendAdobeInfo a non-string value, logs an error and returns before any SDK call.
 * The other methods forward lifecycle pause and resume, privacy status and the push token straight
 * to Config, and no state is kept between calls.
 */
package com.beltavel.AdobeMobilePackage;

import android.app.Activity;
import android.util.Log;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.AudienceManager;
import com.adobe.mobile.Config;
import com.adobe.mobile.MobilePrivacyStatus;
import com.adobe.mobile.Visitor;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AdobeMobile extends ReactContextBaseJavaModule {

  public AdobeMobile(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    // JavaScript finds the module under this name, so changing it breaks every JavaScript call
    // into it.
    return "AdobeMobile";
  }

  /**
   * Expects a JSON object whose values are all strings. Anything else drops the whole call and
   * nothing is tracked.
   */
  @ReactMethod
  public void trackAction(String dataString) {
    JSONObject data = null;

    try {
      // nextValue returns whatever top-level value the text holds, and the cast rejects anything
      // that is not an object. For example, a JSON array or a bare string raises
      // ClassCastException and ends the call.
      data = (JSONObject) new JSONTokener(dataString).nextValue();

    } catch (JSONException | ClassCastException e) {
        e.printStackTrace();
        Log.e("trackAction", "+++*EXCEPTION1");

        return;
    }

    Log.d("trackAction", dataString);

    Map<String, Object> xdata = new HashMap<String, Object>();

    for (int i = 0; i < data.length(); i++) {
        try {
            String key = data.names().getString(i);
            // Each value must be a JSON string. For {"pageName":"Home","count":3} the cast fails
            // on count, and the method returns with nothing tracked, even if pageName was already
            // copied.
            String value = (String)data.get(key);

            xdata.put(key, value);
        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
            Log.e("trackAction", "+++*EXCEPTION2");
            return;
        }
    }

    Log.d("trackAction", xdata.toString());

    // The pageName entry supplies the action name and is also kept in the context data. If the key
    // is absent, the action name passed is null.
    Analytics.trackAction((String)xdata.get("pageName"), xdata);
    Log.w("trackAction", String.format("Analytics QueueSize = %d", Analytics.getQueueSize()));
  }

  @ReactMethod
  public void trackState(String dataString) {
    JSONObject data = null;

    try {
      data = (JSONObject) new JSONTokener(dataString).nextValue();

    } catch (JSONException | ClassCastException e) {
        e.printStackTrace();
        Log.e("trackState", "+++*EXCEPTION1");

        return;
    }

    Log.d("trackState", dataString);

    Map<String, Object> xdata = new HashMap<String, Object>();

    for (int i = 0; i < data.length(); i++) {
        try {
            String key = data.names().getString(i);
            // Unlike trackAction, any value is converted with toString. So
            // {"pageName":"Home","count":3} yields count "3", a nested object becomes its JSON
            // text, and only JSON errors stop the call.
            String value = data.get(key).toString();

            xdata.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("trackState", "+++*EXCEPTION2");
            return;
        }
    }

    Log.d("trackState", xdata.toString());
    Log.d("trackState", "tracking identifier: " + Analytics.getTrackingIdentifier());
    Log.d("trackState", "version: " + Config.getVersion());

    // The same map is sent both as an Analytics state and as AudienceManager signal data. The
    // callback only logs what AudienceManager returns.
    Analytics.trackState((String)xdata.get("pageName"), xdata);

    AudienceManager.signalWithData(xdata, new AudienceManager.AudienceManagerCallback<Map<String, Object>>() {
      @Override
      public void call(Map<String, Object> optionalErrorInfo) {
          Log.d("trackState", String.format("AudienceManager callback: %s", optionalErrorInfo));
      }
    });
    
    
    Log.d("trackState", String.format("Analytics QueueSize = %d", Analytics.getQueueSize()));
  }


  @ReactMethod
  public void onPause() {
    Log.w("onPause", "draft app 2018");
    // Collection paused here starts again only when collectLifecycleData runs, as in onResume
    // below or in MainActivity.
    Config.pauseCollectingLifecycleData();
  }

  @ReactMethod
  public void onResume() {
    Activity activity = getCurrentActivity();
    Log.w("onResume", "draft app 2018");
    Map<String, Object> xdata = new HashMap<String, Object>();
    xdata.put("onResume", "draft app 2018");
    // The one-entry map is attached as extra context data to this lifecycle collection, and the
    // current activity is passed through as returned.
    Config.collectLifecycleData(activity, xdata);
  }

  @ReactMethod
  public void setOptIn() {
    // The three privacy methods each set one fixed MobilePrivacyStatus and take no input.
    Config.setPrivacyStatus(MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_OPT_IN);
  }

  @ReactMethod
  public void setOptOut() {
    Config.setPrivacyStatus(MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_OPT_OUT);
  }

  @ReactMethod
  public void setOptUnknown() {
    Config.setPrivacyStatus(MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_UNKNOWN);
  }

  @ReactMethod
  public void setPushIdentifier(final String pushIdentifier) {
    Log.d("AdobeMobile", String.format("Push Identifier Sent: %s", pushIdentifier));
    // The token is also written in full to the debug log.
    Config.setPushIdentifier(pushIdentifier);
  }

  /**
   * Expects a JSON object of string values; it is passed on as identifiers for the visitor sync.
   * Anything else drops the whole call.
   */
  @ReactMethod
  public void sendAdobeInfo(String dataString) {
    JSONObject data = null;

    try {
      data = (JSONObject) new JSONTokener(dataString).nextValue();

    } catch (JSONException | ClassCastException e) {
        e.printStackTrace();
        Log.e("sendAdobeInfo", "+++*EXCEPTION1");

        return;
    }

    Log.d("sendAdobeInfo", dataString);

    Map<String, String> xdata = new HashMap<String, String>();

    for (int i = 0; i < data.length(); i++) {
        try {
            String key = data.names().getString(i);
            // Values must be JSON strings because syncIdentifiers takes a String-to-String map. A
            // number or object aborts the call before any identifier is synced.
            String value = (String)data.get(key);

            xdata.put(key, value);
        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
            Log.e("sendAdobeInfo", "+++*EXCEPTION2");
            return;
        }
    }

    Visitor.syncIdentifiers(xdata);
  }

  @ReactMethod
    public void sendAdobePiiInfo(String dataString) {
      Log.d("sendAdobePiiInfo", "___pii code block start___");

    JSONObject data = null;

    try {
      data = (JSONObject) new JSONTokener(dataString).nextValue();

    } catch (JSONException | ClassCastException e) {
        e.printStackTrace();
        Log.e("sendAdobePiiInfo", "+++*EXCEPTION1");

        return;
    }

    // Only the keys are logged: the values are personal data.
    Log.d("sendAdobePiiInfo", String.valueOf(data.names()));

    Map<String, Object> xdata = new HashMap<String, Object>();

    for (int i = 0; i < data.length(); i++) {
        try {
            String key = data.names().getString(i);
            // As in trackState, toString accepts any value type, so numbers and booleans are
            // passed as text.
            String value = data.get(key).toString();

            xdata.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("sendAdobePiiInfo", "+++*EXCEPTION2");
            return;
        }
    }

    Log.d("sendAdobePiiInfo", xdata.keySet().toString());

    // The same map is also attached to the fixed state PiiInformationReceived, so the values go
    // out in an Analytics hit as well.
    Config.collectPII(xdata);
    
    Analytics.trackState("PiiInformationReceived", xdata);
  }
}
