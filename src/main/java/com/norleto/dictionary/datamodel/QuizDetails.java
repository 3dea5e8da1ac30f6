/*
 * Holds three Strings: gqid, name and status. QuizItem also carries a gqid next to its
 * QuizDetails, and nothing here keeps the two values equal. toString prints all three fields.
 */
package com.norleto.dictionary.datamodel;

public class QuizDetails {
	private String gqid;

	private String name;

	private String status;

	public String getGqid() {
		return gqid;
	}

	public void setGqid(String gqid) {
		this.gqid = gqid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "ClassPojo [gqid = " + gqid + ", name = " + name + ", status = " + status + "]";
	}
}
