package com.lanraren.shaunak.attendancetracker;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int actionbar_compat_button_home_width=0x7f050006;
        public static final int actionbar_compat_button_width=0x7f050005;
        public static final int actionbar_compat_height=0x7f050004;
        public static final int course_name_maxwidth=0x7f050003;
        public static final int padding_large=0x7f050002;
        public static final int padding_medium=0x7f050001;
        public static final int padding_small=0x7f050000;
    }
    public static final class drawable {
        public static final int about1=0x7f020000;
        public static final int about2=0x7f020001;
        public static final int actionbar_shadow=0x7f020002;
        public static final int adback1=0x7f020003;
        public static final int arrowleft2=0x7f020004;
        public static final int arrowright=0x7f020005;
        public static final int butabout=0x7f020006;
        public static final int butabs=0x7f020007;
        public static final int butabssel=0x7f020008;
        public static final int butabsselect1=0x7f020009;
        public static final int butcan=0x7f02000a;
        public static final int butcansel=0x7f02000b;
        public static final int butcanselect1=0x7f02000c;
        public static final int butgen=0x7f02000d;
        public static final int butgensel=0x7f02000e;
        public static final int butgenselect=0x7f02000f;
        public static final int butpres=0x7f020010;
        public static final int butpressel=0x7f020011;
        public static final int butpresselect1=0x7f020012;
        public static final int butset=0x7f020013;
        public static final int butset1=0x7f020014;
        public static final int courseview=0x7f020015;
        public static final int defaultp=0x7f020016;
        public static final int english=0x7f020017;
        public static final int facebook=0x7f020018;
        public static final int greenboard=0x7f020019;
        public static final int greenboard1=0x7f02001a;
        public static final int headericon=0x7f02001b;
        public static final int ic_action_refresh=0x7f02001c;
        public static final int ic_action_search=0x7f02001d;
        public static final int ic_action_share=0x7f02001e;
        public static final int ic_home=0x7f02001f;
        public static final int ic_launcher=0x7f020020;
        public static final int ic_menu_share=0x7f020021;
        public static final int launch=0x7f020022;
        public static final int select=0x7f020023;
        public static final int select1=0x7f020024;
        public static final int select21=0x7f020025;
        public static final int select22=0x7f020026;
        public static final int settings1=0x7f020027;
        public static final int settings2=0x7f020028;
        public static final int share=0x7f020029;
        public static final int titlehead=0x7f02002a;
        public static final int twitter=0x7f02002b;
        public static final int whatsapp=0x7f02002c;
        public static final int widgetback=0x7f02002d;
        public static final int widgetpreview1=0x7f02002e;
    }
    public static final class string {
        public static final int alternate_title=0x7f060028;
        public static final int app_name=0x7f060000;
        public static final int btn_clear=0x7f06001a;
        public static final int but_saveedit=0x7f060019;
        public static final int but_savesem=0x7f060025;
        public static final int button_add=0x7f060018;
        public static final int button_addcourse=0x7f060023;
        public static final int course_name=0x7f060007;
        public static final int course_name_hint=0x7f060008;
        public static final int course_room=0x7f060009;
        public static final int course_room_hint=0x7f06000a;
        public static final int day_fri=0x7f060013;
        public static final int day_mon=0x7f06000f;
        public static final int day_sat=0x7f060014;
        public static final int day_sun=0x7f06000b;
        public static final int day_thurs=0x7f060012;
        public static final int day_tues=0x7f060010;
        public static final int day_wed=0x7f060011;
        public static final int from_time_hint=0x7f060015;
        public static final int hello_world=0x7f060004;
        public static final int menu_refresh=0x7f06000c;
        public static final int menu_search=0x7f06000d;
        public static final int menu_settings=0x7f060005;
        public static final int menu_share=0x7f06000e;
        public static final int time_sep=0x7f060017;
        public static final int title_activity_change_sem=0x7f060029;
        public static final int title_activity_main=0x7f060006;
        public static final int title_activity_new_course=0x7f060024;
        public static final int title_activity_splash=0x7f060026;
        public static final int title_section1=0x7f060003;
        public static final int title_section2=0x7f060002;
        public static final int title_section3=0x7f060001;
        public static final int to_time_hint=0x7f060016;
        public static final int toggle_title=0x7f060027;
        public static final int tv_newsem=0x7f06001d;
        public static final int tv_noofcourses=0x7f060022;
        public static final int tv_semend=0x7f060020;
        public static final int tv_semendhint=0x7f060021;
        public static final int tv_semstart=0x7f06001e;
        public static final int tv_semstarthint=0x7f06001f;
        public static final int tv_view=0x7f06001c;
        public static final int tv_viewedit=0x7f06001b;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int Theme_NoBackground=0x7f080001;
    }
    public static final class xml {
        public static final int widget=0x7f040000;
    }
    public static final class id {
        public static final int Butlecleft=0x7f0a0008;
        public static final int Butlecright=0x7f0a0009;
        public static final int RelativeLayout1=0x7f0a0000;
        public static final int Textlec=0x7f0a000a;
        public static final int butabs=0x7f0a000c;
        public static final int butcan=0x7f0a000d;
        public static final int butleft=0x7f0a0005;
        public static final int butpres=0x7f0a000b;
        public static final int butright=0x7f0a0006;
        public static final int menu_settings=0x7f0a000e;
        public static final int textView1=0x7f0a0001;
        public static final int textView2=0x7f0a0002;
        public static final int textView3=0x7f0a0003;
        public static final int textView4=0x7f0a0004;
        public static final int textcoursename=0x7f0a0007;
    }
    public static final class layout {
        public static final int widget1=0x7f030000;
        public static final int widget2=0x7f030001;
        public static final int widget3=0x7f030002;
        public static final int widget_layout=0x7f030003;
    }
    public static final class menu {
        public static final int activity_change_sem=0x7f090000;
        public static final int activity_main=0x7f090001;
    }
    public static final class array {
        public static final int daylist=0x7f070000;
    }
}
