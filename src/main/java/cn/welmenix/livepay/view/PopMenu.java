/*
 * Wraps a focusable PopupWindow that holds a ListView of text items. Two lists are kept in step:
 * the adapter shows the texts, and items holds the matching Item objects with their caller-chosen
 * ids. A click passes the clicked view, the Item and the position to the listener and then
 * dismisses the popup. The popup opens below an anchor and takes the anchor's width.
 */
package cn.welmenix.livepay.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出式菜单：PopupWindow中的一列菜单项。
 * Choosing an item reports it with its index in the order the items were added, then closes the
 * menu.
 */
public class PopMenu {

	/**
	 * Parallel to the adapter: entry i is the Item for row i, so a click position indexes straight
	 * into it. Only addItem keeps the two in step.
	 */
	private List<Item> items = new ArrayList<Item>();
	private ArrayAdapter<String> adapter = null;
	private PopupWindow popupWindow = null;
	/**
	 * May be null. A click then only closes the menu.
	 */
	private OnItemSelectedListener onItemSelectedListener = null;

	public PopMenu(Context context) {
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
		ListView listView = new ListView(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (onItemSelectedListener != null) {
					// The listener runs before dismiss(), so any dismiss listener runs after the
					// selection has been reported.
					onItemSelectedListener.selected(view, items.get(position), position);
				}
				dismiss();
			}
		});
		// The last argument makes the popup focusable, so it takes key and touch input while it is
		// shown.
		popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background lets a touch outside the menu close it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setOutsideTouchable(true);
	}

	/**
	 * id is kept for the caller and is independent of the position. The same text may be added
	 * twice, and each copy gets its own row.
	 */
	public void addItem(String text, int id) {
		items.add(new Item(text, id));
		adapter.add(text);
	}

	/**
	 * Opens the menu under the anchor, as wide as the anchor.
	 */
	public void showAsDropDown(View anchor) {
		// The width is set on every show, so it follows the anchor's current width. An anchor that
		// has not been laid out yet has width 0.
		popupWindow.setWidth(anchor.getWidth());
		popupWindow.showAsDropDown(anchor);
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	/**
	 * Despite its name, this sets the listener that the popup calls whenever it closes, whether by
	 * a selection or by an outside touch.
	 */
	public void onDismissListener(PopupWindow.OnDismissListener onDismissListener) {
		popupWindow.setOnDismissListener(onDismissListener);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
		this.onItemSelectedListener = onItemSelectedListener;
	}

	public static class Item {
		public String text;
		public int id;

		public Item(String text, int id) {
			this.text = text;
			this.id = id;
		}
	}

	public interface OnItemSelectedListener {
		void selected(View view, Item item, int position);
	}
}
