// Stand-in for the Kochava Tracker SDK's AttributionUpdateListener.
package com.kochava.base;

public interface AttributionUpdateListener {
    void onAttributionUpdated(String data);
}
