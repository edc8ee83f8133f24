/*
 * Maps resource names to int IDs, grouped into one nested holder class per resource type, so code
 * can name a resource by field instead of by raw number. Nothing is computed; every field is a
 * fixed int or int array. The styleable holder links the groups: its arrays list attribute IDs,
 * some equal to attr fields, and its index fields give one attribute's position inside one array,
 * so a lookup needs both the array and its matching index.
 */
package androidx.viewpager;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated and serves
 * only as a namespace for the nested holders.
 */
public final class R_2 {
    private R_2() {}

    /**
     * Fields here and in the other holders are public static but not final, so they are not
     * compile-time constants: they can't be switch case labels, and any code can reassign them.
     */
    public static final class attr {
        /**
         * Equals ColorStateListItem[3], the slot that styleable.ColorStateListItem_alpha = 3
         * names, so this ID and that index refer to the same attribute.
         */
        public static int alpha = 2130968628;
        /**
         * font, fontStyle, fontVariationSettings, fontWeight and ttcIndex fill FontFamilyFont
         * slots 5 to 9 in that order, matching the FontFamilyFont_font through
         * FontFamilyFont_ttcIndex index fields.
         */
        public static int font = 2130969148;
        /**
         * Equals FontFamily[0], matching FontFamily_fontProviderAuthority = 0; the other
         * fontProvider IDs below reappear in that array at slots 1, 3, 4, 5 and 6.
         */
        public static int fontProviderAuthority = 2130969150;
        public static int fontProviderCerts = 2130969151;
        public static int fontProviderFetchStrategy = 2130969153;
        public static int fontProviderFetchTimeout = 2130969154;
        public static int fontProviderPackage = 2130969155;
        public static int fontProviderQuery = 2130969156;
        public static int fontStyle = 2130969158;
        public static int fontVariationSettings = 2130969159;
        public static int fontWeight = 2130969160;
        public static int ttcIndex = 2130969969;

        private attr() {}
    }

    public static final class color {
        public static int notification_action_color_filter = 2131100510;
        public static int notification_icon_bg_color = 2131100511;
        public static int ripple_material_light = 2131100528;
        public static int secondary_text_default_material_light = 2131100530;

        private color() {}
    }

    /**
     * Each int is a resource ID, not a size, so it has to be resolved through the platform's
     * Resources before it can be used as pixels.
     */
    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131165280;
        public static int compat_button_inset_vertical_material = 2131165281;
        public static int compat_button_padding_horizontal_material = 2131165282;
        public static int compat_button_padding_vertical_material = 2131165283;
        public static int compat_control_corner_material = 2131165284;
        public static int compat_notification_large_icon_max_height = 2131165285;
        public static int compat_notification_large_icon_max_width = 2131165286;
        public static int notification_action_icon_size = 2131166015;
        public static int notification_action_text_size = 2131166016;
        public static int notification_big_circle_margin = 2131166017;
        public static int notification_content_margin_start = 2131166018;
        public static int notification_large_icon_height = 2131166019;
        public static int notification_large_icon_width = 2131166020;
        public static int notification_main_column_padding_top = 2131166021;
        public static int notification_media_narrow_margin = 2131166022;
        public static int notification_right_icon_size = 2131166023;
        public static int notification_right_side_padding_top = 2131166024;
        public static int notification_small_icon_background_padding = 2131166025;
        public static int notification_small_icon_size_as_large = 2131166026;
        public static int notification_subtext_size = 2131166027;
        public static int notification_top_pad = 2131166028;
        public static int notification_top_pad_large_text = 2131166029;

