/*
 * Collects one work-experience entry (company, start and end year-month, job type), either empty
 * or prefilled from an intent extra, checks it, posts it to the server and returns it to the
 * caller. initView reads the mode and record, then each row click opens a text dialog, a date
 * picker or the job-type screen. Each of these writes into the shared info object and its label.
 * The submit button checks info, posts it, and on success finishes with result code 5 and the
 * entry.
 */
package com.obtero.hulienet.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obtero.hulienet.R;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.json.IsSucessResult;
import com.obtero.hulienet.json.SimpleResult;
import com.obtero.hulienet.model.WorkExperienceInfo;
import com.obtero.hulienet.util.HttpResponseCallback;
import com.obtero.hulienet.util.HttpUtil;
import com.obtero.hulienet.util.StringUtil;
import com.obtero.hulienet.util.URLManager;
import com.obtero.hulienet.widget.EditTextDialog;

import java.util.HashMap;
import java.util.Map;

import net.simonvt.numberpicker.datatime.picker.DateTimeDialogUtils;
import net.simonvt.numberpicker.datatime.picker.DateTimePicker;
import net.simonvt.numberpicker.datatime.picker.DateTimePickerDialog;

/**
 * 添加工作经验
 */
public class WorkExperienceAddActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Comes from the "id" extra and is sent as "rid". It is separate from the entry's own id, which
   * is info.getId().
   */
  private String id;
  //添加经验-1，编辑经验-2
  private int type;

  /**
   * Single object that every picker and dialog writes into; submitInfo reads only from it, never
   * from the labels. Only type 1 or 2 assigns it.
   */
  private WorkExperienceInfo info;
  private View beginView;
  private View endView;
  private View companyView;
  private View professionView;
  private TextView beginText;
  private TextView endText;
  private TextView companyText;
  private TextView professionText;
  /**
   * Request code for the job-type screen; onActivityResult does not compare against it.
   */
  private int requestCode = 12;
  private EditTextDialog textDialog;
  /**
   * Stores year and month as strings and shows them joined by a dash, so 2015 and 3 display as
   * "2015-3" with no padding. Day, hour, minute and seconds are discarded.
   */
  private DateTimePickerDialog.OnDateTimeSetListener beginDateListener = new DateTimePickerDialog.OnDateTimeSetListener() {
    @Override
    public void onTimeSet(DateTimePicker view, int year, int month, int day, int hour, int minute,
                          int seconds) {
      beginText.setText(year + "-" + month);
      info.setStartyear(year + "");
      info.setStartmonth(month + "");
    }
  };
  /**
   * Same as beginDateListener but fills the end fields.
   */
  private DateTimePickerDialog.OnDateTimeSetListener endDateListener = new DateTimePickerDialog.OnDateTimeSetListener() {
    @Override
    public void onTimeSet(DateTimePicker view, int year, int month, int day, int hour, int minute,
                          int seconds) {
      endText.setText(year + "-" + month);
      info.setEndyear(year + "");
      info.setEndmonth(month + "");
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.work_experienc_add_activity);
    initView();
  }

  public void initView() {
    initTitle("添加工作经验");
    id = getIntent().getStringExtra("id");
    // A missing extra defaults to 1, the add mode.
    type = getIntent().getIntExtra("type", 1);
    ibRight.setImageResource(R.drawable.icon_submit);
    ibRight.setVisibility(View.VISIBLE);
    ibRight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        submitInfo();
      }
    });
    beginView = findViewById(R.id.rel_begin);
    endView = findViewById(R.id.rel_end);
    companyView = findViewById(R.id.rel_company);
    professionView = findViewById(R.id.rel_profession);
    companyView.setOnClickListener(this);
    beginView.setOnClickListener(this);
    professionView.setOnClickListener(this);
    endView.setOnClickListener(this);
    companyText = (TextView) findViewById(R.id.tv_company);
    beginText = (TextView) findViewById(R.id.tv_begin);
    endText = (TextView) findViewById(R.id.tv_end);
    professionText = (TextView) findViewById(R.id.tv_profession);
    if (type == 1) {
      info = new WorkExperienceInfo();
    } else if (type == 2) {
      info = (WorkExperienceInfo) getIntent().getSerializableExtra("work_experience_info");
      // Must run after the TextViews are found above, since it writes into them.
      initData();
    }
  }

  public void submitInfo() {
    // Checks run in a fixed order and only the first missing field is reported. Only the years are
    // checked, because the listeners set each month together with its year.
    if (StringUtil.isNullOrEmpty(info.getCompanyname())) {
      Toast.makeText(this, "请填写公司名称", Toast.LENGTH_SHORT).show();
    } else if (StringUtil.isNullOrEmpty(info.getStartyear())) {
      Toast.makeText(this, "请选择入职时间", Toast.LENGTH_SHORT).show();
    } else if (StringUtil.isNullOrEmpty(info.getEndyear())) {
      Toast.makeText(this, "请选择离职时间", Toast.LENGTH_SHORT).show();
    } else if (StringUtil.isNullOrEmpty(info.getJobs())) {
      Toast.makeText(this, "请选择工作类型", Toast.LENGTH_SHORT).show();
    } else {
      Map<String, Object> map = new HashMap<>();
      map.put("uid", uid);
      map.put("rid", id);
      // Sends the mode itself, 1 or 2, so the server knows whether to insert or update.
      map.put("act", type);
      if (type == 2) {
        // In edit mode the entry's own id tells the server which record to update.
        map.put("id", info.getId());
      }
      map.put("startyear", info.getStartyear());
      map.put("startmonth", info.getStartmonth());
      map.put("endyear", info.getEndyear());
      map.put("endmonth", info.getEndmonth());
      map.put("companyname", info.getCompanyname());
      map.put("jobs", info.getJobs());
      HttpUtil.post(URLManager.RESUME_WORK_EXPERIENCE_URL, map, new HttpResponseCallback() {
        @Override
        protected void onStart() {
          super.onStart();
          // The progress dialog is dismissed in both onSuccess and onFaile, so it does not stay on
          // screen after either outcome.
          showDialog(0);
        }

        @Override
        protected void onSuccess(String result) {
          super.onSuccess(result);
          dismissDialog(0);
          // Each mode parses the reply with a different result class.
          if (type == 1) {
            SimpleResult data = new SimpleResult(result, "wordId");
            // Return code 101 means success. The new id from the reply is copied into info so the
            // caller receives an entry it can later edit.
            if (data.mReturnCode == 101) {
              Toast.makeText(WorkExperienceAddActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
              Intent intent = getIntent();
              info.setId(data.getmId() + "");
              intent.putExtra("work_experience_info", info);
              // Returns the launching intent with the entry attached, using result code 5.
              setResult(5, intent);
              finish();
            } else {
              Toast.makeText(WorkExperienceAddActivity.this, data.mDesc, Toast.LENGTH_SHORT).show();
            }

          } else if (type == 2) {
            IsSucessResult data = new IsSucessResult(result);
            // An edit counts as done only when the code is 101 and isSucess is also true.
            if (data.mReturnCode == 101 && data.isSucess) {
              Toast.makeText(WorkExperienceAddActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
              Intent intent = getIntent();
              intent.putExtra("work_experience_info", info);
              setResult(5, intent);
              finish();
            } else {
              Toast.makeText(WorkExperienceAddActivity.this, data.mDesc, Toast.LENGTH_SHORT).show();
            }
          }
        }

        @Override
        protected void onFaile() {
          super.onFaile();
          dismissDialog(0);
        }
      });
    }
  }

  /**
   * Fills the labels from an existing entry. Through string concatenation a null year or month
   * shows as "null".
   */
  public void initData() {
    professionText.setText(info.getJobs());
    companyText.setText(info.getCompanyname());
    beginText.setText(info.getStartyear() + "-" + info.getStartmonth());
    endText.setText(info.getEndyear() + "-" + info.getEndmonth());
  }

  @Override
  public void onClick(View view) {

    switch (view.getId()) {
      case R.id.rel_begin:
        initBeginDateDialog();
        break;
      case R.id.rel_end:
        initEndDateDialog();
        break;
      case R.id.rel_company:
        // The dialog is built once and reused, so its callback is registered only once. Later
        // clicks just show it again.
        if (textDialog == null) {
          textDialog = new EditTextDialog(this, "编辑公司名称");
          textDialog.show();
          textDialog.setCallBack(new EditTextDialog.CallBack() {
            @Override
            public void okCallBack(String content) {
              info.setCompanyname(content);
              companyText.setText(content);
            }
          });
        } else {
          textDialog.show();
        }
        break;
      case R.id.rel_profession:
        Intent intent = new Intent(this, SelectWorkTypeActivity.class);
        intent.putExtra("type", 11);
        startActivityForResult(intent, requestCode);
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any returned intent is treated as a job-type result, whatever the request or result code.
    // Its "content" becomes both the label and info's jobs.
    if (data != null) {
      String content = data.getStringExtra("content");
      professionText.setText(content);
      info.setJobs(content);
    }
  }

  /**
   * 初始化开始时间
   */
  public void initBeginDateDialog() {
    DateTimeDialogUtils.show(this, beginDateListener, "选择入职时间");
  }

  /**
   * 初始化结束时间
   */
  public void initEndDateDialog() {
    DateTimeDialogUtils.show(this, endDateListener, "选择离职时间");
  }
}
