/*
 * Lets the user filter a list of city names, passed in under the "CITY" intent extra, by typing
 * one or two characters. It returns the tapped name by writing it to
 * TianqiChooseOtherCityNew.searchBack and then closes. The text watcher rebuilds the shared result
 * list, and CitySearchAdapter reads that same list to draw rows.
 */
package cn.com.elrotor.mobile.wxhn.activity.bus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnedor.wxhn.activity.R;

import java.util.ArrayList;

/**
 * @ClassName: SearchCity
 * @Description: 支持拼音搜索城市名，点击城市添加该城市
 * 
 */
public class SearchCity extends Activity {
	private ListView sh_lv;
	/**
	 * Holds the current matches. afterTextChanged fills it, and the adapter and click listener
	 * read it, so list positions line up with result indices.
	 */
	private ArrayList<String> result;
	private ArrayList<String> temp;
	private ArrayList<String> city;
	private ImageView title_back;
	private TextView title_title;
	private ImageView title_more;
	private EditText sh_edit;
	private CitySearchAdapter csa;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tianqi_searchcity);
		sh_lv = (ListView) findViewById(R.id.sh_lv);
		sh_edit = (EditText) findViewById(R.id.sh_edit);
		title_back = (ImageView) findViewById(R.id.title_back);
		title_title = (TextView) findViewById(R.id.title_title);
		title_more = (ImageView) findViewById(R.id.title_more);
		title_title.setText("搜索城市");
		title_more.setVisibility(View.GONE);
		title_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SearchCity.this.finish();
			}
		});
		result = new ArrayList<String>();
		temp = new ArrayList<String>();
		city = new ArrayList<String>();
		city = getIntent().getStringArrayListExtra("CITY");
		csa = new CitySearchAdapter(this);
		sh_lv.setAdapter(csa);
		sh_edit.addTextChangedListener(mTextWatcher);
		sh_lv.setOnItemClickListener(new MyListListener());
	}
	// 实现EditText里面文字变化监听

	TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		// Compares the first one or two characters of each city, as many as were typed. A city is
		// kept when those leading characters equal the input, or when
		// TianqiChooseOtherCityNew.converterToFirstSpell gives the same string for both. Input of
		// zero, or of three or more characters, leaves result empty. Typing "南" keeps "南京" because
		// its first character equals the input.
		@Override
		public void afterTextChanged(Editable s) {
			result.clear();
			// Notifying right after clearing empties the list at once, which is why the later
			// notify is only needed when something matched.
			csa.notifyDataSetChanged();
			// 获取到输入框的内容
			String txt = s.toString();
			String txt1 = TianqiChooseOtherCityNew.converterToFirstSpell(txt);
			if (temp != null) {
				temp.clear();
			} else {
				return;
			}
			if (city == null || city.size() <= 0) {
				return;
			}
			for (int i = 0; i < city.size(); i++) {
				if (txt.length() == 1) {
					String cityname = city.get(i).toString().substring(0, 1);
					String citypinyin = TianqiChooseOtherCityNew.converterToFirstSpell(cityname);
					if (txt1.equals(citypinyin) || txt.equals(cityname)) {
						result.add(city.get(i));
					}
				} else if (txt.length() == 2) {
					String cityname = city.get(i).toString().substring(0, 2);
					String citypinyin = TianqiChooseOtherCityNew.converterToFirstSpell(cityname);
					if (txt1.equals(citypinyin) || txt.equals(cityname)) {
						result.add(city.get(i));
					}
				}
			}
			System.out.println(result);
			if (result != null && result.size() > 0) {
				csa.notifyDataSetChanged();
			}
		}
	};
	
	class CitySearchAdapter extends BaseAdapter {
		Context context;
		LayoutInflater inflater;

		public CitySearchAdapter(Context context) {
			this.context = context;
			inflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return result.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		/**
		 * Inflates a fresh row for every position rather than reusing convertView.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View layout = inflater.inflate(
					R.layout.activity_tianqi_list_item, null);
			TextView name = (TextView) layout.findViewById(R.id.name);
			name.setText(result.get(position).toString());
			return layout;
		}

	}

	class MyListListener implements AdapterView.OnItemClickListener {
		/**
		 * 单击事件
		 */
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// Hands the choice back through a static field rather than an activity result, then
			// closes.
			TianqiChooseOtherCityNew.searchBack = result.get(position);
			SearchCity.this.finish();
		}
	}
}
