// Stand-in for the ad SDK's ad sizes: this build reaches no ad network.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
