// Stand-in for the Google Mobile Ads SDK's InitializationStatus (no registry here serves the SDK).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
