// Stand-in for the RNFirebase package RNFirebaseStoragePackage: it gives no native modules here.
package io.invertase.firebase.storage;

import com.facebook.react.ReactPackage;

public class RNFirebaseStoragePackage implements ReactPackage {
}
