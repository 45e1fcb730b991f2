package com.obtero.hulienet.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Second level of the job-type tree; childList holds the third level.
 */
public class ComplexData extends SimpleData {

	private List<SimpleData> childList = new ArrayList<SimpleData>();

	public List<SimpleData> getChildList() {
		return childList;
	}
}
