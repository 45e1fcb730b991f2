package com.obtero.hulienet.db;

import static org.junit.Assert.assertEquals;

import com.obtero.hulienet.model.ComplexData;
import com.obtero.hulienet.model.SimpleData;
import com.obtero.hulienet.model.WorkTypeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {
	private final DBManager db = DBManager.getInstance(RuntimeEnvironment.getApplication());

	private static String rows(List<SimpleData> list) {
		StringBuilder sb = new StringBuilder();
		for (SimpleData d : list)
			sb.append(d.getId()).append(' ').append(d.getName()).append(' ').append(d.getFree()).append(',');
		return sb.toString();
	}

	@Test
	public void selectDataReadsByTypeOrByParent() {
		assertEquals("31 2000以下 null,32 2000-3999 null,33 4000-5999 null,34 6000-7999 null,35 8000以上 null,",
				rows(db.selectData("category", null, "QS_wage")));
		assertEquals("1 广东 10,2 江苏 8,3 西藏 -1,4 浙江 8,", rows(db.selectData("city", "0", null)));
		assertEquals("301 拉萨 0,302 林芝 0,303 日喀则 0,", rows(db.selectData("city", "3", null)));
	}

	@Test
	public void selectJobsBuildsTheThreeLevelTree() {
		StringBuilder sb = new StringBuilder();
		for (WorkTypeData root : db.selectJobs()) {
			sb.append(root.getId()).append(root.getName()).append('[');
			for (ComplexData son : root.getSonList()) {
				sb.append(son.getParentId()).append('>').append(son.getId()).append(son.getName()).append('(');
				for (SimpleData leaf : son.getChildList())
					sb.append(leaf.getParentId()).append('>').append(leaf.getId()).append(' ');
				sb.append(')');
			}
			sb.append(']');
		}
		assertEquals("1计算机/互联网[1>101软件开发(101>10101 101>10102 101>10103 )1>102测试/运维(102>10201 102>10202 )]"
				+ "2销售/市场[2>201销售(201>20101 201>20102 )2>202市场(202>20201 202>20202 )]"
				+ "3行政/人事[3>301人力资源(301>30101 301>30102 )3>302行政(302>30201 302>30202 )]", sb.toString());
	}
}
