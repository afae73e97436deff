// Stand-in for the Kochava tracker 3 (ad attribution is not reached here): it keeps the
// configuration and consent it is given and logs them, and each event sent.
package com.kochava.base;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class Tracker {
  private static Configuration configuration;
  private static boolean consentGranted;

  public static void configure(Configuration configuration) {
    Tracker.configuration = configuration;
    Log.i("Kochava", "configure " + configuration);
  }

  /**
   * Events are only logged, never queued or sent; unlike the Kochava SDK, nothing reaches a server
   * here.
   */
  public static void sendEvent(Event event) {
    Log.i("Kochava", "sendEvent " + event.name + " " + event.custom + " for " + configuration);
  }

  /**
   * Consent is only stored and logged; no sending here waits on it.
   */
  public static void setConsentGranted(boolean consentGranted) {
    Tracker.consentGranted = consentGranted;
    Log.i("Kochava", "consent granted " + Tracker.consentGranted);
  }

  public static final class Configuration {
    private final Context context;
    private String appGuid;
    private int logLevel;
    private AttributionUpdateListener attributionUpdateListener;
    private IdentityLink identityLink;

    public Configuration(Context context) {
      this.context = context;
    }

    public Configuration setAppGuid(String appGuid) {
      this.appGuid = appGuid;
      return this;
    }

    public Configuration setLogLevel(int logLevel) {
      this.logLevel = logLevel;
      return this;
    }

    public Configuration setAttributionUpdateListener(AttributionUpdateListener listener) {
      this.attributionUpdateListener = listener;
      return this;
    }

    public Configuration setIdentityLink(IdentityLink identityLink) {
      this.identityLink = identityLink;
      return this;
    }

    @Override
    public String toString() {
      return "app " + appGuid + " of " + context.getPackageName() + ", log level " + logLevel
          + ", identity link " + identityLink.values + ", attribution listener " + (attributionUpdateListener != null);
    }
  }

  public static final class IdentityLink {
    private final Map<String, String> values = new LinkedHashMap<>();

    public IdentityLink add(String name, String value) {
      values.put(name, value);
      return this;
    }
  }

  public static final class Event {
    private final String name;
    private JSONObject custom;

    public Event(String name) {
      this.name = name;
    }

    public Event addCustom(JSONObject custom) {
      this.custom = custom;
      return this;
    }
  }
}
