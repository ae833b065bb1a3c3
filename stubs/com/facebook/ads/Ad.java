// Stand-in for the Facebook Audience Network SDK, not the SDK. Only what this app uses.
package com.facebook.ads;

/** Any ad of the network; the app only passes it through its listener callbacks. */
public interface Ad {
}