        private dimen() {}
    }

    public static final class drawable {
        public static int notification_action_background = 2131231676;
        public static int notification_bg = 2131231677;
        public static int notification_bg_low = 2131231678;
        public static int notification_bg_low_normal = 2131231679;
        public static int notification_bg_low_pressed = 2131231680;
        public static int notification_bg_normal = 2131231681;
        public static int notification_bg_normal_pressed = 2131231682;
        public static int notification_icon_background = 2131231683;
        /**
         * Jumps from 2131231683 to 2131231685, so IDs are not contiguous and can't be derived by
         * adding one to a neighbour; the id and layout holders show the same gaps.
         */
        public static int notification_template_icon_bg = 2131231685;
        public static int notification_template_icon_low_bg = 2131231686;
        public static int notification_tile_bg = 2131231687;
        public static int notify_panel_notification_icon_bg = 2131231688;

        private drawable() {}
    }

    public static final class id {
        public static int action_container = 2131361858;
        public static int action_divider = 2131361860;
        public static int action_image = 2131361861;
        public static int action_text = 2131361868;
        public static int actions = 2131361869;
        public static int async = 2131361930;
        public static int blocking = 2131361955;
        public static int chronometer = 2131362047;
        public static int forever = 2131362367;
        public static int icon = 2131362430;
        public static int icon_group = 2131362435;
        public static int info = 2131362453;
        public static int italic = 2131362489;
        public static int line1 = 2131362565;
        public static int line3 = 2131362566;
        public static int normal = 2131362911;
        public static int notification_background = 2131362914;
        public static int notification_main_column = 2131362915;
        public static int notification_main_column_container = 2131362916;
        public static int right_icon = 2131363084;
        public static int right_side = 2131363085;
        public static int tag_transition_group = 2131363273;
        public static int tag_unhandled_key_event_manager = 2131363274;
        public static int tag_unhandled_key_listeners = 2131363275;
        public static int text = 2131363278;
        public static int text2 = 2131363279;
        public static int time = 2131363301;
        public static int title = 2131363305;

        private id() {}
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131427400;

        private integer() {}
    }

    public static final class layout {
        public static int notification_action = 2131558631;
        public static int notification_action_tombstone = 2131558632;
        public static int notification_template_custom_big = 2131558639;
        public static int notification_template_icon_group = 2131558640;
        public static int notification_template_part_chronometer = 2131558644;
        public static int notification_template_part_time = 2131558645;

        private layout() {}
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2131952583;

        private string() {}
    }

    /**
     * Underscores in these names stand where the style resource names use dots.
     */
    public static final class style {
        public static int TextAppearance_Compat_Notification = 2132017653;
        public static int TextAppearance_Compat_Notification_Info = 2132017654;
        public static int TextAppearance_Compat_Notification_Line2 = 2132017656;
        public static int TextAppearance_Compat_Notification_Time = 2132017659;
        public static int TextAppearance_Compat_Notification_Title = 2132017661;
        public static int Widget_Compat_NotificationActionContainer = 2132018026;
        public static int Widget_Compat_NotificationActionText = 2132018027;

        private style() {}
    }

    /**
     * Attribute sets for reading typed attributes: each int[] lists IDs in ascending order, and
     * each Name_attr int is that attribute's slot in the Name array. For example
     * FontFamilyFont_fontWeight = 8 picks FontFamilyFont[8] = 2130969160, the same value as
     * attr.fontWeight.
     */
    public static final class styleable {
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        /**
         * ColorStateListItem[4] is 2130969261, which has no field in attr, so this array is the
         * only place that ID appears here.
         */
        public static int ColorStateListItem_lStar = 4;
        /**
         * Slots 0 to 4 and 5 to 9 pair up by name and cover all ten slots once; android_fontWeight
         * is 1 but android_fontStyle is 2, because slots follow ID values, not field names.
         */
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        /**
         * FontFamily has eight slots, 0 to 7; slots 2 and 7 hold 2130969152 and 2130969157, IDs
         * with no attr field.
         */
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        /**
         * GradientColorItem and ColorStateListItem both hold 16843173 at slot 0, so one attribute
         * ID sits in two sets at index 0 in each.
         */
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        /**
         * The twelve GradientColor indices cover 0 to 11 once each, e.g. startColor 0, endColor 1,
         * type 2.
         */
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        /**
         * Every index field above stays valid only while these arrays keep this exact order and
         * length.
         */
        public static int[] ColorStateListItem = { 16843173, 16843551, 16844359, 2130968628, 2130969261 };
        public static int[] FontFamily = { 2130969150, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969156, 2130969157 };
        public static int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969148, 2130969158, 2130969159, 2130969160, 2130969969 };
        public static int[] GradientColor = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
        public static int[] GradientColorItem = { 16843173, 16844052 };

        private styleable() {}
    }
}
