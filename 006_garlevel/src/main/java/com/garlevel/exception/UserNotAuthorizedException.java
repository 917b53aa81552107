package com.garlevel.exception;

/** The logged-in user has no user id in the core system (unchecked, as its callers need). */
public class UserNotAuthorizedException extends RuntimeException {
	public UserNotAuthorizedException(String message) {
		super(message);
	}
}
