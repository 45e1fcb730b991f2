/*
 * Holds one job posting as strings plus two non-string fields, the int isStore and the boolean
 * isSelect, each reached only through its own accessor pair. Nothing is validated: strings start
 * as null, isStore as 0 and isSelect as false.
 */
package com.obtero.hulienet.model;

/**
 * 招聘职位信息-实体类
 * 
 */
public class JobInfo {
	/**
	 * Named id, not jobs_id as in ApplyInfo and CollectInfo, so copying values between these
	 * classes cannot match the two fields by name.
	 */
	private String id;
	private String jobs_name;
	private String companyname;
	private String company_id;
	private String district_cn;
	private String education_cn;
	private String wage_cn;
	private String addtime;
	private String nature_cn;// 职位类型
	private String experience_cn;// 工作经验
	private String tag;
	/**
	 * An int rather than a boolean, so a new instance reads 0 until setIsStore runs, and no range
	 * of values is enforced here.
	 */
	private int isStore;
	private String contents;
	private String amount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJobs_name() {
		return jobs_name;
	}

	public void setJobs_name(String jobs_name) {
		this.jobs_name = jobs_name;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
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

	/**
	 * Declared among the accessors rather than with the other fields. Because the getter is
	 * isSelect() and the setter is setSelect, bean-introspection tools see a property named
	 * select, not isSelect.
	 */
	private boolean isSelect;

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getNature_cn() {
		return nature_cn;
	}

	public void setNature_cn(String nature_cn) {
		this.nature_cn = nature_cn;
	}

	public String getExperience_cn() {
		return experience_cn;
	}

	public void setExperience_cn(String experience_cn) {
		this.experience_cn = experience_cn;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public int getIsStore() {
		return isStore;
	}

	public void setIsStore(int isStore) {
		this.isStore = isStore;
	}

}
