// Stand-in for SoLoader: there are no native libraries to load here.
package com.facebook.soloader;

import android.content.Context;
import android.util.Log;

public class SoLoader {
  public static void init(Context context, boolean nativeExopackage) {
    Log.d("SoLoader", "init " + context.getPackageName());
  }
}
