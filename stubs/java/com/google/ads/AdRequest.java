// Stand-in for the old AdMob SDK (com.google.ads): an ad request that only keeps what it is given.
package com.google.ads;

import android.location.Location;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
	public static final String TEST_EMULATOR = "emulator";

	public enum ErrorCode {
		NO_FILL, NETWORK_ERROR, INVALID_REQUEST, INTERNAL_ERROR
	}

	final Set<String> keywords = new HashSet<String>();
	final Set<String> testDevices = new HashSet<String>();
	Location location;

	public AdRequest addKeyword(String keyword) {
		keywords.add(keyword);
		return this;
	}

	public AdRequest addTestDevice(String device) {
		testDevices.add(device);
		return this;
	}

	public AdRequest setLocation(Location location) {
		this.location = location;
		return this;
	}
}
