package com.valbevan.TagCloud;

public final class R {
    public static final class attr {
        /**  配置行距 
         */
        public static int lineSpacing=0x7f010000;
        /** 标签距离 
         */
        public static int tagSpacing=0x7f010001;
        /**  最多多少 
         */
        public static int tagMaxCount=0x7f010002;
        /**  少多少 
         */
        public static int tagMinCount=0x7f010003;
    }
    public static final class color {
        public static int Blue=0x7f06000b;
        public static int Blue_one=0x7f06000c;
        public static int accent=0x7f060006;
        public static int divider=0x7f06000a;
        public static int grey=0x7f060001;
        public static int icons=0x7f060009;
        public static int primary=0x7f060003;
        public static int primary_dark=0x7f060004;
        public static int primary_light=0x7f060005;
        public static int primary_text=0x7f060007;
        public static int secondary_text=0x7f060008;
        public static int title=0x7f060000;
        public static int white=0x7f060002;
    }
    public static final class drawable {
        public static int tag_view=0x7f02033c;
    }
    public static final class id {
        public static int tag_btn=0x7f0a061a;
    }
    public static final class layout {
        public static int tagview=0x7f030154;
    }
    public static final class styleable {
        /**  自定义属性 
         */
         	public static final int[] TagCloudLayout={
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
			};
         	public static int TagCloudLayout_tagMaxCount=2;
         	public static int TagCloudLayout_lineSpacing=0;
         	public static int TagCloudLayout_tagSpacing=1;
         	public static int TagCloudLayout_tagMinCount=3;    }
}
