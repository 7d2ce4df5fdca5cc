/*
 * Stand-in for the Easemob SDK's error type: a chat-server call that failed.
 */
package com.easemob.exceptions;

public class EaseMobException extends Exception {
	public EaseMobException(String message) {
		super(message);
	}
}
