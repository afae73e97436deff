/*
 * Robolectric tests of the React Native app under MainApplication. They cover SDK set-up at start,
 * the host's native modules, MainActivity's lifecycle and location handling, and how the
 * AdobeMobile and Kochava modules take JSON strings. Checks read ShadowLog, including the Adobe
 * SDK's queued-hit lines under ADBMobile, and its queue size. Waits poll with the main looper
 * idled, so callbacks posted to it run.
 */
package com.beltavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.adobe.mobile.MobilePrivacyStatus;
import com.adobe.mobile.Visitor;
import com.beltavel.AdobeMobilePackage.AdobeMobile;
import com.beltavel.KochavaPackage.Kochava;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactContext;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// The Adobe SDK keeps its state for the whole process, and so across tests: it counts one launch,
// seen by the first test that starts MainActivity, which is named to run first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = MainApplication.class)
public class ReactNativeAppTest {

  /**
   * Message texts logged under one tag, in logging order.
   */
  private static List<String> messages(String tag) {
    return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
  }

  /** Waits for a hit that the Adobe SDK queued with each of the given parts. */
  private static void awaitHit(String... parts) throws InterruptedException {
    // The & around each part stops a shorter value from matching a longer one: &count=3& does not
    // match &count=30&.
    await(() -> messages("ADBMobile").stream().anyMatch(m -> m.contains("Request Queued") && Arrays.stream(parts).allMatch(m::contains)));
  }

  private static void await(BooleanSupplier condition) throws InterruptedException {
    // Polls up to 500 times, 10 ms apart, for about 5 s, idling the main looper each round so
    // posted callbacks run.
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    // Asserting once more fails the test if the condition never held.
    assertTrue(condition.getAsBoolean());
  }

  private static ReactContext hostContext() {
    return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
  }

