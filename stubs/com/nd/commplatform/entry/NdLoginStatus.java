// Stand-in for the 91 platform SDK (not rebuilt).
package com.nd.commplatform.entry;

public enum NdLoginStatus {
	NotLogin, GuestLogin, AccountLogin
}
