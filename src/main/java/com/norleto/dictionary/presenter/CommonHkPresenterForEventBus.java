package com.norleto.dictionary.presenter;

/**
 *
 * An event object meant for EventBus consumption
 *
 */
public class CommonHkPresenterForEventBus {
	/**
	 * Package-private, so only classes in this package can read the error and flag.
	 */
	int error;
	String error_message;
	boolean isPre;

	/**
	 * CommonHkPresenterForEventBus constructor
	 * @param error an int error code
	 * @param error_message a text error message
	 * @param isPre the pre flag
	 */
	public CommonHkPresenterForEventBus(int error, String error_message, boolean isPre) {
		this.error = error;
		this.error_message = error_message;
		this.isPre = isPre;
	}

}
