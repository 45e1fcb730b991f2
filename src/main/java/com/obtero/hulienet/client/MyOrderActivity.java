/*
 * Shows the user's orders in a pull-to-refresh list loaded page by page from ORDER_URL, and
 * deletes one after a long press and a confirmation. list is shared by the adapter, the paging
 * callbacks and the delete step. page is the only paging state: it is reset to 1 on pull-down and
 * moved forward on pull-up. A long press stores deleteIndex, the confirm button calls
 * delOrderRecord, and a confirmed answer removes that row locally.
 */
package com.obtero.hulienet.client;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obtero.hulienet.R;
import com.obtero.hulienet.adapter.OrderListAdapter;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.json.IsSucessResult;
import com.obtero.hulienet.json.OrderInfoResult;
import com.obtero.hulienet.model.OrderInfo;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.URLManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单
 */
public class MyOrderActivity extends BaseActivity implements
	     PullToRefreshBase.OnRefreshListener2<ListView> {
   /**
    * The adapter shows this list directly, so each change to it is followed by
    * notifyDataSetChanged.
    */
   private List<OrderInfo> list = new ArrayList<OrderInfo>();
   private int page = 1;
   private int pageSize = 10;
   private OrderListAdapter adapter;
   private PullToRefreshListView listView;
   private int deleteIndex;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   setContentView(R.layout.listview_activity);
	   initView();
   }

   public void initView()
   {
	  initTitle("我的订单");
	   
	  listView = (PullToRefreshListView) findViewById(R.id.listview);
	   adapter = new OrderListAdapter(list,this);
	  listView.setAdapter(adapter);
	   listView.setOnRefreshListener(this);
	  // Puts the view into its refreshing state without scrolling, which starts the first load
	  // through the refresh listener.
	  listView.setRefreshing(false);
	   listView.getRefreshableView().setOnItemLongClickListener(
		           new AdapterView.OnItemLongClickListener() {

			          @Override
			          public boolean onItemLongClick(AdapterView<?> arg0,
				               View arg1, int position, long arg3) {
				         // position counts the list's header row, so the list index is one less;
				         // for example a press at position 3 selects list item 2.
				         deleteIndex = position - 1;
				         createQueryDialog("确认删除这条记录吗?", queryClick, null);
				         return false;
			         }
		       });
   }
   /** 确认删除回调事件 */
   private DialogInterface.OnClickListener queryClick = new DialogInterface.OnClickListener() {
	   @Override
	   public void onClick(DialogInterface dialog, int which) {
	      delOrderRecord();
      }
   };
   
   /**删除我的订单*/
   public void delOrderRecord() {
	    Map<String, Object> map = new HashMap<String, Object>();
	   map.put("uid", uid);
	    // deleteIndex is read here and again when the answer arrives; the row is removed only if
	    // the server confirms.
	    map.put("oid", list.get(deleteIndex).getId());

	    HttpUtil.post(URLManager.ORDER_DEL_URL, map, new HttpResponseCallback() {

		   @Override
		   protected void onStart() {
			  super.onStart();
            showDialog(0);
		   }

		   @Override
		   protected void onSuccess(String result) {
			  super.onSuccess(result);
			  dismissDialog(0);
		      IsSucessResult data = new IsSucessResult(result);
			   if (data.mReturnCode == 101 && data.isSucess) {
			      list.remove(deleteIndex);
				  adapter.notifyDataSetChanged();
		      }
		        // The server message is shown whether or not the delete succeeded.
		        Toast.makeText(MyOrderActivity.this, data.mDesc, Toast.LENGTH_SHORT)
				          .show();
		   }

		   @Override
		   protected void onFaile() {
			  super.onFaile();
			  dismissDialog(0);
		   }

	   });
   }
   
   public void initData(final boolean isPullDown) {
	   Map<String, Object> map = new HashMap<String, Object>();
	   map.put("uid", uid);
	   // page and pageSize are sent as they are; pageSize stays 10.
	   map.put("page", page);
	   map.put("pageSize", pageSize);
	   HttpUtil.post(URLManager.ORDER_URL, map, new HttpResponseCallback() {

		     @Override
		      protected void onStart() {
			       super.onStart();
		   }

		    @Override
		     protected void onSuccess(String result) {
			       super.onSuccess(result);
			     // The refresh indicator is stopped before the answer is parsed, and onFaile stops
			     // it as well.
			     listView.onRefreshComplete();
			    OrderInfoResult data = new OrderInfoResult(result);
			      if (data.mReturnCode == 101) {
				     // A pull-down empties the list, even with an empty page. A pull-up that brings
				     // nothing takes page back.
				     if (isPullDown) {
					    list.clear();
					    adapter.notifyDataSetChanged();
				     }
				     if (data != null && data.getList().size() > 0) {
					    list.addAll(data.getList());
					    adapter.notifyDataSetChanged();
				   } else if (!isPullDown && list.size() != 0) {
					    page = page - 1;
				   }
			      } else {
					 if (!isPullDown && list.size() != 0) {
						 page = page - 1;
					 }
					 Toast.makeText(MyOrderActivity.this, data.mDesc,
						          Toast.LENGTH_SHORT).show();
				 }

		   }

		 @Override
		    protected void onFaile() {
			       super.onFaile();
			       listView.onRefreshComplete();
			       // A failed request also takes page back, so the next pull-up asks for the same
			       // page again.
			       if (!isPullDown && list.size() != 0) {
				       page = page - 1;
			       }
		    }

		});
   }

	 @Override
	 public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		 page = 1;
		 initData(true);
	 }

	 @Override
	 public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		 // page grows on every pull-up while the list has rows; a pull-up that loads nothing takes
		 // it back. For example, pages 1 and 2 loaded, then page 3 empty: the next pull-up asks
		 // for page 3 again.
		 if (list.size() != 0) {
		      page = page + 1;
		  }
		  initData(false);
   }

}
