/*
 * Holds one saved job entry as nine plain strings exposed through getter and setter pairs, with no
 * validation; any unset field reads as null.
 */
package com.obtero.hulienet.model;

/**
 * 收藏的职位信息实体类
 * 
 */
public class CollectInfo {
	/**
	 * did, jobs_id and company_id are independent strings, so setting one never updates another.
	 */
	private String did;
	private String jobs_id;
	private String jobs_name;
	private String company_name;
	private String company_id;

	private String district_cn;
	private String education_cn;
	private String wage_cn;
	/**
	 * ApplyInfo names its matching field apply_addtime, but this field and its accessors use
	 * addtime, so code copying between the two classes cannot match them by name.
	 */
	private String addtime;

	public String getDid() {
		return did;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public String getJobs_id() {
		return jobs_id;
	}

	public void setJobs_id(String jobs_id) {
		this.jobs_id = jobs_id;
	}

	public String getJobs_name() {
		return jobs_name;
	}

	public void setJobs_name(String jobs_name) {
		this.jobs_name = jobs_name;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getDistrict_cn() {
		return district_cn;
	}

	public void setDistrict_cn(String district_cn) {
		this.district_cn = district_cn;
	}

	public String getEducation_cn() {
		return education_cn;
	}

	public void setEducation_cn(String education_cn) {
		this.education_cn = education_cn;
	}

	public String getWage_cn() {
		return wage_cn;
	}

	public void setWage_cn(String wage_cn) {
		this.wage_cn = wage_cn;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
}
