// Stand-in for React Native's ReactContext: holds the native modules under their names.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReactContext extends ContextWrapper {
  private final Map<String, ReactContextBaseJavaModule> nativeModules = new LinkedHashMap<>();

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
}
