// Stand-in for React Native's ReactNativeHost: builds the one ReactInstanceManager from getPackages().
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
  private final Application application;
  private ReactInstanceManager reactInstanceManager;

  protected ReactNativeHost(Application application) {
    this.application = application;
  }

  public abstract boolean getUseDeveloperSupport();

  protected abstract String getJSBundleFile();

  protected abstract List<ReactPackage> getPackages();

  protected abstract String getJSMainModuleName();

  public synchronized ReactInstanceManager getReactInstanceManager() {
    if (reactInstanceManager == null) {
      // The chosen name is only logged; no JavaScript is loaded from a bundle file or a dev server
      // here.
      String bundle = getUseDeveloperSupport() ? getJSMainModuleName() : getJSBundleFile();
      reactInstanceManager = new ReactInstanceManager(application, getPackages(), bundle);
    }
    return reactInstanceManager;
  }
}
