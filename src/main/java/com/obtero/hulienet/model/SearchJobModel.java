/*
 * Serializable bag of job search criteria: eleven String fields with plain getters and setters, so
 * the whole set can go into a Bundle as one value.
 */
package com.obtero.hulienet.model;

import java.io.Serializable;

/**
 * 职位搜索条件. A criterion stays null until it is picked.
 */
public class SearchJobModel implements Serializable {

	/**
	 * Fixed at 1L: a serialized copy stays readable only while this value and the field layout
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Null means the criterion is unset. When building a query, skip null fields, because string
	 * concatenation would send the text "null".
	 */
	private String district;
	private String sdistrict;
	/**
	 * Each field is set on its own, and nothing here clears subclass when category changes.
	 */
	private String category;
	private String subclass;
	private String trade;
	private String key;
	private String nature;
	private String education;
	private String experience;
	private String wage;
	private String scale;

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getSdistrict() {
		return sdistrict;
	}

	public void setSdistrict(String sdistrict) {
		this.sdistrict = sdistrict;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSubclass() {
		return subclass;
	}

	public void setSubclass(String subclass) {
		this.subclass = subclass;
	}

	public String getTrade() {
		return trade;
	}

	public void setTrade(String trade) {
		this.trade = trade;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getNature() {
		return nature;
	}

	public void setNature(String nature) {
		this.nature = nature;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getWage() {
		return wage;
	}

	public void setWage(String wage) {
		this.wage = wage;
	}

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}
}
