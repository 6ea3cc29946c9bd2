package com.syc.rig.client;

/**
 * Stand-in for the archiving service client's error, which can't be had here: unchecked, as the
 * callers expect.
 */
public class RigClientException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public RigClientException(String message, Throwable cause) {
		super(message, cause);
	}
}
