/*
 * Reads lookup tables from a local SQLite file through one process-wide helper and database
 * handle. getInstance must run before either query method, because both use dbHelper. The first
 * query opens the readable database lazily, and it is then shared until close() releases and
 * clears both the database and the helper. selectData returns flat id/value rows filtered by type
 * or by parent id, while selectJobs turns the whole "jobs" table into a tree of up to three
 * levels.
 */
package com.obtero.hulienet.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obtero.hulienet.model.ComplexData;
import com.obtero.hulienet.model.SimpleData;
import com.obtero.hulienet.model.WorkTypeData;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
	/**
	 * Static and shared by all callers: opened by the first query and set back to null by close(),
	 * so the next query reopens it.
	 */
	private static SQLiteDatabase database;
	private static DBHelper dbHelper;
	private static DBManager dbmanager;

	/**
	 * The helper is built from the application context of the first context passed in, and later
	 * contexts are ignored until close() clears it. Schema version is 1.
	 */
	public static DBManager getInstance(Context context) {
		if (dbHelper == null) {
			dbHelper = new DBHelper(context.getApplicationContext(), "Hulie.sqlite", null, 1);
		}
		if (dbmanager == null) {
			dbmanager = new DBManager();
		}
		return dbmanager;
	}

	public List<SimpleData> selectData(String tabName,String id,String type) {
		List<SimpleData> cities = new ArrayList<SimpleData>();
		if (database == null) {
			database = dbHelper.getReadableDatabase();
		}
		String selections = null;
		String[] selectArgs = null;
		String[] selectColumn = null;
		// A non-null type wins over id. With both null, selectColumn stays null, so every column
		// of every row is queried, and columns 0 and 1 are read as id and name.
		if(type!=null){
			selections ="type = ?";
			selectArgs = new String[]{type};
			selectColumn = new String[]{"id","value"};
		}else if(id!=null){
			selections ="parentid = ?";
			selectArgs = new String[]{id};
			selectColumn = new String[]{"id","value","free"};
		}
		
		// The cursor is closed only after the loop; an exception thrown while reading rows would
		// leave it open.
		Cursor cursor = database.query(tabName, selectColumn, selections, selectArgs,
				null, null, null);
		while(cursor.moveToNext()){
			SimpleData city = new SimpleData();
			city.setId(cursor.getString(0));
			city.setName(cursor.getString(1));
			if(id!=null){
				city.setFree(cursor.getString(2));
			}
			cities.add(city);
		}
		cursor.close();
		return cities;
	}

	/**
	 * Rows whose parentid is "0" become top-level WorkTypeData, and every other row is collected
	 * in childList. Two matching passes then build the tree. Example rows (1,0,A), (11,1,B),
	 * (111,11,C) give A with son B, and B holds C in its childList. Rows nested deeper, or whose
	 * parent matches none of these levels, are dropped. Each pass compares every child against
	 * every parent, so the cost grows with the product of the list sizes.
	 */
	public List<WorkTypeData> selectJobs() {
		List<WorkTypeData> workTypeData = new ArrayList<WorkTypeData>();
		List<SimpleData> childList = new ArrayList<SimpleData>();
		if (database == null) {
			database = dbHelper.getReadableDatabase();
		}
		Cursor cursor = database.query("jobs", new String[]{"id","parentid","value"}, null,
				null, null, null, null);
		while (cursor.moveToNext()) {
			String parentId = cursor.getString(1);
			if ("0".equals(parentId)) {
				WorkTypeData workType = new WorkTypeData();
				workType.setId(cursor.getString(0));
				workType.setName(cursor.getString(2));
				workTypeData.add(workType);
			} else {
				SimpleData childData = new SimpleData();
				childData.setParentId(parentId);
				childData.setId(cursor.getString(0));
				childData.setName(cursor.getString(2));
				childList.add(childData);
			}
		}

		for (int i = 0; i < workTypeData.size(); i++) {
			for (int j = 0; j < childList.size(); j++) {
				if (childList.get(j).getParentId().equals(workTypeData.get(i).getId())) {
					ComplexData complexData = new ComplexData();
					complexData.setId(childList.get(j).getId());
					complexData.setName(childList.get(j).getName());
					complexData.setParentId(childList.get(j).getParentId());
					workTypeData.get(i).getSonList().add(complexData);
				}
			}
		}
		for (int i = 0; i < workTypeData.size(); i++) {
			for (int j = 0; j < workTypeData.get(i).getSonList().size(); j++) {
				for (int k = 0; k < childList.size(); k++) {
					if (childList.get(k).getParentId().equals(workTypeData.get(i).getSonList().get(j).getId())) {
						workTypeData.get(i).getSonList().get(j).getChildList().add(childList.get(k));
					} 
				}
			}
		}
		cursor.close();
		return workTypeData;
	}
	
	/**
	 * The DBManager instance itself is kept, so a later getInstance builds a new helper while
	 * returning the same manager.
	 */
	public void close() {
		if (database != null) {
			database.close();
			database = null;
		}
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
	}
	

}
