// Stand-in for React Native's ReactInstanceManager: makes the React context and every package's
// native modules for it. No JavaScript engine runs here; the bundle is only named.
package com.facebook.react;

import android.content.Context;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

public class ReactInstanceManager {
  private final ReactApplicationContext reactContext;

  ReactInstanceManager(Context context, List<ReactPackage> packages, String bundle) {
    reactContext = new ReactApplicationContext(context);
    for (ReactPackage reactPackage : packages) {
      reactContext.addNativeModules(reactPackage.createNativeModules(reactContext));
    }
    Log.d("ReactNative", "bundle " + bundle + ", native modules " + reactContext.getNativeModuleNames());
  }

  public ReactContext getCurrentReactContext() {
    return reactContext;
  }
}
