// Stand-in for the 91 platform SDK (not rebuilt): the answer to an asynchronous request.
package com.nd.commplatform;

public abstract class NdCallbackListener<T> {
	public abstract void callback(int code, T value);
}
