/*
 * A PopMenu under its own type for the search list's area and merchant drop-downs. It adds no
 * behaviour.
 */
package cn.welmenix.livepay.view;

import android.content.Context;

/**
 * 搜索列表的地区、商户下拉菜单。
 */
public class UserMenu extends PopMenu {

	public UserMenu(Context context) {
		super(context);
	}
}
