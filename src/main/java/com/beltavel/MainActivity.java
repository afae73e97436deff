/*
 * Hosts the React Native root component and ties Adobe Mobile lifecycle and location tracking to
 * the activity's life. onCreate stores the activity in a static field and configures Config. It
 * then registers a data callback that resends lifecycle and acquisition events as states, and
 * application-wide callbacks that collect or pause lifecycle data whenever any activity resumes or
 * pauses; onDestroy removes those callbacks. Each onResume sends a state, requests location
 * updates and flushes queued hits. The first location received is tracked and stops all updates,
 * as does onPause.
 */
package com.beltavel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.facebook.react.ReactActivity;
import com.facebook.react.bridge.ReactContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.rn.splashscreen.SplashScreen;

public class MainActivity extends ReactActivity implements LocationListener {

  /**
   * Holds the most recently created instance and is read by getCurrentReactContext.
   */
  public static MainActivity instance;

  /**
   * Returns null before any instance is created or while the instance has no instance manager.
   * Otherwise it returns whatever context that manager currently holds.
   */
  public static ReactContext getCurrentReactContext() {
    if (instance == null) {
      return null;
    }

    if (instance.getReactInstanceManager() == null) {
      return null;
    }

    return instance.getReactInstanceManager().getCurrentReactContext();
  }

  private LocationManager locationManager;
  private String locationProvider = null;

  /**
   * Keeps the last map delivered by the SDK callback for each event kind; each new event replaces
   * the reference.
   */
  private Map<String, Object> lifecycleData = null;
  private Map<String, Object> acquisitionData = null;

  private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

  /**
   * Returns the name of the main component registered from JavaScript.
   * This is used to schedule rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    return "rnma";
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    SplashScreen.show(this);
    super.onCreate(savedInstanceState);
    MainActivity.instance = this;
    // Config gets the application context before any other SDK call here. Debug logging is turned
    // on unconditionally.
    Config.setContext(this.getApplicationContext());
    Config.setDebugLogging(true);
    Config.registerAdobeDataCallback(new Config.AdobeDataCallback() {
        @Override
        public void call(Config.MobileDataEvent event, Map<String, Object> data) {
            // Lifecycle and acquisition-launch maps get pushPlatform and deviceIdentifier added
            // before they are stored and resent; install data is stored and sent unchanged. Each
            // event is tracked again as a state named after it, so its keys travel as context
            // data, and event kinds without a case are ignored.
            switch (event) {
            case MOBILE_EVENT_LIFECYCLE:
                data.put("pushPlatform", "gcm");
                data.put("deviceIdentifier", "ACME_FANPASS_MOBILE_APP_ANDROID");
                Log.d("sendAdobePiiInfo", "MOBILE_EVENT_LIFECYCLE: " + data.toString());
                lifecycleData = data;
                Log.d("MainActivity", "MOBILE_EVENT_LIFECYCLE: " + data.toString());
                Analytics.trackState("MOBILE_EVENT_LIFECYCLE", data);
                break;
            case MOBILE_EVENT_ACQUISITION_INSTALL:
                acquisitionData = data;
                Log.d("MainActivity", "MOBILE_EVENT_ACQUISITION_INSTALL: " + data.toString());
                Analytics.trackState("MOBILE_EVENT_ACQUISITION_INSTALL", data);
                break;
            case MOBILE_EVENT_ACQUISITION_LAUNCH:
                acquisitionData = data;
                data.put("pushPlatform", "gcm");
                data.put("deviceIdentifier", "ACME_FANPASS_MOBILE_APP_ANDROID");
                Log.d("sendAdobePiiInfo", "MOBILE_EVENT_ACQUISITION_LAUNCH: " + data.toString());
                Log.d("MainActivity", "MOBILE_EVENT_ACQUISITION_LAUNCH: " + data.toString());
                Analytics.trackState("MOBILE_EVENT_ACQUISITION_LAUNCH", data);
                break;
            }
            }
        });

    // These callbacks are registered on the Application, so they run for every activity of the
    // app, not just this one.
    lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            Log.d("MainActivity", "onActivityResumed");
            Config.setContext(activity.getApplicationContext());
            Config.collectLifecycleData(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Log.d("MainActivity", "onActivityPaused");
            Config.pauseCollectingLifecycleData();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
    getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
}

  @Override
  protected void onDestroy() {
    // Unregistering here keeps the Application from holding this destroyed activity's callback.
    // Without it, a recreated activity would register a second set and lifecycle calls would
    // repeat.
    getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    super.onDestroy();
  }

  @Override
    protected void onStart() {
        super.onStart();
    }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onResume() {
    Log.d("MainActivity", "onResume");
    // This resume also reaches the application callback above, so collectLifecycleData runs twice
    // per resume; only this call carries these context entries.
    Map<String, Object> contextData = new HashMap<String, Object>();
    contextData.put("MainActivity", "onResume");
    contextData.put("pushPlatform", "gcm");
    contextData.put("deviceIdentifier", "ACME_FANPASS_MOBILE_APP_ANDROID");
    
    Log.d("sendAdobePiiInfo", contextData.toString());
        Config.collectLifecycleData(this, contextData);
    // This state is sent with no context data. sendQueuedHits below then flushes it along with
    // anything already queued.
    Analytics.trackState("MainActivity", null);

    getUserLocation();

    Analytics.sendQueuedHits();
 
    super.onResume();
  }

  @Override
  protected void onPause() {
    // Updates asked for in onResume stop here; the next onResume asks again.
    locationManager.removeUpdates(this);
    super.onPause();
  }

  /**
   * Continues only if at least one enabled provider meets fine accuracy. If so, it requests
   * continuous updates, with zero interval and zero distance, from the best provider for an empty
   * Criteria (enabled or not) and from the network provider. Both requests deliver to this
   * activity.
   */
  private void getUserLocation() {
    // This is reassigned on every resume, and both onPause and onLocationChanged use the latest
    // value.
    locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

    // getting GPS status
    Criteria criteria = new Criteria();
    criteria.setAccuracy(Criteria.ACCURACY_FINE);

    List<String> providers = locationManager.getProviders(criteria, true);
    if (providers == null || providers.size() == 0) {
      Log.d("MainActivity", "Could not open GPS service");
    } else {
      criteria = new Criteria();
      this.locationProvider = locationManager.getBestProvider(criteria, false);
      locationManager.requestLocationUpdates(this.locationProvider, 0, 0, this);
      locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
    }
  }

  @Override
  public void onLocationChanged(Location location) {
    // A null map means no extra context data. removeUpdates then drops both provider requests, so
    // one location is tracked per resume.
    Analytics.trackLocation(location, null);
    locationManager.removeUpdates(this);
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {}
    
  @Override  
  public void onProviderEnabled(String provider) {
    // These toasts appear only while this activity is registered for updates.
    Toast.makeText(this, "Location Provider Enabled", Toast.LENGTH_LONG).show();
  }
  
  @Override
  public void onProviderDisabled(String provider) {
    Toast.makeText(this, "Location Provider Disabled", Toast.LENGTH_LONG).show();
  }
}
