package com.welmenix.draneza.sdk;

public final class R {

    public static final class array {
        public static int colors = 2130903040;
        public static int entries_list_preference = 2130903046;
        public static int entryvalues_list_preference = 2130903047;
        public static int planets = 2130903041;
        public static int search_menuModes = 2130903042;
        public static int select_dialog_items = 2130903043;
        public static int select_dialog_items2 = 2130903044;
        public static int select_dialog_items3 = 2130903045;
    }

    public static final class attr {
    }

    public static final class color {
        public static int draneza_sdk_dialog_title_blue = 2130968578;
        public static int draneza_sdk_text_num_gray = 2130968577;
        public static int draneza_sdk_transparent = 2130968576;
    }

    public static final class dimen {
        public static int draneza_sdk_dialog_bottom_margin = 2131034118;
        public static int draneza_sdk_dialog_left_margin = 2131034115;
        public static int draneza_sdk_dialog_right_margin = 2131034117;
        public static int draneza_sdk_dialog_top_margin = 2131034116;
        public static int padding_large = 2131034114;
        public static int padding_medium = 2131034113;
        public static int padding_small = 2131034112;
    }

    public static final class drawable {
        public static int draneza_bg = 2130837504;
        public static int draneza_button_red_default = 2130837505;
        public static int draneza_button_red_highlight = 2130837506;
        public static int draneza_line = 2130837507;
        public static int bocoprect = 2130837508;
        public static int bocoptitle = 2130837509;
        public static int icon = 2130837510;
        public static int iconlogo = 2130837511;
        public static int whitebg = 2130837512;
    }

    public static final class string {
        public static int app_name = 2131099651;
        public static int hello = 2131099648;
        public static int login = 2131099658;
        public static int login_cancel = 2131099659;
        public static int menu_settings = 2131099652;
        public static int myTextView = 2131099650;
        public static int other = 2131099649;
        public static int strAccInputLabel = 2131099655;
        public static int strInputAccHint = 2131099654;
        public static int strInputPwdHint = 2131099657;
        public static int strPswInputLabel = 2131099656;
        public static int title_activity_main = 2131099653;
    }

    public static final class style {
        public static int AppTheme = 2131165184;
        public static int et_pwdmgr = 2131165186;
        public static int ll_new_password_edt = 2131165188;
        public static int ll_old_password_edt = 2131165187;
        public static int tv_pwdmgr = 2131165185;
    }
}
