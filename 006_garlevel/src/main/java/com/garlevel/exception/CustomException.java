package com.garlevel.exception;

/** A business failure of a claims handler (unchecked: thrown from methods that declare nothing). */
public class CustomException extends RuntimeException {
	public CustomException(String message) {
		super(message);
	}
}
