// Stand-in for react-native-splash-screen: says that the splash screen is shown.
package org.devio.rn.splashscreen;

import android.app.Activity;
import android.util.Log;

public class SplashScreen {
  public static void show(Activity activity) {
    Log.d("SplashScreen", "show " + activity.getClass().getName());
  }
}
