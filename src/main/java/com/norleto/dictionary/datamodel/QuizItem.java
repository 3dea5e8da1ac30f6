/*
 * Pairs a gqid with a QuizDetails object, which is null until set; toString nests the details' own
 * toString.
 */
package com.norleto.dictionary.datamodel;

public class QuizItem {
	private String gqid;
	private QuizDetails details;

	public String getGqid() {
		return gqid;
	}

	public void setGqid(String gqid) {
		this.gqid = gqid;
	}

	public QuizDetails getDetails() {
		return details;
	}

	public void setDetails(QuizDetails details) {
		this.details = details;
	}

	@Override
	public String toString() {
		return "ClassPojo [gqid = " + gqid + ", details = " + details + "]";
	}
}
