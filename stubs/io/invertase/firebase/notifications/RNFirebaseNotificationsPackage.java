// Stand-in for the RNFirebase package RNFirebaseNotificationsPackage: it gives no native modules here.
package io.invertase.firebase.notifications;

import com.facebook.react.ReactPackage;

public class RNFirebaseNotificationsPackage implements ReactPackage {
}
