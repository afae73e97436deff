/*
 * Starts the application, configures the React Native host, and sets up Adobe Mobile and Kochava
 * tracking at process start. The host loads its JavaScript bundle through CodePush. It registers
 * the autolinked packages, then the manually listed Firebase, Adobe Mobile and Kochava packages.
 * onCreate sets the Adobe context and sends an initial state. It then configures the Kochava
 * tracker with an identity link built from Adobe identifiers read at that moment.
 */
package com.beltavel;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import cl.json.ShareApplication;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.adobe.mobile.Visitor;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;
import com.kochava.base.AttributionUpdateListener;
import com.kochava.base.Tracker;
import com.microsoft.codepush.react.CodePush;
import com.beltavel.AdobeMobilePackage.AdobeMobilePackage;
import com.beltavel.KochavaPackage.KochavaPackage;

import io.invertase.firebase.analytics.RNFirebaseAnalyticsPackage;
import io.invertase.firebase.auth.RNFirebaseAuthPackage;
import io.invertase.firebase.fabric.crashlytics.RNFirebaseCrashlyticsPackage;
import io.invertase.firebase.firestore.RNFirebaseFirestorePackage;
import io.invertase.firebase.messaging.RNFirebaseMessagingPackage;
import io.invertase.firebase.notifications.RNFirebaseNotificationsPackage;
import io.invertase.firebase.storage.RNFirebaseStoragePackage;

import java.util.HashMap;
import java.util.List;

public class MainApplication extends Application implements ShareApplication, ReactApplication {

  /**
   * Created once with the application and returned by getReactNativeHost. With developer support
   * off, the app runs from the bundle file whose path CodePush supplies.
   */
  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
      return false;
    }

    @Override
    protected String getJSBundleFile() {
      return CodePush.getJSBundleFile();
    }

    @Override
    protected List<ReactPackage> getPackages() {
      @SuppressWarnings("UnnecessaryLocalVariable")
      List<ReactPackage> packages = new PackageList(this).getPackages();

      // Manually added packages
      packages.add(new RNFirebaseAuthPackage());
      packages.add(new RNFirebaseFirestorePackage());
      packages.add(new RNFirebaseAnalyticsPackage());
      packages.add(new RNFirebaseCrashlyticsPackage());
      packages.add(new RNFirebaseMessagingPackage()); 
      packages.add(new RNFirebaseStoragePackage());
      packages.add(new RNFirebaseNotificationsPackage());
      
      // These two packages come from this app's own sources rather than from a library.
      packages.add(new AdobeMobilePackage()); 
      packages.add(new KochavaPackage());

      return packages;
    }

    @Override
    protected String getJSMainModuleName() {
      return "index";
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    SoLoader.init(this, /* native exopackage */ false);
    
    // Ensure Adobe context is set
    Config.setContext(this.getApplicationContext());
    
    // Create data map
    HashMap<String, Object> contextData = new HashMap<String, Object>();
    // LoginStatus is a fixed value, sent on every process start whatever the user's actual sign-in
    // state.
    contextData.put("LoginStatus", "logged in");

    Analytics.trackState("onCreate", contextData);

    Log.d("onCreate", "BEFORE tracker.configure");

    // The Adobe tracking identifier and Marketing Cloud ID are read once here, after the first
    // trackState, and the link keeps those values for this configuration.
    Tracker.IdentityLink identityLink = new Tracker.IdentityLink()
    .add("adobevisitorid", Analytics.getTrackingIdentifier())
    .add("marketingcloudvisitorid", Visitor.getMarketingCloudId());

    // Attribution results arrive later through the listener and are only logged.
    Tracker.configure(
      new Tracker.Configuration(this.getApplicationContext())
          .setAppGuid("YOUR_KOCHAVA_APP_GUID")
          .setLogLevel(5)
          .setAttributionUpdateListener(new AttributionUpdateListener() {
          @Override
          public void onAttributionUpdated(String attribution) {
              Log.d("onAttributionUpdated", attribution);
          }
          })
          .setIdentityLink(identityLink)
    );

    Log.d("onCreate", "AFTER tracker.configure");

    initializeFlipper(this, getReactNativeHost().getReactInstanceManager());
  }

  private static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {
  }

  @Override
  public String getFileProviderAuthority() {
    // The share library reads this through ShareApplication as the authority for the files it
    // shares.
    return "com.beltavel.provider";
  }
}
