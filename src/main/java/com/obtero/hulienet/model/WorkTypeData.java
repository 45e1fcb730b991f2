/*
 * A two-level job category node with an id and a name. Its ComplexData children sit in a list that
 * starts empty and has no setter, so callers add children through the list that getSonList
 * returns.
 */
package com.obtero.hulienet.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位类别 root; sonList holds its second level.
 */
public class WorkTypeData {

	private String id;
	private String name;
	private List<ComplexData> sonList = new ArrayList<ComplexData>();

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

	public List<ComplexData> getSonList() {
		return sonList;
	}
}
