/*
 * Offers three job-nature options read from the local database and preselects the one whose id
 * matches the incoming "nature" extra. The radio listener keeps index in step with the checked
 * button. Submit returns that list entry's id and name with result code 5.
 */
package com.obtero.hulienet.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obtero.hulienet.R;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.db.DBManager;
import com.obtero.hulienet.model.SimpleData;
import com.obtero.hulienet.util.StringUtil;

import java.util.List;

/**
 * 工作性质筛选
 */
public class WorkPropertyActivity extends BaseActivity {
    private String nature;
    private RadioGroup radioGroup;
    /**
     * Position in list of the chosen option, 0 by default. radio0 to radio2 map to positions 0 to
     * 2.
     */
    private int index;
    private RadioButton radio0;
    private RadioButton radio1;
    private RadioButton radio2;
  private List<SimpleData> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_property_activity);
        initView();
    }

    public void initView(){
        initTitle("工作性质");
      nature=getIntent().getStringExtra("nature");
      // Precondition: the list order must match the radio order and hold at least three entries,
      // or list.get(index) throws on submit.
      list= DBManager.getInstance(this).selectData("category",null,"QS_jobs_nature");
      radioGroup= (RadioGroup) findViewById(R.id.radioGroup1);
      radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
          switch (i){
            case R.id.radio0:
              index=0;
              break;
            case R.id.radio1:
              index=1;
              break;
            case R.id.radio2:
              index=2;
              break;
          }
        }
      });
      radio0= (RadioButton) findViewById(R.id.radio0);
      radio1= (RadioButton) findViewById(R.id.radio1);
      radio2= (RadioButton) findViewById(R.id.radio2);
      // Runs after the listener is attached; setChecked there fires it, which sets index to the
      // value it already has.
      initRadio();
      ibRight.setImageResource(R.drawable.icon_submit);
        ibRight.setVisibility(View.VISIBLE);
        ibRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              Intent intent=getIntent();
              // With no match and no click, index is 0 and the first entry is returned.
              intent.putExtra("id",list.get(index).getId());
              intent.putExtra("content",list.get(index).getName());
              setResult(5,intent);
              finish();
            }
        });
    }

    public void initRadio(){
      if(!StringUtil.isNullOrEmpty(nature)){
        // The first matching id wins; if none matches, index stays 0.
        for(int i=0;i<list.size();i++){
          if(list.get(i).getId().equals(nature)){
            index=i;
            break;
          }
        }
        // Only positions 1 and 2 change the buttons; for 0 the radio state is left as the layout
        // defines it.
        if(index==1){
          radio0.setChecked(false);
          radio1.setChecked(true);
          radio2.setChecked(false);
        }else if(index==2){
          radio0.setChecked(false);
          radio1.setChecked(false);
          radio2.setChecked(true);
        }
      }

    }
}
