// Stand-in for React Native's ReactContext: holds the native modules under their names and the
// activity that last resumed.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReactContext extends ContextWrapper {
  private final Map<String, ReactContextBaseJavaModule> nativeModules = new LinkedHashMap<>();
  private Activity currentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  public void addNativeModules(List<ReactContextBaseJavaModule> modules) {
    for (ReactContextBaseJavaModule module : modules) {
      nativeModules.put(module.getName(), module);
    }
  }

  public Set<String> getNativeModuleNames() {
    return nativeModules.keySet();
  }

  public ReactContextBaseJavaModule getNativeModule(String moduleName) {
    return nativeModules.get(moduleName);
  }

  /**
   * Unlike React Native, which also calls its lifecycle listeners and holds the activity weakly,
   * this only stores the activity.
   */
  public void onHostResume(Activity activity) {
    currentActivity = activity;
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }
}
