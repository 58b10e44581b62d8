/*
 * Binds a list of logistics records to rows of the logistic_item layout for a list view. getView
 * inflates a row only when none is recycled, caches its five text views in a ViewHolder stored as
 * the row's tag, and then fills them from the entity at that position. Any field that is null or
 * empty falls back to the shared loading string, so a recycled row never keeps an earlier item's
 * text in those views.
 */
package cn.welmenix.livepay.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welmenix.livepay.R;
import cn.welmenix.livepay.show.model.LogisticShowEntity;

import java.util.List;

public class LogisticListViewAdapter extends BaseAdapter {
	private List<LogisticShowEntity> logisticList;

	private LayoutInflater inflater;
	public ViewHolder holder = null;
	Context context = null;

	public LogisticListViewAdapter(Context context,
			List<LogisticShowEntity> logisticList) {
		super();
		this.logisticList = logisticList;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public class ViewHolder {
		TextView logisticOrderNO;
		TextView logisticCreateTime;
		TextView logisticName;
		TextView logisticNO;
		TextView logisticDesc;
	}

	@Override
	public int getCount() {
		// Returns 0 for both a null and an empty list, so the view shows no rows rather than
		// failing when no data has arrived.
		return (logisticList != null && logisticList.size() > 0) ? logisticList
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return logisticList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.logistic_item, null);
			holder = new ViewHolder();
			holder.logisticOrderNO = (TextView) convertView
					.findViewById(R.id.mine_logistic_orderNO);
			holder.logisticCreateTime = (TextView) convertView
					.findViewById(R.id.mine_logistic_cteate_time);
			holder.logisticName = (TextView) convertView
					.findViewById(R.id.mine_logistic_name);
			holder.logisticNO = (TextView) convertView
					.findViewById(R.id.mine_logistic_NO);
			holder.logisticDesc = (TextView) convertView
					.findViewById(R.id.mine_logistic_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LogisticShowEntity entity = logisticList.get(position);

		// TextUtils.isEmpty counts both null and "" as missing, so either one shows the loading
		// text here and in the other checked fields below.
		holder.logisticOrderNO
				.setText((!TextUtils.isEmpty(entity.getORDER_ID())) ? entity
						.getORDER_ID() : context
						.getString(R.string.loading));

		holder.logisticCreateTime
				.setText((!TextUtils.isEmpty(entity.getCREATE_DT())) ? entity
						.getCREATE_DT() : context
						.getString(R.string.loading));

		// The name line ignores the entity and always shows the no_logistic_show text.
		holder.logisticName.setText((context
						.getString(R.string.no_logistic_show)));

		holder.logisticNO
				.setText((!TextUtils.isEmpty(entity.getLOG_NUM())) ? entity
						.getLOG_NUM() : context
						.getString(R.string.loading));

		holder.logisticDesc
				.setText((!TextUtils.isEmpty(entity.getLOG_DESC())) ? entity
						.getLOG_DESC() : context
						.getString(R.string.loading));
		return convertView;
	}
}
