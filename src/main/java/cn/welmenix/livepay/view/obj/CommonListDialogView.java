/*
 * Shows a dialog holding a plain list of strings from the alert_dialog_select_view layout, with
 * one simple_list_item_1 row per array entry. Builder stores the array and the item-click
 * listener, and create inflates the layout and applies whichever of them is set. Each show opens a
 * new AlertDialog with the view as its window content. dismiss closes only the latest dialog, so
 * it needs a prior show.
 */
package cn.welmenix.livepay.view.obj;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.welmenix.livepay.R;

public class CommonListDialogView {
	private View dialogView = null;
	private AlertDialog dlg = null;

	private CommonListDialogView(View dialogView) {
		this.dialogView = dialogView;
	}

	public void show() {
		dlg = new AlertDialog.Builder(dialogView.getContext()).create();
		dlg.show();
		Window window = dlg.getWindow();
		// A view shown before still sits in the earlier dialog's window and is taken out of it.
		if (dialogView.getParent() != null) {
			((ViewGroup) dialogView.getParent()).removeView(dialogView);
		}
		window.setContentView(dialogView);
	}

	public void dismiss() {
		dlg.dismiss();
	}

	public static class Builder {
		private Context context = null;
		private View view = null;
		private String[] list = null;
		private OnItemClickListener clickListener = null;

		public Builder(Context context) {
			this.context = context;
		}

		public CommonListDialogView create() {
			view = View.inflate(context, R.layout.alert_dialog_select_view,
					null);
			// A null array leaves the list with no adapter, so the dialog shows an empty list;
			// setContent can supply the entries later.
			if (null != list) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						context, android.R.layout.simple_list_item_1, list);
				((ListView) view.findViewById(R.id.alert_dialog_show))
						.setAdapter(adapter);
			}
			if (null != clickListener) {
				((ListView) view.findViewById(R.id.alert_dialog_show))
						.setOnItemClickListener(clickListener);
			}
			return new CommonListDialogView(view);
		}

		public void setContent(String[] list) {
			this.list = list;
			// After create, a new ArrayAdapter is built and set on the existing ListView,
			// replacing the rows shown; before create, only the array is kept.
			if (null != view) {
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						context, android.R.layout.simple_list_item_1,
						this.list);
				((ListView) view.findViewById(R.id.alert_dialog_show))
						.setAdapter(adapter);
			}
		}

		public void setOnItemClickListener(OnItemClickListener clickListener) {
			this.clickListener = clickListener;
			if (null != view) {
				((ListView) view.findViewById(R.id.alert_dialog_show))
						.setOnItemClickListener(clickListener);
			}
		}
	}
}
