// Stand-in for the ad SDK's Ad type: this build reaches no ad network.
package com.google.ads;

/** What an ad listener is told about. */
public interface Ad {
}
