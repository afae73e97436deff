// Stand-in for the RNFirebase package RNFirebaseMessagingPackage: it gives no native modules here.
package io.invertase.firebase.messaging;

import com.facebook.react.ReactPackage;

public class RNFirebaseMessagingPackage implements ReactPackage {
}
