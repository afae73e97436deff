// Stand-in for the Kochava tracker's AttributionUpdateListener (ad attribution is not reached here).
package com.kochava.base;

public interface AttributionUpdateListener {
  void onAttributionUpdated(String attribution);
}
