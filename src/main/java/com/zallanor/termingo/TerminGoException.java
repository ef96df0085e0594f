/*
 * Checked exception for TerminGo failures, built empty, with a message, or with a message and a
 * cause.
 */
package com.zallanor.termingo;

public class TerminGoException extends Exception {
	public TerminGoException() {;}
	public TerminGoException(String message, Throwable cause) {
		super(message, cause);
	}
	public TerminGoException(String message) {
		super(message);
	}
}
