package com.cleveroad.adaptivetablelayout;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static int AdaptiveTableLayout_cellMargin = 0;
        public static int AdaptiveTableLayout_dragAndDropEnabled = 1;
        public static int AdaptiveTableLayout_extraHeight = 2;
        public static int AdaptiveTableLayout_fixedHeaders = 3;
        public static int AdaptiveTableLayout_solidRowHeaders = 4;
        public static int[] AdaptiveTableLayout = {R.attr.cellMargin, R.attr.dragAndDropEnabled, R.attr.extraHeight, R.attr.fixedHeaders, R.attr.solidRowHeaders};

        private styleable() {
        }
    }

    public static final class drawable {
        public static int shadow_bottom = 2131231386;
        public static int shadow_left = 2131231387;
        public static int shadow_right = 2131231388;
        public static int shadow_top = 2131231389;

        private drawable() {
        }
    }

    public static final class id {
        public static int tag_view_holder = 2131363380;

        private id() {
        }
    }

    public static final class color {
        public static int shadow_end = 2131100589;
        public static int shadow_start = 2131100590;

        private color() {
        }
    }

    public static final class attr {
        public static int cellMargin = 2130968822;
        public static int dragAndDropEnabled = 2130969067;
        public static int extraHeight = 2130969158;
        public static int fixedHeaders = 2130969178;
        public static int solidRowHeaders = 2130969832;

        private attr() {
        }
    }
}
