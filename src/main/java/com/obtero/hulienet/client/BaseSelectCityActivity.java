/*
 * City picker base. initView wires a full city list, a search list and a letter index bar, then
 * calls initData, which subclasses override to fill cityList. Typing in the search box filters
 * cityList into searchList and shows the search list in place of the main content; clearing the
 * box switches back. Touching a letter jumps the main list to the position stored for that letter
 * in alphaIndexer.
 */
package com.obtero.hulienet.client;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obtero.hulienet.R;
import com.obtero.hulienet.adapter.SelectCityAdapter;
import com.obtero.hulienet.base.BaseActivity;
import com.obtero.hulienet.model.SimpleData;
import com.obtero.hulienet.util.StringUtil;
import com.obtero.hulienet.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BaseSelectCityActivity extends BaseActivity {
    SelectCityAdapter adapter, searchAdapter;
    ListView cityListView, searchListView;
    MyLetterListView letterListView;
    TextView tvLetter;
    /**
     * Maps an index letter to the list position it jumps to; a letter with no entry hides the
     * letter overlay.
     */
    HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
    EditText etSearch;
    List<SimpleData> cityList, searchList;
    View letterView, contentView;
    /**
     * Search mode: 1 matches name or pinyin prefixes, and any other value uses the pinyin-or-name
     * rule in filter.
     */
    int type;

    public void initView() {
        letterView = findViewById(R.id.rel_letter);
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.addTextChangedListener(searchTextWatcher);
        cityListView = (ListView) findViewById(R.id.city_list);
        letterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);
        tvLetter = (TextView) findViewById(R.id.tv_letter);
        letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        searchListView = (ListView) findViewById(R.id.search_listview);
        contentView = findViewById(R.id.rel_layout);
        cityList = new ArrayList<SimpleData>();
        searchList = new ArrayList<SimpleData>();
        adapter = new SelectCityAdapter(cityList, this, true);
        searchAdapter = new SelectCityAdapter(searchList, this, false);
        searchListView.setAdapter(searchAdapter);
        // Runs after both lists and adapters exist but before cityListView gets its adapter, so an
        // override can fill cityList first.
        initData();
        cityListView.setAdapter(adapter);
    }

    public void initData() {

    }

    /**
     * Orders cityList by the first character of each first letter. For example, B (66) minus S
     * (83) gives -17, so B sorts first. A null or empty first letter throws inside compare, and
     * that pair is then treated as equal.
     */
    public void sort() {
        Collections.sort(cityList, new Comparator<SimpleData>() {
            public int compare(SimpleData lhs, SimpleData rhs) {
                int result = 0;
                try {
                    String str1 = lhs.getFirstLetter();
                    String str2 = rhs.getFirstLetter();
                    result = str1.toCharArray()[0] - str2.toCharArray()[0];
                } catch (Exception e) {

                }
                return result;
            }

        });
    }

    /**
     * 过滤器，根据输入内容过滤城市列表
     */
    public void filter(String reg) {
        if (cityList == null || cityList.size() <= 0) {
            return;
        }
        // Cleared and refilled rather than replaced, so the list object given to searchAdapter in
        // initView is kept.
        searchList.clear();
        for (int i = 0; i < cityList.size(); i++) {
            String pinyin = cityList.get(i).getPinyin();
            String chineseCh = cityList.get(i).getName();
            if (type == 1) {
                if (chineseCh.startsWith(reg) || pinyin.startsWith(reg.toLowerCase(Locale.CHINA))) {
                    searchList.add(cityList.get(i));
                }
            } else {
                // In other modes a pinyin query matches by lowercase prefix, and any other query
                // matches a Chinese name anywhere, so a middle character of the name still finds
                // the city.
                if (StringUtil.isPinyin(reg)) {
                    if (pinyin.startsWith(reg.toLowerCase(Locale.CHINA))) {
                        searchList.add(cityList.get(i));
                    }
                } else {
                    if (chineseCh.contains(reg)) {
                        searchList.add(cityList.get(i));
                    }
                }
            }
        }
        // The search results replace the main content even when nothing matched.
        contentView.setVisibility(View.GONE);
        searchAdapter.notifyDataSetChanged();
        searchListView.setVisibility(View.VISIBLE);
    }

    /**
     * 关键字过滤器
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtil.isNullOrEmpty(s.toString())) {
                contentView.setVisibility(View.VISIBLE);
                searchAdapter.notifyDataSetChanged();
                searchListView.setVisibility(View.GONE);
            } else {
                filter(s.toString());
            }
        }

    };

    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // The string "ACTION_UP" marks the end of a touch and only hides the letter overlay.
            if (s != null && s.equals("ACTION_UP")) {
                letterView.setVisibility(View.GONE);
            } else {
                if (alphaIndexer.get(s) != null) {
                    int position = alphaIndexer.get(s);
                    cityListView.setSelection(position);
                    tvLetter.setText(s);
                    letterView.setVisibility(View.VISIBLE);
                } else {
                    letterView.setVisibility(View.GONE);
                }
            }
        }

    }
}
