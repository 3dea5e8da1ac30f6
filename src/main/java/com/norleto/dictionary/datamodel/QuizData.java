/*
 * Holds a msg String and a List of QuizItem; toString relies on the list's own toString, which
 * prints each QuizItem.
 */
package com.norleto.dictionary.datamodel;

import java.util.List;

public class QuizData {

	private String msg;

	private List<QuizItem> result;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<QuizItem> getResult() {
		return result;
	}

	public void setResult(List<QuizItem> result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "ClassPojo [msg = " + msg + ", result = " + result + "]";
	}
}
