package com.beltavel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.ReactMethod;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the React Native app as a phone would: MainApplication, then MainActivity to resumed. Then
 * it does the JavaScript's part: -Dmodule and -Dmethod name a @ReactMethod of a module that the React
 * context holds, and -Dargs its string arguments as a JSON array. Not part of the test run (see README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class ReactNativeStart {

  @Test
  public void start() throws Exception {
    Robolectric.buildActivity(MainActivity.class).setup();
    String moduleName = System.getProperty("module");
    if (moduleName != null) {
      Object module = MainActivity.getCurrentReactContext().getNativeModule(moduleName);
      JSONArray args = new JSONArray(System.getProperty("args", "[]"));
      for (Method method : module.getClass().getMethods()) {
        if (method.getName().equals(System.getProperty("method")) && method.isAnnotationPresent(ReactMethod.class)) {
          Object[] values = new Object[method.getParameterCount()];
          for (int i = 0; i < values.length; i++) {
            values[i] = args.getString(i);
          }
          method.invoke(module, values);
        }
      }
    }
    Thread.sleep(1000);
    shadowOf(Looper.getMainLooper()).idle();
  }
}
