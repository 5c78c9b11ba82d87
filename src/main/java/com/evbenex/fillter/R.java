package com.evbenex.fillter;

public final class R {
    private R() {}

    public static final class color {
        public static final int colorAccent = 0x7f050033;
        public static final int colorBlack = 0x7f050034;
        public static final int colorGray = 0x7f050035;
        public static final int colorOrange = 0x7f050038;
        public static final int colorPrimary = 0x7f05003a;
        public static final int colorSelect = 0x7f05003b;
        public static final int colorWhile = 0x7f05003c;

        private color() {}
    }

    public static final class drawable {
        public static final int edit_changes_cancel = 0x7f0800b5;
        public static final int edit_changes_done = 0x7f0800b6;
        public static final int filter_thumb_1 = 0x7f0800c8;
        public static final int filter_thumb_10 = 0x7f0800c9;
        public static final int filter_thumb_11 = 0x7f0800ca;
        public static final int filter_thumb_12 = 0x7f0800cb;
        public static final int filter_thumb_2 = 0x7f0800cc;
        public static final int filter_thumb_3 = 0x7f0800cd;
        public static final int filter_thumb_4 = 0x7f0800ce;
        public static final int filter_thumb_5 = 0x7f0800cf;
        public static final int filter_thumb_6 = 0x7f0800d0;
        public static final int filter_thumb_7 = 0x7f0800d1;
        public static final int filter_thumb_8 = 0x7f0800d2;
        public static final int filter_thumb_9 = 0x7f0800d3;
        public static final int ic_arrow_back = 0x7f0800e0;
        public static final int mask = 0x7f080114;
        public static final int nav_cancel = 0x7f080150;
        public static final int nav_check = 0x7f080151;

        private drawable() {}
    }

    public static final class font {
        public static final int callifornia = 0x7f090000;
        public static final int overpass_bold = 0x7f090001;
        public static final int overpass_light = 0x7f090002;
        public static final int overpass_regular = 0x7f090003;
        public static final int overpass_semibold = 0x7f090004;
        public static final int refinestpersonalue = 0x7f090005;

        private font() {}
    }

    public static final class id {
        public static final int controller = 0x7f0a00e4;
        public static final int filterView = 0x7f0a012d;
        public static final int frame = 0x7f0a0140;
        public static final int item = 0x7f0a0187;
        public static final int iv = 0x7f0a018a;
        public static final int linDiscardChanges = 0x7f0a01c3;
        public static final int linSaveChanges = 0x7f0a01d2;
        public static final int list = 0x7f0a01e3;

        private id() {}
    }

    public static final class layout {
        public static final int fragment_filter = 0x7f0d0054;
        public static final int item_filter = 0x7f0d005e;

        private layout() {}
    }

    public static final class raw {
        public static final int cross_1 = 0x7f120002;
        public static final int cross_10 = 0x7f120003;
        public static final int cross_11 = 0x7f120004;
        public static final int cross_2 = 0x7f120005;
        public static final int cross_3 = 0x7f120006;
        public static final int cross_4 = 0x7f120007;
        public static final int cross_5 = 0x7f120008;
        public static final int cross_6 = 0x7f120009;
        public static final int cross_7 = 0x7f12000a;
        public static final int cross_8 = 0x7f12000b;
        public static final int cross_9 = 0x7f12000c;
        public static final int fragment_shader_2d = 0x7f12000e;
        public static final int fragment_shader_2d_blend = 0x7f12000f;
        public static final int fragment_shader_2d_blend_soft_light = 0x7f120010;
        public static final int fragment_shader_2d_blur = 0x7f120011;
        public static final int fragment_shader_2d_kernel = 0x7f120012;
        public static final int fragment_shader_2d_tone_curve = 0x7f120013;
        public static final int fragment_shader_ext = 0x7f120014;
        public static final int fragment_shader_ext_blend = 0x7f120015;
        public static final int fragment_shader_ext_blend_soft_light = 0x7f120016;
        public static final int fragment_shader_ext_blur = 0x7f120017;
        public static final int fragment_shader_ext_bw = 0x7f120018;
        public static final int fragment_shader_ext_kernel = 0x7f120019;
        public static final int fragment_shader_ext_night = 0x7f12001a;
        public static final int fragment_shader_ext_tone_curve = 0x7f12001b;
        public static final int vertex_shader = 0x7f12005c;
        public static final int vertex_shader_2d_two_input = 0x7f12005d;
        public static final int vertex_shader_blur = 0x7f12005e;
        public static final int vertex_shader_two_input = 0x7f12005f;

        private raw() {}
    }

    public static final class string {
        public static final int app_name = 0x7f130023;

        private string() {}
    }
}
