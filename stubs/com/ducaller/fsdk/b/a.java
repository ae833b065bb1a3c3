// Stand-in for the DU Caller SDK, not the SDK. The app calls a.b() once ads are removed (the SDK's
// entry that turns its caller ads off); with no SDK there is nothing to turn off.
package com.ducaller.fsdk.b;

public class a {
    public static void b() {
    }
}
