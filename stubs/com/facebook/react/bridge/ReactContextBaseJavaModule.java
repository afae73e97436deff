// Stand-in for React Native's ReactContextBaseJavaModule: a native module that JavaScript reaches by name.
package com.facebook.react.bridge;

import android.app.Activity;

public abstract class ReactContextBaseJavaModule {
  private final ReactApplicationContext reactContext;

  public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    this.reactContext = reactContext;
  }

  public abstract String getName();

  protected final Activity getCurrentActivity() {
    return reactContext.getCurrentActivity();
  }
}
