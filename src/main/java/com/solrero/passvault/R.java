package com.solrero.passvault;

public final class R {
    public static final class array {

        public static final int cat_arrays = 2131099648;
    }

    public static final class attr {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2130968576;
        public static final int activity_vertical_margin = 2130968577;
    }

    public static final class drawable {

        public static final int bg_card = 2130837504;
        public static final int ic_action_add = 2130837505;
        public static final int ic_action_cancel = 2130837506;
        public static final int ic_action_del = 2130837507;
        public static final int ic_action_done = 2130837508;
        public static final int ic_action_edit = 2130837509;
        public static final int ic_action_refresh = 2130837510;
        public static final int ic_action_save = 2130837511;
        public static final int ic_action_search = 2130837512;
        public static final int ic_launcher = 2130837513;
        public static final int ic_launcher_old = 2130837514;
        public static final int item_background_holo_dark = 2130837515;
    }

    public static final class id {

        public static final int LinearLayout2 = 2131296268;
        public static final int RelativeLayout1 = 2131296256;
        public static final int action_add = 2131296301;
        public static final int action_backup = 2131296303;
        public static final int action_cancel = 2131296300;
        public static final int action_delete = 2131296306;
        public static final int action_done = 2131296298;
        public static final int action_edit = 2131296305;
        public static final int action_import = 2131296304;
        public static final int action_save = 2131296299;
        public static final int action_search = 2131296302;
        public static final int actionbar_cancel = 2131296283;
        public static final int actionbar_done = 2131296284;
        public static final int catTextView = 2131296297;
        public static final int createDbButton = 2131296266;
        public static final int custom = 2131296271;
        public static final int easy = 2131296272;
        public static final int editText1 = 2131296267;
        public static final int enterPass = 2131296263;
        public static final int enterPassText = 2131296264;
        public static final int genpass = 2131296288;
        public static final int genpassButton = 2131296282;
        public static final int hard = 2131296274;
        public static final int imageView1 = 2131296257;
        public static final int length = 2131296280;
        public static final int loginButton = 2131296292;
        public static final int lowercase = 2131296275;
        public static final int masterPassText = 2131296291;
        public static final int medium = 2131296273;
        public static final int name = 2131296285;
        public static final int nameTextView = 2131296259;
        public static final int numbers = 2131296277;
        public static final int pass = 2131296281;
        public static final int password = 2131296287;
        public static final int passwordTextView = 2131296294;
        public static final int radioGroupDiff = 2131296270;
        public static final int spinnerCat = 2131296290;
        public static final int symbols = 2131296278;
        public static final int text1 = 2131296258;
        public static final int textPassLen = 2131296279;
        public static final int textView1 = 2131296293;
        public static final int textView2 = 2131296261;
        public static final int textView3 = 2131296269;
        public static final int uppercase = 2131296276;
        public static final int url = 2131296289;
        public static final int urlTextView = 2131296296;
        public static final int urlView = 2131296260;
        public static final int user = 2131296286;
        public static final int userTextView = 2131296262;
        public static final int verifyPassText = 2131296265;
        public static final int viewPassButton = 2131296295;
    }

    public static final class layout {

        public static final int actionbar_custom_view_done_cancel = 2130903040;
        public static final int actionbar_navigation_spinner = 2130903041;
        public static final int activity_main = 2130903042;
        public static final int card_layout = 2130903043;
        public static final int change_password = 2130903044;
        public static final int create_db = 2130903045;
        public static final int generate_pass = 2130903046;
        public static final int include_cancel_button = 2130903047;
        public static final int include_done_button = 2130903048;
        public static final int item_edit = 2130903049;
        public static final int items_row = 2130903050;
        public static final int login = 2130903051;
        public static final int login_copy = 2130903052;
        public static final int searchable = 2130903053;
        public static final int view_details = 2130903054;
    }

    public static final class menu {

        public static final int editmenu = 2131230720;
        public static final int genpassmenu = 2131230721;
        public static final int mainmenu = 2131230722;
        public static final int viewdetailsmenu = 2131230723;
    }

    public static final class string {

        public static final int action_settings = 2131034113;
        public static final int app_name = 2131034112;
        public static final int backup = 2131034116;
        public static final int cancel = 2131034129;
        public static final int cat_prompt = 2131034148;
        public static final int category = 2131034145;
        public static final int confirm = 2131034121;
        public static final int create_db = 2131034139;
        public static final int create_new_db = 2131034143;
        public static final int custom_pass = 2131034124;
        public static final int done = 2131034144;
        public static final int dont_match_pass = 2131034140;
        public static final int easy_pass = 2131034125;
        public static final int enter_master_password = 2131034142;
        public static final int enter_pass = 2131034137;
        public static final int generate_pass = 2131034123;
        public static final int hard_pass = 2131034127;
        public static final int help_text = 2131034147;
        public static final int length = 2131034134;
        public static final int login = 2131034135;
        public static final int lowercase = 2131034131;
        public static final int medium_pass = 2131034126;
        public static final int menu_delete = 2131034115;
        public static final int menu_insert = 2131034114;
        public static final int name = 2131034117;
        public static final int no_items = 2131034122;
        public static final int numbers = 2131034133;
        public static final int password = 2131034119;
        public static final int password_generation = 2131034141;
        public static final int search_hint = 2131034146;
        public static final int send_to = 2131034136;
        public static final int symbols = 2131034132;
        public static final int uppercase = 2131034130;
        public static final int url = 2131034120;
        public static final int use_pass = 2131034128;
        public static final int user = 2131034118;
        public static final int verify_pass = 2131034138;
    }

    public static final class style {

        public static final int ActionBarWithoutTitle = 2131165189;
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
        public static final int AppThemeWithoutActionBarTitle = 2131165188;
        public static final int MyTheme_ActionBarStyle = 2131165186;
        public static final int MyTheme_ActionBar_TitleTextStyle = 2131165187;
    }
}
