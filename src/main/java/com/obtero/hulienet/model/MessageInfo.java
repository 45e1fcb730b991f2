/*
 * Holds one letter shown by MessageListAdapter: company, job, note text and add time, which the
 * adapter turns into a date.
 */
package com.obtero.hulienet.model;

/**
 * 人事来信 (interview invitation).
 */
public class MessageInfo {

	/**
	 * did is not shown in the list row.
	 */
	private String did;
	private String company_name;
	private String jobs_name;
	private String notes;
	/**
	 * Kept as text; MessageListAdapter converts it with StringUtil.parseLongStr before
	 * DateUtil.getDay formats it.
	 */
	private String addtime;

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getJobs_name() {
		return jobs_name;
	}

	public void setJobs_name(String jobs_name) {
		this.jobs_name = jobs_name;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
