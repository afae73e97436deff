/*
 * Gives React Native this package's one native module, a Kochava built on the React application
 * context.
 */
package com.beltavel.KochavaPackage;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.Collections;
import java.util.List;

public class KochavaPackage implements ReactPackage {
    @Override
    public List<ReactContextBaseJavaModule> createNativeModules(ReactApplicationContext reactContext) {
        // singletonList returns an immutable one-element list.
        return Collections.<ReactContextBaseJavaModule>singletonList(new Kochava(reactContext));
    }
}
