/*
 * Shows the area names from the address_areas string array in a ListView that is built in code. A
 * tap returns the chosen name under "area" with RESULT_OK and closes the screen. Leaving with Back
 * sets no result, so the caller gets the activity default of RESULT_CANCELED with no data.
 */
package cn.welmenix.livepay.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.welmenix.livepay.R;

/**
 * 选择收货地区，选中的地区以"area"返回。
 * The areas ship with the app as the string-array address_areas.
 */
public class ChooseAddressAreaActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The array is final so the click listener can index it. position is an index into this
		// same array, because the adapter shows it unchanged.
		final String[] areas = getResources().getStringArray(R.array.address_areas);
		ListView areaList = new ListView(this);
		areaList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, areas));
		areaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The result must be set before finish(), or the caller would not receive it.
				setResult(Activity.RESULT_OK, new Intent().putExtra("area", areas[position]));
				finish();
			}
		});
		setContentView(areaList);
	}
}
