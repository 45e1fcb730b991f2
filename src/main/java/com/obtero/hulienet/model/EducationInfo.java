/*
 * Serializable holder for one school entry, so the whole object can be put into an Intent or
 * Bundle as a single value. Every field, the dates included, is a String.
 */
package com.obtero.hulienet.model;

import java.io.Serializable;

/**
 * 教育经历. Months are 1-12 without padding.
 */
public class EducationInfo implements Serializable {

	/**
	 * Fixed at 1L: serialized copies stay readable only while this value and the field layout stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String school;
	private String education;
	private String education_cn;
	/**
	 * Year and month are separate strings. Compare them as numbers, because with unpadded months
	 * "10" sorts before "9" as text.
	 */
	private String startyear;
	private String startmonth;
	private String endyear;
	private String endmonth;
	private String speciality;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getEducation_cn() {
		return education_cn;
	}

	public void setEducation_cn(String education_cn) {
		this.education_cn = education_cn;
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

	public String getSpeciality() {
		return speciality;
	}

	public void setSpeciality(String speciality) {
		this.speciality = speciality;
	}
}
