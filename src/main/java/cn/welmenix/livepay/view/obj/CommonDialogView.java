/*
 * Shows a two-button confirm dialog built from the livepay_common_dialog layout. The nested
 * Builder collects the title, content, button texts and click listeners. Its create method
 * inflates the layout, fills it in and wraps it in a CommonDialogView. show opens a new
 * AlertDialog and places the prepared view in its window. dismiss closes the dialog opened by the
 * latest show, so show has to come first or dlg is still null.
 */
package cn.welmenix.livepay.view.obj;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.welmenix.livepay.R;

public class CommonDialogView {
	View dialogView = null;
	AlertDialog dlg = null;

	private CommonDialogView(View dialogView) {
		this.dialogView = dialogView;
	}

	public void show() {
		// Each show builds a new AlertDialog, so repeated calls open separate dialogs and dlg
		// keeps only the newest one.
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

	/**
	 * Setters called before create only store their values; called after it, they also write
	 * straight into the view that create inflated. Every create inflates a new view, so later
	 * setters change only the most recently created dialog.
	 */
	public static class Builder {

		Context context = null;
		String title = null;
		String content = null;
		String leftBtnText = null;
		String rightBtnText = null;
		OnClickListener leftBtnOnClickListener = null;
		OnClickListener rightBtnOnClickListener = null;
		View view = null;

		public Builder(Context context) {
			this.context = context;
		}

		public void setTitle(String title) {
			this.title = title;
			if (null != view) {
				((TextView) view.findViewById(R.id.dialog_tv_title))
						.setText(title);
			}
		}

		public void setContent(String content) {
			this.content = content;

			if (null != view) {
				// TextUtils.isEmpty treats null and the empty string alike and hides the content
				// line in both cases; for example, setContent("") gives a dialog with only a title
				// and buttons.
				if (TextUtils.isEmpty(content)) {
					view.findViewById(R.id.dialog_tv_content).setVisibility(
							View.GONE);
				} else {
					view.findViewById(R.id.dialog_tv_content).setVisibility(
							View.VISIBLE);
					((TextView) view.findViewById(R.id.dialog_tv_content))
							.setText(content);
				}
			}
		}

		public void setLeftBtnText(String leftBtnText) {
			this.leftBtnText = leftBtnText;
			if (null != view) {
				((Button) view.findViewById(R.id.dialog_bt_no))
						.setText(leftBtnText);
			}
		}

		public void setRightBtnText(String rightBtnText) {
			this.rightBtnText = rightBtnText;
			if (null != view) {
				((Button) view.findViewById(R.id.dialog_bt_yes))
						.setText(rightBtnText);
			}
		}

		public void setLeftBtnOnClickListener(
				OnClickListener leftBtnOnClickListener) {
			this.leftBtnOnClickListener = leftBtnOnClickListener;
			if (null != view) {
				((Button) view.findViewById(R.id.dialog_bt_no))
						.setOnClickListener(leftBtnOnClickListener);
			}
		}

		public void setRightBtnOnClickListener(
				OnClickListener rightBtnOnClickListener) {
			this.rightBtnOnClickListener = rightBtnOnClickListener;
			if (null != view) {
				((Button) view.findViewById(R.id.dialog_bt_yes))
						.setOnClickListener(rightBtnOnClickListener);
			}
		}

		/**
		 * Applies every stored value, so all settings made before create take effect; a null
		 * button listener leaves that button with no click handler.
		 */
		public CommonDialogView create() {
			view = View.inflate(context, R.layout.livepay_common_dialog, null);
			((TextView) view.findViewById(R.id.dialog_tv_title)).setText(title);
			if (TextUtils.isEmpty(content)) {
				view.findViewById(R.id.dialog_tv_content).setVisibility(
						View.GONE);
			} else {
				view.findViewById(R.id.dialog_tv_content).setVisibility(
						View.VISIBLE);
				((TextView) view.findViewById(R.id.dialog_tv_content))
						.setText(content);
			}
			((Button) view.findViewById(R.id.dialog_bt_no)).setText(leftBtnText);
			((Button) view.findViewById(R.id.dialog_bt_no))
					.setOnClickListener(leftBtnOnClickListener);

			((Button) view.findViewById(R.id.dialog_bt_yes))
					.setText(rightBtnText);
			((Button) view.findViewById(R.id.dialog_bt_yes))
					.setOnClickListener(rightBtnOnClickListener);
			return new CommonDialogView(view);
		}
	}
}
