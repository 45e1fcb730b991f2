/*
 * Holds one resume: personal and contact strings, job-intention fields, an int type, a boolean
 * isExpand, and lists of work and education entries, all behind getter and setter pairs with no
 * validation. Many values come in pairs, such as sex and sex_cn or wage and wage_cn, and each half
 * is set separately and never kept in step here. Because it implements Serializable, an instance
 * can be written with standard Java serialization, provided its lists and their elements also
 * serialize.
 */
package com.obtero.hulienet.model;

import java.io.Serializable;
import java.util.List;

/**
 * 简历实体类
 * 
 */
public class ResumeInfo implements Serializable {
	/**
	 * Fixed at 1L. Changing it makes previously serialized instances fail to deserialize with
	 * InvalidClassException. Keeping it while adding fields lets older data load, with the new
	 * fields left at their defaults.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String uid;

	private String fullname;
	private String telephone;
	private String email;
	private String sex_cn;
	/**
	 * sex and sex_cn are stored independently, and setSex does not touch sex_cn, so a caller
	 * changing one must set the other itself to keep them consistent.
	 */
	private String sex;
	private String birthdate;
	private String experience_cn;// 工作经验
	private String experience;
	private String residence_cn;// 住址
	private String residence;
	private String education_cn;// 学历
	private String education;

	private String title;
	/**
	 * An int, so it reads 0 until setType runs, and no set of allowed values is checked here.
	 */
	private int type;

	private String nature_cn; // 职位类型
	private String nature;
	private String district_cn;// 工作地点
	private String district;
	private String sdistrict;
	private String intention_jobs;// 期望职业
	private String trade_cn; // 期望行业
	private String trade;
	private String wage_cn; // 期望月薪
	private String wage;
	private String specialty; // 专业技能
	private String photo_img;

	private String audit;
	private String display;
	private String addtime;

	/**
	 * Both lists start as null, not empty, so callers must null-check before iterating.
	 * Serializing with a non-null list needs the list and its WorkExperienceInfo or EducationInfo
	 * elements to be serializable, otherwise writeObject throws NotSerializableException.
	 */
	private List<WorkExperienceInfo> work;
	private List<EducationInfo> edu;

	/**
	 * Not marked transient, so its value is serialized along with the resume. Because the
	 * accessors are isExpand and setExpand, bean tools see a property named expand.
	 */
	private boolean isExpand;

	public boolean isExpand() {
		return isExpand;
	}

	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}

	public String getSpecialty() {
		return specialty;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSex_cn() {
		return sex_cn;
	}

	public void setSex_cn(String sex_cn) {
		this.sex_cn = sex_cn;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public String getExperience_cn() {
		return experience_cn;
	}

	public void setExperience_cn(String experience_cn) {
		this.experience_cn = experience_cn;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getResidence_cn() {
		return residence_cn;
	}

	public void setResidence_cn(String residence_cn) {
		this.residence_cn = residence_cn;
	}

	public String getResidence() {
		return residence;
	}

	public void setResidence(String residence) {
		this.residence = residence;
	}

	public String getEducation_cn() {
		return education_cn;
	}

	public void setEducation_cn(String education_cn) {
		this.education_cn = education_cn;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getNature_cn() {
		return nature_cn;
	}

	public void setNature_cn(String nature_cn) {
		this.nature_cn = nature_cn;
	}

	public String getNature() {
		return nature;
	}

	public void setNature(String nature) {
		this.nature = nature;
	}

	public String getDistrict_cn() {
		return district_cn;
	}

	public void setDistrict_cn(String district_cn) {
		this.district_cn = district_cn;
	}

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

	public String getIntention_jobs() {
		return intention_jobs;
	}

	public void setIntention_jobs(String intention_jobs) {
		this.intention_jobs = intention_jobs;
	}

	public String getTrade_cn() {
		return trade_cn;
	}

	public void setTrade_cn(String trade_cn) {
		this.trade_cn = trade_cn;
	}

	public String getTrade() {
		return trade;
	}

	public void setTrade(String trade) {
		this.trade = trade;
	}

	public String getWage_cn() {
		return wage_cn;
	}

	public void setWage_cn(String wage_cn) {
		this.wage_cn = wage_cn;
	}

	public String getWage() {
		return wage;
	}

	public void setWage(String wage) {
		this.wage = wage;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getAudit() {
		return audit;
	}

	public void setAudit(String audit) {
		this.audit = audit;
	}

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	/**
	 * Returns the stored list itself, so any change a caller makes to it alters this resume's
	 * contents directly.
	 */
	public List<EducationInfo> getEdu() {
		return edu;
	}

	public void setEdu(List<EducationInfo> edu) {
		this.edu = edu;
	}

	public String getPhoto_img() {
		return photo_img;
	}

	public void setPhoto_img(String photo_img) {
		this.photo_img = photo_img;
	}

	public List<WorkExperienceInfo> getWork() {
		return work;
	}

	/**
	 * Keeps the caller's list reference without copying, so later edits to that list are visible
	 * through getWork.
	 */
	public void setWork(List<WorkExperienceInfo> work) {
		this.work = work;
	}
}
