// Stand-in for React Native's ReactActivity: takes the instance manager from its application's host
// and tells its React context when it resumes.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public abstract class ReactActivity extends Activity {
  protected String getMainComponentName() {
    return null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d("ReactNative", "running component " + getMainComponentName());
  }

  @Override
  protected void onResume() {
    super.onResume();
    getReactInstanceManager().getCurrentReactContext().onHostResume(this);
  }

  protected ReactInstanceManager getReactInstanceManager() {
    return ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
  }
}
