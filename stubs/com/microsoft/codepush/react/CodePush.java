// Stand-in for CodePush: no update can be installed here, so the bundled JavaScript is used.
package com.microsoft.codepush.react;

public class CodePush {
  public static String getJSBundleFile() {
    return "assets://index.android.bundle";
  }
}
