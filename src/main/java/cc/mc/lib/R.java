package cc.mc.lib;

public final class R {
    public static final class anim {
        public static int slide_in_from_bottom=0x7f040005;
        public static int slide_in_from_top=0x7f040006;
        public static int slide_out_to_bottom=0x7f040007;
        public static int slide_out_to_top=0x7f040008;
    }
    public static final class attr {
        public static int actionSheetBackground=0x7f010005;
        public static int actionSheetPadding=0x7f01000d;
        public static int actionSheetStyle=0x7f010004;
        public static int actionSheetTextSize=0x7f010010;
        public static int cancelButtonBackground=0x7f010006;
        public static int cancelButtonMarginTop=0x7f01000f;
        public static int cancelButtonTextColor=0x7f01000b;
        public static int lineSpacing=0x7f010000;
        public static int otherButtonBottomBackground=0x7f010009;
        public static int otherButtonMiddleBackground=0x7f010008;
        public static int otherButtonSingleBackground=0x7f01000a;
        public static int otherButtonSpacing=0x7f01000e;
        public static int otherButtonTextColor=0x7f01000c;
        public static int otherButtonTopBackground=0x7f010007;
        public static int ptrAdapterViewBackground=0x7f010027;
        public static int ptrAnimationStyle=0x7f010023;
        public static int ptrDrawable=0x7f010017;
        public static int ptrDrawableBottom=0x7f010029;
        public static int ptrDrawableEnd=0x7f010019;
        public static int ptrDrawableStart=0x7f010018;
        public static int ptrDrawableTop=0x7f010028;
        public static int ptrFooterRefreshingText=0x7f010021;
        public static int ptrFooterReleaseText=0x7f010022;
        public static int ptrFooterText=0x7f010020;
        public static int ptrHeaderBackground=0x7f010012;
        public static int ptrHeaderRefreshingText=0x7f01001e;
        public static int ptrHeaderReleaseText=0x7f01001f;
        public static int ptrHeaderSubTextColor=0x7f010014;
        public static int ptrHeaderText=0x7f01001d;
        public static int ptrHeaderTextAppearance=0x7f01001b;
        public static int ptrHeaderTextColor=0x7f010013;
        public static int ptrListViewExtrasEnabled=0x7f010025;
        public static int ptrMode=0x7f010015;
        public static int ptrOverScroll=0x7f01001a;
        public static int ptrRefreshableViewBackground=0x7f010011;
        public static int ptrRotateDrawableWhilePulling=0x7f010026;
        public static int ptrScrollingWhileRefreshingEnabled=0x7f010024;
        public static int ptrShowIndicator=0x7f010016;
        public static int ptrSubHeaderTextAppearance=0x7f01001c;
        public static int tagMaxCount=0x7f010002;
        public static int tagMinCount=0x7f010003;
        public static int tagSpacing=0x7f010001;
    }
    public static final class color {
        public static int Blue=0x7f06000b;
        public static int Blue_one=0x7f06000c;
        public static int accent=0x7f060006;
        public static int black=0x7f060016;
        public static int caldroid_black=0x7f06000e;
        public static int caldroid_darker_gray=0x7f060012;
        public static int caldroid_gray=0x7f060011;
        public static int caldroid_holo_blue_dark=0x7f060014;
        public static int caldroid_holo_blue_light=0x7f060013;
        public static int caldroid_lighter_gray=0x7f060010;
        public static int caldroid_sky_blue=0x7f060015;
        public static int caldroid_transparent=0x7f06000f;
        public static int caldroid_white=0x7f06000d;
        public static int dark_gray=0x7f060017;
        public static int divider=0x7f06000a;
        public static int grey=0x7f060001;
        public static int icons=0x7f060009;
        public static int light_gray=0x7f060018;
        public static int primary=0x7f060003;
        public static int primary_dark=0x7f060004;
        public static int primary_light=0x7f060005;
        public static int primary_text=0x7f060007;
        public static int secondary_text=0x7f060008;
        public static int title=0x7f060000;
        public static int white=0x7f060002;
    }
    public static final class dimen {
        public static int activity_horizontal_margin=0x7f080000;
        public static int activity_vertical_margin=0x7f080001;
        public static int buttontoast_hover=0x7f080003;
        public static int buttontoast_x_padding=0x7f080004;
        public static int cardtoast_margin=0x7f080005;
        public static int header_footer_left_right_padding=0x7f080009;
        public static int header_footer_top_bottom_padding=0x7f08000a;
        public static int indicator_corner_radius=0x7f080007;
        public static int indicator_internal_padding=0x7f080008;
        public static int indicator_right_padding=0x7f080006;
        public static int toast_hover=0x7f080002;
    }
    public static final class drawable {
        public static int actionsheet_bottom_normal=0x7f020001;
        public static int actionsheet_bottom_pressed=0x7f020002;
        public static int actionsheet_middle_normal=0x7f020003;
        public static int actionsheet_middle_pressed=0x7f020004;
        public static int actionsheet_single_normal=0x7f020005;
        public static int actionsheet_single_pressed=0x7f020006;
        public static int actionsheet_top_normal=0x7f020007;
        public static int actionsheet_top_pressed=0x7f020008;
        public static int as_bg_ios6=0x7f020013;
        public static int as_cancel_bt_bg=0x7f020014;
        public static int as_other_bt_bg=0x7f020015;
        public static int background_kitkat_black=0x7f020025;
        public static int background_kitkat_blue=0x7f020026;
        public static int background_kitkat_gray=0x7f020027;
        public static int background_kitkat_green=0x7f020028;
        public static int background_kitkat_orange=0x7f020029;
        public static int background_kitkat_purple=0x7f02002a;
        public static int background_kitkat_red=0x7f02002b;
        public static int background_kitkat_white=0x7f02002c;
        public static int background_standard_black=0x7f02002d;
        public static int background_standard_blue=0x7f02002e;
        public static int background_standard_gray=0x7f02002f;
        public static int background_standard_green=0x7f020030;
        public static int background_standard_orange=0x7f020031;
        public static int background_standard_purple=0x7f020032;
        public static int background_standard_red=0x7f020033;
        public static int background_standard_white=0x7f020034;
        public static int calendar_next_arrow=0x7f020196;
        public static int calendar_prev_arrow=0x7f020197;
        public static int cell_bg=0x7f02019c;
        public static int default_ptr_flip=0x7f0201c2;
        public static int default_ptr_rotate=0x7f0201c3;
        public static int disable_cell=0x7f0201c9;
        public static int ic_launcher=0x7f020225;
        public static int icon_dark_edit=0x7f02025b;
        public static int icon_dark_exit=0x7f02025c;
        public static int icon_dark_info=0x7f02025d;
        public static int icon_dark_redo=0x7f02025e;
        public static int icon_dark_refresh=0x7f02025f;
        public static int icon_dark_save=0x7f020260;
        public static int icon_dark_share=0x7f020261;
        public static int icon_dark_undo=0x7f020262;
        public static int icon_light_edit=0x7f020264;
        public static int icon_light_exit=0x7f020265;
        public static int icon_light_info=0x7f020266;
        public static int icon_light_redo=0x7f020267;
        public static int icon_light_refresh=0x7f020268;
        public static int icon_light_save=0x7f020269;
        public static int icon_light_share=0x7f02026a;
        public static int icon_light_undo=0x7f02026b;
        public static int indicator_arrow=0x7f020274;
        public static int indicator_bg_bottom=0x7f020275;
        public static int indicator_bg_top=0x7f020276;
        public static int left_arrow=0x7f02028a;
        public static int red_border=0x7f0202d1;
        public static int red_border_gray_bg=0x7f0202d2;
        public static int right_arrow=0x7f0202d5;
        public static int selector_kitkat_square_undobutton=0x7f0202ef;
        public static int selector_kitkat_undobutton=0x7f0202f0;
        public static int selector_undobutton=0x7f0202fe;
        public static int shape_kitkat_square_undobarfocused=0x7f02030b;
        public static int shape_kitkat_square_undobarselected=0x7f02030c;
        public static int shape_kitkat_undobarfocused=0x7f02030d;
        public static int shape_kitkat_undobarselected=0x7f02030e;
        public static int shape_undobarfocused=0x7f020315;
        public static int shape_undobarselected=0x7f020316;
        public static int slt_as_ios7_cancel_bt=0x7f020321;
        public static int slt_as_ios7_other_bt_bottom=0x7f020322;
        public static int slt_as_ios7_other_bt_middle=0x7f020323;
        public static int slt_as_ios7_other_bt_single=0x7f020324;
        public static int slt_as_ios7_other_bt_top=0x7f020325;
        public static int tag_view=0x7f02033c;
    }
    public static final class id {
        public static int both=0x7f0a0017;
        public static int button=0x7f0a060d;
        public static int calendar_gridview=0x7f0a02d6;
        public static int calendar_left_arrow=0x7f0a02cd;
        public static int calendar_month_year_textview=0x7f0a02ce;
        public static int calendar_right_arrow=0x7f0a02cf;
        public static int calendar_title_view=0x7f0a02cc;
        public static int calendar_tv=0x7f0a0599;
        public static int card_container=0x7f0a02ec;
        public static int disabled=0x7f0a0018;
        public static int divider=0x7f0a060c;
        public static int fl_inner=0x7f0a05b5;
        public static int flip=0x7f0a001e;
        public static int gridview=0x7f0a0001;
        public static int holder=0x7f0a0000;
        public static int manualOnly=0x7f0a0019;
        public static int message_textview=0x7f0a060b;
        public static int months_infinite_pager=0x7f0a02d1;
        public static int progress_bar=0x7f0a060e;
        public static int pullDownFromTop=0x7f0a001a;
        public static int pullFromEnd=0x7f0a001b;
        public static int pullFromStart=0x7f0a001c;
        public static int pullUpFromBottom=0x7f0a001d;
        public static int pull_to_refresh_image=0x7f0a05b6;
        public static int pull_to_refresh_progress=0x7f0a05b7;
        public static int pull_to_refresh_sub_text=0x7f0a05b9;
        public static int pull_to_refresh_text=0x7f0a05b8;
        public static int root_layout=0x7f0a060a;
        public static int rotate=0x7f0a001f;
        public static int scrollview=0x7f0a0003;
        public static int tag_btn=0x7f0a061a;
        public static int webview=0x7f0a0002;
        public static int weekday_gridview=0x7f0a02d0;
    }
    public static final class layout {
        public static int calendar_view=0x7f03007b;
        public static int date_grid_fragment=0x7f03007e;
        public static int dummy_layout=0x7f030084;
        public static int normal_date_cell=0x7f030125;
        public static int pull_to_refresh_header_horizontal=0x7f03012c;
        public static int pull_to_refresh_header_vertical=0x7f03012d;
        public static int square_date_cell=0x7f03014a;
        public static int superactivitytoast_button=0x7f03014b;
        public static int superactivitytoast_progresscircle=0x7f03014c;
        public static int superactivitytoast_progresshorizontal=0x7f03014d;
        public static int supercardtoast=0x7f03014e;
        public static int supercardtoast_button=0x7f03014f;
        public static int supercardtoast_progresscircle=0x7f030150;
        public static int supercardtoast_progresshorizontal=0x7f030151;
        public static int supertoast=0x7f030152;
        public static int tagview=0x7f030154;
        public static int weekday_textview=0x7f03015d;
    }
    public static final class string {
        public static int app_name=0x7f090000;
        public static int pull_to_refresh_from_bottom_pull_label=0x7f090001;
        public static int pull_to_refresh_from_bottom_refreshing_label=0x7f090003;
        public static int pull_to_refresh_from_bottom_release_label=0x7f090002;
        public static int pull_to_refresh_from_up_pull_label=0x7f090004;
        public static int pull_to_refresh_from_up_refreshing_label=0x7f090006;
        public static int pull_to_refresh_from_up_release_label=0x7f090005;
        public static int pull_to_refresh_pull_label=0x7f090007;
        public static int pull_to_refresh_refreshing_label=0x7f090009;
        public static int pull_to_refresh_release_label=0x7f090008;
    }
    public static final class style {
        public static int ActionSheetStyleIOS6=0x7f070000;
        public static int ActionSheetStyleIOS7=0x7f070001;
        public static int AppBaseTheme=0x7f070002;
        public static int DefaultRootLayout=0x7f070004;
        public static int DefaultText=0x7f070003;
        public static int SuperActivityToast_Button_Button=0x7f070008;
        public static int SuperActivityToast_Button_Divider=0x7f070007;
        public static int SuperActivityToast_Button_RootLayout=0x7f070005;
        public static int SuperActivityToast_Button_TextView=0x7f070006;
        public static int SuperActivityToast_ProgressHorizontal_ProgressBar=0x7f07000d;
        public static int SuperActivityToast_ProgressHorizontal_RootLayout=0x7f07000b;
        public static int SuperActivityToast_ProgressHorizontal_TextView=0x7f07000c;
        public static int SuperActivityToast_Progress_ProgressBar=0x7f070009;
        public static int SuperActivityToast_Progress_TextView=0x7f07000a;
        public static int SuperCardToast_Button_RootLayout=0x7f07000e;
    }
    public static final class styleable {
        public static final int[] ActionSheet={
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
            0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010
        };
        public static int ActionSheet_actionSheetBackground=0;
        public static int ActionSheet_actionSheetPadding=8;
        public static int ActionSheet_actionSheetTextSize=11;
        public static int ActionSheet_cancelButtonBackground=1;
        public static int ActionSheet_cancelButtonMarginTop=10;
        public static int ActionSheet_cancelButtonTextColor=6;
        public static int ActionSheet_otherButtonBottomBackground=4;
        public static int ActionSheet_otherButtonMiddleBackground=3;
        public static int ActionSheet_otherButtonSingleBackground=5;
        public static int ActionSheet_otherButtonSpacing=9;
        public static int ActionSheet_otherButtonTextColor=7;
        public static int ActionSheet_otherButtonTopBackground=2;
        public static final int[] ActionSheets={
            0x7f010004
        };
        public static int ActionSheets_actionSheetStyle=0;
        public static final int[] PullToRefresh={
            0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
            0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
            0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
            0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020,
            0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
            0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
            0x7f010029
        };
        public static int PullToRefresh_ptrAdapterViewBackground=22;
        public static int PullToRefresh_ptrAnimationStyle=18;
        public static int PullToRefresh_ptrDrawable=6;
        public static int PullToRefresh_ptrDrawableBottom=24;
        public static int PullToRefresh_ptrDrawableEnd=8;
        public static int PullToRefresh_ptrDrawableStart=7;
        public static int PullToRefresh_ptrDrawableTop=23;
        public static int PullToRefresh_ptrFooterRefreshingText=16;
        public static int PullToRefresh_ptrFooterReleaseText=17;
        public static int PullToRefresh_ptrFooterText=15;
        public static int PullToRefresh_ptrHeaderBackground=1;
        public static int PullToRefresh_ptrHeaderRefreshingText=13;
        public static int PullToRefresh_ptrHeaderReleaseText=14;
        public static int PullToRefresh_ptrHeaderSubTextColor=3;
        public static int PullToRefresh_ptrHeaderText=12;
        public static int PullToRefresh_ptrHeaderTextAppearance=10;
        public static int PullToRefresh_ptrHeaderTextColor=2;
        public static int PullToRefresh_ptrListViewExtrasEnabled=20;
        public static int PullToRefresh_ptrMode=4;
        public static int PullToRefresh_ptrOverScroll=9;
        public static int PullToRefresh_ptrRefreshableViewBackground=0;
        public static int PullToRefresh_ptrRotateDrawableWhilePulling=21;
        public static int PullToRefresh_ptrScrollingWhileRefreshingEnabled=19;
        public static int PullToRefresh_ptrShowIndicator=5;
        public static int PullToRefresh_ptrSubHeaderTextAppearance=11;
        public static final int[] TagCloudLayout={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        };
        public static int TagCloudLayout_lineSpacing=0;
        public static int TagCloudLayout_tagMaxCount=2;
        public static int TagCloudLayout_tagMinCount=3;
        public static int TagCloudLayout_tagSpacing=1;
    }
}
