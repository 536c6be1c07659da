package com.baoyz.swipemenulistview;

public final class R {
    public static final class attr {
        /**  The action-sheet background.
         */
        public static int actionSheetBackground=0x7f010005;
        /**  The padding of action-sheet.
         */
        public static int actionSheetPadding=0x7f01000d;
        /**  The action-sheet style.
         */
        public static int actionSheetStyle=0x7f010004;
        /**  The 9-patch background for cancel button.
         */
        public static int cancelButtonBackground=0x7f010006;
        /**  The margin above the cancel button.
         */
        public static int cancelButtonMarginTop=0x7f01000f;
        /**  The cancel-button text color.
         */
        public static int cancelButtonTextColor=0x7f01000b;
        /**  The 9-patch background for other button bottom.
         */
        public static int otherButtonBottomBackground=0x7f010009;
        /**  The 9-patch background for other button middle.
         */
        public static int otherButtonMiddleBackground=0x7f010008;
        /**  The 9-patch background for other button single.
         */
        public static int otherButtonSingleBackground=0x7f01000a;
        /**  The spacing between other buttons.
         */
        public static int otherButtonSpacing=0x7f01000e;
        /**  The other-button text color.
         */
        public static int otherButtonTextColor=0x7f01000c;
        /**  The 9-patch background for other button top.
         */
        public static int otherButtonTopBackground=0x7f010007;
        /**  The text size of action-sheet.
         */
        public static int actionSheetTextSize=0x7f010010;
        	}
    public static final class color {
        public static int caldroid_black=0x7f06000e;
        public static int caldroid_darker_gray=0x7f060012;
        public static int caldroid_gray=0x7f060011;
        public static int caldroid_holo_blue_dark=0x7f060014;
        public static int caldroid_holo_blue_light=0x7f060013;
        public static int caldroid_lighter_gray=0x7f060010;
        public static int caldroid_sky_blue=0x7f060015;
        public static int caldroid_transparent=0x7f06000f;
        public static int caldroid_white=0x7f06000d;
    }
    public static final class dimen {
        public static int activity_horizontal_margin=0x7f080000;
        public static int activity_vertical_margin=0x7f080001;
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
        public static int calendar_next_arrow=0x7f020196;
        public static int calendar_prev_arrow=0x7f020197;
        public static int cell_bg=0x7f02019c;
        public static int disable_cell=0x7f0201c9;
        public static int ic_launcher=0x7f020225;
        public static int left_arrow=0x7f02028a;
        public static int red_border=0x7f0202d1;
        public static int red_border_gray_bg=0x7f0202d2;
        public static int right_arrow=0x7f0202d5;
        public static int slt_as_ios7_cancel_bt=0x7f020321;
        public static int slt_as_ios7_other_bt_bottom=0x7f020322;
        public static int slt_as_ios7_other_bt_middle=0x7f020323;
        public static int slt_as_ios7_other_bt_single=0x7f020324;
        public static int slt_as_ios7_other_bt_top=0x7f020325;
    }
    public static final class id {
        public static int calendar_gridview=0x7f0a02d6;
        public static int calendar_left_arrow=0x7f0a02cd;
        public static int calendar_month_year_textview=0x7f0a02ce;
        public static int calendar_right_arrow=0x7f0a02cf;
        public static int calendar_title_view=0x7f0a02cc;
        public static int calendar_tv=0x7f0a0599;
        public static int holder=0x7f0a0000;
        public static int months_infinite_pager=0x7f0a02d1;
        public static int weekday_gridview=0x7f0a02d0;
    }
    public static final class layout {
        public static int calendar_view=0x7f03007b;
        public static int date_grid_fragment=0x7f03007e;
        public static int normal_date_cell=0x7f030125;
        public static int square_date_cell=0x7f03014a;
        public static int weekday_textview=0x7f03015d;
    }
    public static final class string {
        public static int app_name=0x7f090000;
    }
    public static final class style {
        public static int ActionSheetStyleIOS6=0x7f070000;
        public static int ActionSheetStyleIOS7=0x7f070001;
        public static int AppBaseTheme=0x7f070002;
    }
    public static final class styleable {
        /**  Attributes for the action sheet. 
         */
         	public static final int[] ActionSheet={
			0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
			0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
			0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010
			};
         	public static int ActionSheet_actionSheetBackground=0;
         	public static int ActionSheet_actionSheetTextSize=11;
         	public static int ActionSheet_actionSheetPadding=8;
         	public static int ActionSheet_cancelButtonBackground=1;
         	public static int ActionSheet_cancelButtonMarginTop=10;
         	public static int ActionSheet_cancelButtonTextColor=6;
         	public static int ActionSheet_otherButtonSingleBackground=5;
         	public static int ActionSheet_otherButtonBottomBackground=4;
         	public static int ActionSheet_otherButtonSpacing=9;
         	public static int ActionSheet_otherButtonTopBackground=2;
         	public static int ActionSheet_otherButtonMiddleBackground=3;
         	public static int ActionSheet_otherButtonTextColor=7; 	/**  Theme attributes for the action sheet.
         */
         	public static final int[] ActionSheets={
			0x7f010004
			};
         	public static int ActionSheets_actionSheetStyle=0;
    }
}
