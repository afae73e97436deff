// Stand-in for the RNFirebase package RNFirebaseAnalyticsPackage: it gives no native modules here.
package io.invertase.firebase.analytics;

import com.facebook.react.ReactPackage;

public class RNFirebaseAnalyticsPackage implements ReactPackage {
}
