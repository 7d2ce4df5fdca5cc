/*
 * Stand-in for the Easemob SDK's EMCallBack: the outcome of a call that answers later, such as login.
 */
package com.easemob;

public interface EMCallBack {
	void onSuccess();

	void onError(int code, String message);
}
