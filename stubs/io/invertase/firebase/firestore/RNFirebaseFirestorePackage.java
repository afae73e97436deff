// Stand-in for the RNFirebase package RNFirebaseFirestorePackage: it gives no native modules here.
package io.invertase.firebase.firestore;

import com.facebook.react.ReactPackage;

public class RNFirebaseFirestorePackage implements ReactPackage {
}
