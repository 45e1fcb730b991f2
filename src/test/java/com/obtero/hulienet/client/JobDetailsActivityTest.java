/*
 * Robolectric tests that drive JobRecommendActivity and JobDetailsActivity against the stub server
 * from ServerTest, logged in as the seeded account. details opens job 7 of company 3 and waits
 * until the job page of the ViewPager is visible. page finds which pager child holds a given view,
 * and texts joins several TextViews with '|', so one assertEquals checks a whole card. The
 * expected strings are the stub server's data.
 */
package com.obtero.hulienet.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obtero.hulienet.R;
import com.obtero.hulienet.ServerTest;
import com.obtero.hulienet.model.JobInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class JobDetailsActivityTest extends ServerTest {

	@Before
	public void login() {
		loginSeeded();
	}

	/** Details of job 7 (company 3) with the extras a job row passes, once the job page shows. */
	private static JobDetailsActivity details() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobDetailsActivity.class)
				.putExtra("id", "7").putExtra("company_id", "3");
		JobDetailsActivity a = Robolectric.buildActivity(JobDetailsActivity.class, intent).setup().get();
		// Loading is asynchronous; waitFor keeps idling the main looper until the response has
		// been handled and the page shown.
		waitFor(() -> page(a, R.id.jobs_text).getVisibility() == View.VISIBLE);
		return a;
	}

	/** The ViewPager page that holds the view with this id. */
	private static View page(Activity a, int id) {
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
		// Searching by view id avoids depending on which child index the pager gives each page.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).findViewById(id) != null)
				return pager.getChildAt(i);
		throw new AssertionError("no page with " + id);
	}

	private static String texts(View parent, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int id : ids)
			sb.append(((TextView) parent.findViewById(id)).getText()).append('|');
		return sb.toString();
	}

	@Test
	public void recommendedJobsAreListedAndARowOpensItsDetails() throws Exception {
		JobRecommendActivity a = Robolectric.buildActivity(JobRecommendActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), JobRecommendActivity.class)).setup().get();
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.listview)).getRefreshableView();
		int first = list.getHeaderViewsCount();
		// The list's positions include its header views, so the rows start at first. Waiting for
		// the tenth row means the whole first page of 10 has arrived.
		waitFor(() -> list.getItemAtPosition(first + 9) instanceof JobInfo);
		assertEquals("Java工程师|南京云帆软件有限公司|",
				texts(list.getAdapter().getView(first, null, list), R.id.tv_work_type, R.id.tv_company));
		// The second row is job 2 of company 1, and its extras must reach JobDetailsActivity
		// unchanged.
		list.performItemClick(list.getAdapter().getView(first + 1, null, list), first + 1, 0);
		Intent next = nextStarted();
		assertEquals(JobDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2 1", next.getStringExtra("id") + " " + next.getStringExtra("company_id"));
		// 13 jobs: page 2 holds the last 3
		int shown = list.getCount();
		// A pull with the server down must fail without adding rows. The retry that follows must
		// still fetch page 2, adding exactly the last 3 jobs.
		whileServerDown(() -> a.onPullUpToRefresh(null));
		a.onPullUpToRefresh(null);
		waitFor(() -> list.getCount() == shown + 3);
	}

	@Test
	public void showsTheJobThenTheCompanyFromTheServer() throws Exception {
		JobDetailsActivity a = details();
		View job = page(a, R.id.jobs_text);
		assertEquals("销售代表|杭州恒信投资管理有限公司|浙江/杭州 | 大专|2000-3999|无经验|若干|全职|提成,培训|电话与上门拜访客户，介绍公司产品。|",
				texts(job, R.id.jobs_text, R.id.company_text, R.id.city_education_text, R.id.wage_text,
						R.id.experience_text, R.id.amount_text, R.id.nature_text, R.id.tag_text, R.id.office_text));
		ImageButton collect = (ImageButton) job.findViewById(R.id.collect_ib);
		// The seeded user has not collected job 7, so the button starts with the uncollected icon.
		assertEquals(R.drawable.icon_uncollect, shadowOf(collect.getDrawable()).getCreatedFromResId());
		ListView related = (ListView) job.findViewById(R.id.jobs_listview);
		waitFor(() -> related.getCount() == 3); // the company's jobs 6, 7 and 11

		// Tapping the company name switches the pager to the company page, which loads its data
		// separately.
		a.findViewById(R.id.company_text).performClick();
		View company = page(a, R.id.attention_btn);
		// The company page stays hidden until its own response arrives.
		waitFor(() -> company.getVisibility() == View.VISIBLE);
		assertEquals("杭州恒信投资管理有限公司|金融/银行|1000人以上|www.hengxin.example.com|国企|浙江/杭州西湖区文三路20号|恒信投资是一家国有控股的综合性投资管理公司。|",
				texts(company, R.id.company_text, R.id.desc_text, R.id.scale_text, R.id.website_text,
						R.id.company_nature_text, R.id.location_text, R.id.desc_company_text));
	}
}