  private static ActivityController<MainActivity> startMainActivity() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    return Robolectric.buildActivity(MainActivity.class).setup();
  }

  /** The module as JavaScript reaches it: by name, from the React context that MainActivity gives. */
  private static Object module(String name) {
    // Starting MainActivity makes its React context available.
    startMainActivity();
    return MainActivity.getCurrentReactContext().getNativeModule(name);
  }

  @Test
  public void appStartInitialisesTheSdksAndConfiguresKochava() throws InterruptedException {
    // The SDK keeps its state across tests: the start is run again with its debug log on, to see the hit.
    Config.setDebugLogging(true);
    // Clearing leaves only the log of this second onCreate.
    ShadowLog.clear();
    RuntimeEnvironment.getApplication().onCreate();
    // SoLoader is initialised once, for the package.
    assertEquals(Arrays.asList("init com.nfl.fanmobilepass"), messages("SoLoader"));
    // The launch hit carries the login status and pageName onCreate.
    awaitHit("&LoginStatus=logged%20in&", "&pageName=onCreate&");
    String configured = messages("Kochava").get(0);
    // The string is also the assert message, so a failure shows the whole logged configuration,
    // identity link included.
    assertTrue(configured, configured.startsWith("configure app YOUR_KOCHAVA_APP_GUID of com.nfl.fanmobilepass, log level 5, identity link {adobevisitorid="));
    assertTrue(configured, configured.contains(", marketingcloudvisitorid=" + Visitor.getMarketingCloudId() + "}, attribution listener true"));
  }

  @Test
  public void reactHostHoldsThePackagesModulesByName() {
    ReactContext context = hostContext();
    // Each module is found by its name.
    assertTrue(context.getNativeModule("AdobeMobile") instanceof AdobeMobile);
    assertTrue(context.getNativeModule("Kochava") instanceof Kochava);
    // ReactNative logs one line: the bundle asset and both module names.
    assertEquals(Arrays.asList("bundle assets://index.android.bundle, native modules [AdobeMobile, Kochava]"), messages("ReactNative"));
  }

  @Test
  public void activityTracksLifecycleAndOneLocationFix() throws InterruptedException {
    ActivityController<MainActivity> controller = startMainActivity();
    // One splash screen, shown for MainActivity.
    assertEquals(Arrays.asList("show com.beltavel.MainActivity"), messages("SplashScreen"));
    assertSame(hostContext(), MainActivity.getCurrentReactContext());
    // A lifecycle hit with push platform gcm and the device identifier, then a state hit for
    // MainActivity.
    awaitHit("&pageName=MOBILE_EVENT_LIFECYCLE&", "&pushPlatform=gcm&", "deviceIdentifier=ACME_FANPASS_MOBILE_APP_ANDROID");
    awaitHit("&pageName=MainActivity&");
    assertTrue(messages("MainActivity").contains("onActivityResumed"));

    ShadowLocationManager locations = shadowOf((LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE));
    // Each provider change reaches the activity only after the main looper is idled, and shows a
    // toast.
    locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Location Provider Disabled", ShadowToast.getTextOfLatestToast());
    locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("Location Provider Enabled", ShadowToast.getTextOfLatestToast());

    // Taking the queue size before the fix shows that the fix adds exactly one hit.
    long queued = Analytics.getQueueSize();
    Location fix = new Location(LocationManager.NETWORK_PROVIDER);
    fix.setLatitude(40.8);
    fix.setLongitude(-74.1);
    locations.simulateLocation(fix);
    shadowOf(Looper.getMainLooper()).idle();
    // No update listener remains after one fix, so later fixes are not taken.
    assertTrue(locations.getLocationUpdateListeners().isEmpty());
    assertEquals(queued + 1, Analytics.getQueueSize());

    controller.pause();
    assertTrue(messages("MainActivity").contains("onActivityPaused"));
  }

  @Test
  public void noEnabledFineProviderIsLoggedAndNoUpdatesAsked() {
    LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    // GPS is disabled before start, so the activity logs that it could not open GPS and asks for
    // no updates.
    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    startMainActivity();
    assertTrue(messages("MainActivity").contains("Could not open GPS service"));
    assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
  }

  @Test
  public void adobeModuleTracksJavaScriptData() throws InterruptedException {
    AdobeMobile adobe = (AdobeMobile) module("AdobeMobile");
    // trackAction's pageName goes out as pev2=AMACTION%3Abuy, with sku a1; trackState's pageName
    // names the state, and its number count reaches the hit.
    adobe.trackAction("{\"pageName\":\"buy\",\"sku\":\"a1\"}");
    adobe.trackState("{\"pageName\":\"home\",\"count\":3}");
    awaitHit("&pev2=AMACTION%3Abuy&", "&sku=a1&");
    awaitHit("&pageName=home&", "&count=3&");

    adobe.sendAdobeInfo("{\"crm\":\"u42\"}");
    // The crm key and u42 value become a Visitor identifier; it is awaited, as it may not appear
    // at once.
    await(() -> Visitor.getIdentifiers().stream().anyMatch(id -> id.idType.equals("crm") && id.id.equals("u42")));
    adobe.sendAdobePiiInfo("{\"email\":\"fan@example.org\",\"age\":30}");
    awaitHit("&pageName=PiiInformationReceived&", "&age=30&");
    // The PII hit carries the age, and no sendAdobePiiInfo log line may contain the e-mail value.
    assertTrue(messages("sendAdobePiiInfo").stream().noneMatch(m -> m.contains("fan@example.org")));
    adobe.onPause();
    adobe.onResume();

    // Opt-out and opt-in set the SDK's privacy status.
    adobe.setOptOut();
    assertEquals(MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_OPT_OUT, Config.getPrivacyStatus());
    adobe.setOptIn();
    assertEquals(MobilePrivacyStatus.MOBILE_PRIVACY_STATUS_OPT_IN, Config.getPrivacyStatus());
    adobe.setPushIdentifier("push-1");
    assertTrue(messages("AdobeMobile").contains("Push Identifier Sent: push-1"));
  }

  @Test
  public void adobeModuleDropsBadJsonAndNonStringValuesAndTakesEmptyObjects() {
    AdobeMobile adobe = (AdobeMobile) module("AdobeMobile");
    long queued = Analytics.getQueueSize();
    adobe.trackState("{not json");
    adobe.trackAction("[1");
    adobe.sendAdobePiiInfo("home");
    // Malformed JSON logs +++*EXCEPTION1 under the method's name, once each; a bare string for PII
    // data does the same.
    assertEquals(Arrays.asList("+++*EXCEPTION1"), messages("trackState"));
    assertEquals(Arrays.asList("+++*EXCEPTION1"), messages("trackAction"));
    adobe.trackAction("{\"pageName\":\"buy\",\"count\":3}");
    adobe.sendAdobeInfo("{\"crm\":42}");
    // trackAction and sendAdobeInfo still refuse well-formed JSON when a value is not a string,
    // and log +++*EXCEPTION2.
    assertTrue(messages("trackAction").contains("+++*EXCEPTION2"));
    assertTrue(messages("sendAdobeInfo").contains("+++*EXCEPTION2"));
    assertTrue(messages("sendAdobePiiInfo").contains("+++*EXCEPTION1"));
    assertEquals(queued, Analytics.getQueueSize());

    // Empty objects are taken; the test passes if none of these calls throws.
    adobe.trackAction("{}");
    adobe.trackState("{}");
    adobe.sendAdobeInfo("{}");
    adobe.sendAdobePiiInfo("{}");
  }

  @Test
  public void kochavaModuleSendsCustomEventsAndConsent() {
    Kochava kochava = (Kochava) module("Kochava");
    kochava.sendEventCustom("purchase", "{\"sku\":\"a1\"}");
    kochava.sendEventCustom("broken", "{oops");
    kochava.setOptOut();
    kochava.setOptIn();
    List<String> sent = messages("Kochava");
    // Kochava's first entry is its configuration, so the purchase event is entry 1, with its JSON
    // and app id.
    assertTrue(sent.get(1), sent.get(1).startsWith("sendEvent purchase {\"sku\":\"a1\"} for app YOUR_KOCHAVA_APP_GUID"));
    // The broken event adds no Kochava entry, so the entries from index 2 are the two consent
    // changes, opt-out first.
    assertEquals(Arrays.asList("consent granted false", "consent granted true"), sent.subList(2, sent.size()));
    // The broken JSON is logged as the second sendEventCustom entry.
    assertEquals(Arrays.asList("+++*EXCEPTION"), messages("sendEventCustom").subList(1, 2));
  }
}
