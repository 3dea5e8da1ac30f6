package com.norleto.dictionary.datamodel;

/**
 * The server's plain answer: result 1 on success, with a message.
 */
public class ResponseData {
	public int result;
	public String message;
}
