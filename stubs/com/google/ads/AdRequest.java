// Stand-in for the ad SDK's request: this build reaches no ad network.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		NO_FILL
	}
}
