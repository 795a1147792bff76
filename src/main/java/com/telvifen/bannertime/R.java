package com.telvifen.bannertime;

public final class R {
    public static final class anim {
        public static final int slide_in_bottom = 2131034126;
        public static final int slide_in_left = 2131034127;
        public static final int slide_in_right = 2131034128;
        public static final int slide_in_top = 2131034129;
        public static final int slide_out_bottom = 2131034130;
        public static final int slide_out_left = 2131034131;
        public static final int slide_out_right = 2131034132;
        public static final int slide_out_top = 2131034133;
    }
    public static final class color {
        public static final int _bg = 2131427468;
        public static final int _ko_bg = 2131427469;
        public static final int _ok_bg = 2131427470;
        public static final int _transparent = 2131427471;
    }
    public static final class drawable {
        public static final int loading = 2130837622;
    }
    public static final class id {
        public static final int btnKO = 2131493063;
        public static final int btnOk = 2131493064;
        public static final int imageAd = 2131493061;
        public static final int layoutButtons = 2131493062;
        public static final int parent = 2131493060;
    }
    public static final class layout {
        public static final int layout_banner = 2130968638;
    }
    public static final class string {
        public static final int app_name = 2131099671;
    }
    public static final class style {
        public static final int DialogAnimationBottom = 2131296442;
        public static final int DialogAnimationLeft = 2131296443;
        public static final int DialogAnimationRight = 2131296444;
        public static final int DialogAnimationTop = 2131296445;
        public static final int DialogSlideAnimBottom = 2131296446;
        public static final int DialogSlideAnimLeft = 2131296447;
        public static final int DialogSlideAnimRight = 2131296448;
        public static final int DialogSlideAnimTop = 2131296449;
    }
}
