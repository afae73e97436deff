// Stand-in for React Native's ReactPackage: what a package gives to the React context (by default, no modules).
package com.facebook.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.Collections;
import java.util.List;

public interface ReactPackage {
  default List<ReactContextBaseJavaModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
