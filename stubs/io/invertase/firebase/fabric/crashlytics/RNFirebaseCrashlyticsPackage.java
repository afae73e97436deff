// Stand-in for the RNFirebase package RNFirebaseCrashlyticsPackage: it gives no native modules here.
package io.invertase.firebase.fabric.crashlytics;

import com.facebook.react.ReactPackage;

public class RNFirebaseCrashlyticsPackage implements ReactPackage {
}
