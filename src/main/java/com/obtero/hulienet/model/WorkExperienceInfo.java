/*
 * Holds one work-experience entry of a resume as strings: the company name, the job text and the
 * start and end year and month. Each field is read and set through a plain getter and setter, and
 * the class is Serializable, so an instance can be written out whole.
 */
package com.obtero.hulienet.model;

import java.io.Serializable;

/**
 * 工作经历. jobs holds the display text of the chosen job types.
 */
public class WorkExperienceInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String companyname;
	private String jobs;
	/**
	 * Years and months are stored exactly as set, as text. Nothing here parses them or checks that
	 * the start comes before the end.
	 */
	private String startyear;
	private String startmonth;
	private String endyear;
	private String endmonth;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getJobs() {
		return jobs;
	}

	public void setJobs(String jobs) {
		this.jobs = jobs;
	}

	public String getStartyear() {
		return startyear;
	}

	public void setStartyear(String startyear) {
		this.startyear = startyear;
	}

	public String getStartmonth() {
		return startmonth;
	}

	public void setStartmonth(String startmonth) {
		this.startmonth = startmonth;
	}

	public String getEndyear() {
		return endyear;
	}

	public void setEndyear(String endyear) {
		this.endyear = endyear;
	}

	public String getEndmonth() {
		return endmonth;
	}

	public void setEndmonth(String endmonth) {
		this.endmonth = endmonth;
	}
}
