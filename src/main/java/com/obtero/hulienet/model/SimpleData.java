package com.obtero.hulienet.model;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.Locale;

/**
 * A row of the local database: a city or province, a category entry, or a job type. select is
 * the check mark shown in lists.
 */
public class SimpleData {

	private String id;
	private String name;
	private String free;
	private String parentId;
	private boolean select;
	private String pinyin;
	private String firstLetter;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFree() {
		return free;
	}

	public void setFree(String free) {
		this.free = free;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	/**
	 * Derives the lower-case pinyin of the name ("南京" gives "nanjing") and its upper-case first
	 * letter ("N"); "#" when the name does not start with a letter.
	 */
	public void setPinyinAndFirstLetter() {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder sb = new StringBuilder();
		for (char c : name.toCharArray()) {
			String[] readings = null;
			try {
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
			}
			if (readings != null && readings.length > 0) {
				sb.append(readings[0]);
			} else {
				sb.append(Character.toLowerCase(c));
			}
		}
		pinyin = sb.toString();
		String first = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase(Locale.CHINA) : "";
		firstLetter = first.matches("[A-Z]") ? first : "#";
	}
}
