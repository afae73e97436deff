// Stand-in for the RNFirebase package RNFirebaseAuthPackage: it gives no native modules here.
package io.invertase.firebase.auth;

import com.facebook.react.ReactPackage;

public class RNFirebaseAuthPackage implements ReactPackage {
}
