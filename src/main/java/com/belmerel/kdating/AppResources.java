/*
 * Exposes the app's Android resource ids as int fields, sorted into nested classes named after
 * resource types, so the rest of the program can name a view, string, drawable or style through
 * AppResources. Most fields hold fixed integer literals. The anim and xml groups, the styleable
 * arrays and four string fields instead read R, so they follow R, while the literals keep the
 * value written here. No field is final, so none is a compile-time constant: each use reads the
 * field at run time, and none can serve as a switch case label or an annotation value. There are
 * no methods, and each nested class is initialised on its own, once, on the first read of one of
 * its fields.
 */
package com.belmerel.kdating;

/**
 * Declares no constructor and no instance field, so Java supplies a public no-argument constructor
 * whose objects carry nothing; all data is static in the nested classes. Final here only blocks
 * subclassing and does not freeze any field. Reading AppResources.color.textColor initialises
 * color alone: neither this outer class nor any other group runs its initialiser until one of its
 * own fields is read.
 */
public final class AppResources {
    /**
     * Each field here is assigned from the R.anim field of the same name. If those R fields are
     * compile-time constants, javac copies their values in when this file is built; if not, the
     * copy is made once, when anim is first initialised. Either way the group holds no literal, so
     * it tracks R, while the literal groups further down keep whatever number was typed until this
     * file is edited.
     */
    public final static class anim {
        // Copied from R like the xml group: the aapt that links here needs type 0x01 to be attr.
        /**
         * Fade In/Out Animations
         */
        public static int fade_in = R.anim.fade_in;
        /**
         * A right-hand name that R.anim lacks stops this file from compiling, so renaming or
         * removing an animation resource surfaces as an error on the matching line here. Nothing
         * forces a field's name to equal the R name it reads, but every line in this group pairs
         * equal names, so a new line should keep that.
         */
        public static int fade_in_scale = R.anim.fade_in_scale;
        /**
         * After initialisation the copy and R are independent. The fields are not final, so an
         * assignment such as AppResources.anim.fade_out = x changes what every later reader of
         * this field sees. R.anim.fade_out, and any code reading R directly, keeps the original
         * value.
         */
        public static int fade_out = R.anim.fade_out;
        public static int fade_out_scale = R.anim.fade_out_scale;
        
        /**
         * nothing, like every field in this group, is typed only as int. An id from another group,
         * or any other int, can therefore be passed where an animation id is expected and still
         * compile; only the name tells them apart.
         */
        public static int nothing = R.anim.nothing;

        /**
         * obj_fade_in reads R.anim.obj_fade_in, an entry separate from R.anim.fade_in above.
         * Swapping one name for the other selects a different resource, not an alias of the same
         * one.
         */
        public static int obj_fade_in = R.anim.obj_fade_in;
        public static int obj_fade_out = R.anim.obj_fade_out;

        /**
         * The obj_slide fields cover only left and right, one in and one out per side. The
         * slide_fade_in, slide_fade_out, slide_in and slide_out families below each cover bottom,
         * left, right and top, which brings the group to 27 fields.
         */
        public static int obj_slide_in_from_left = R.anim.obj_slide_in_from_left;
        public static int obj_slide_in_from_right = R.anim.obj_slide_in_from_right;
        public static int obj_slide_out_to_left = R.anim.obj_slide_out_to_left;
        public static int obj_slide_out_to_right = R.anim.obj_slide_out_to_right;

        /**
         * Within each four-field family the sides appear in the same text order: bottom, left,
         * right, top. In fields end in from_<side> and out fields in to_<side>, so the out field
         * for a side sits in the same position in the next block.
         */
        public static int slide_fade_in_from_bottom = R.anim.slide_fade_in_from_bottom;
        public static int slide_fade_in_from_left = R.anim.slide_fade_in_from_left;
        public static int slide_fade_in_from_right = R.anim.slide_fade_in_from_right;
        public static int slide_fade_in_from_top = R.anim.slide_fade_in_from_top;

        public static int slide_fade_out_to_bottom = R.anim.slide_fade_out_to_bottom;
        public static int slide_fade_out_to_left = R.anim.slide_fade_out_to_left;
        public static int slide_fade_out_to_right = R.anim.slide_fade_out_to_right;
        public static int slide_fade_out_to_top = R.anim.slide_fade_out_to_top;

        public static int slide_in_from_bottom = R.anim.slide_in_from_bottom;
        public static int slide_in_from_left = R.anim.slide_in_from_left;
        public static int slide_in_from_right = R.anim.slide_in_from_right;
        public static int slide_in_from_top = R.anim.slide_in_from_top;
        
        public static int slide_out_to_bottom = R.anim.slide_out_to_bottom;
        public static int slide_out_to_left = R.anim.slide_out_to_left;
        public static int slide_out_to_right = R.anim.slide_out_to_right;
        public static int slide_out_to_top = R.anim.slide_out_to_top;
    }

    /**
     * Three array ids, 2130903040 to 2130903042, one apart in name order. They are the lowest ids
     * in this class. From here through the style group, each group's literals all lie above the
     * previous group's, up to the style group's 2132018426, so an id literal in one group never
     * equals one in another.
     */
    public final static class array {
        /**
         * This and every other literal id is a fixed number. A change to the resource set that
         * moves a resource to another id does not reach it, and the value stays as written until
         * this file is edited. Not being final, it is not inlined into callers, so an edit here
         * takes effect for every reader once this class is rebuilt, without recompiling them.
         */
        public static int com_google_firebase_crashlytics_build_ids_arch = 2130903040;
        public static int com_google_firebase_crashlytics_build_ids_build_id = 2130903041;
        public static int com_google_firebase_crashlytics_build_ids_lib = 2130903042;
    }

    /**
     * Six attribute ids as literals. The styleable arrays at the end of this class are filled from
     * R.attr, not from these fields, so editing a number here leaves those arrays unchanged. The
     * two sources agree only as far as each literal equals its R.attr counterpart.
     */
    public final static class attr {
        /**
         * bubbleColor (2130968729), chatAlignment (2130968776) and extraSpace (2130969096) rise in
         * that order. The ChatBubbleTailV array below lists their R.attr counterparts in the same
         * order, and its index fields 0, 1 and 2 count through that order.
         */
        public static int bubbleColor = 2130968729;
        /**
         * chatAlignment is the only attribute here that appears in more than one styleable array.
         * ChatBubbleTailV, ChatBubbleTextV, ChatBubbleV, ChatDateStatusV and CommonAttributes all
         * contain R.attr.chatAlignment, while each other attribute appears in exactly one array.
         */
        public static int chatAlignment = 2130968776;
        public static int circleBgrColor = 2130968812;
        /**
         * The RoundedFrameLayout array reads this attribute as R.attr.cornerRadius, its only
         * entry, so RoundedFrameLayout_cornerRadius is 0. A second attribute added to that array
         * would need its own index field set to 1.
         */
        public static int cornerRadius = 2130968944;
        public static int extraSpace = 2130969096;
        /**
         * maxWidth, 2130969463, is the highest attr literal. CMaxWidthLinearLayout below holds
         * R.attr.maxWidth as its only entry, and CMaxWidthLinearLayout_maxWidth, 0, points at it.
         */
        public static int maxWidth = 2130969463;
    }

    /**
     * Color resource ids, not colors: textColor holds 2131100543, a key that has to be resolved
     * through the app's resources to get the color it names. Every value is a plain int, so
     * passing one of these where a color value is wanted compiles and uses the id's bits as the
     * color.
     */
    public final static class color {
        public static int accent1Color = 2131099673;
        public static int accent2Color = 2131099674;
        public static int bubbleLeftColor = 2131099714;
        public static int bubbleRightColor = 2131099715;
        public static int errorColor = 2131099778;
        public static int featuredColor = 2131099789;
        public static int gamesIconBgrColor = 2131099792;
        public static int goldColor = 2131099793;
        public static int goldForegroundColor = 2131099794;
        public static int grayBgrColor = 2131099795;
        /**
         * interestTitleColor, 2131099799, ends this run, and the next field here is 2131100429,
         * 630 higher. These literals therefore form no dense table, and an id can't be worked out
         * by counting fields across a blank line.
         */
        public static int interestTitleColor = 2131099799;
        
        /**
         * Eleven background ids, 2131100429 to 2131100439, one per suffix. The text-color block
         * below repeats the same eleven suffixes in the same order at 2131100440 to 2131100450.
         * For every suffix the text id is therefore the background id plus 11; for example, the
         * eighth suffix gives 2131100436 and 2131100447. That offset holds only while both blocks
         * stay complete and in the same order.
         */
        public static int messengerColor_facebook = 2131100429;
        public static int messengerColor_googlechat = 2131100430;
        public static int messengerColor_instagram = 2131100431;
        public static int messengerColor_kakaotalk = 2131100432;
        public static int messengerColor_kik = 2131100433;
        public static int messengerColor_line = 2131100434;
        public static int messengerColor_snapchat = 2131100435;
        public static int messengerColor_telegram = 2131100436;
        public static int messengerColor_viber = 2131100437;
        public static int messengerColor_whatsapp = 2131100438;
        public static int messengerColor_zalo = 2131100439;
        
        /**
         * The string group's messenger_code_0 to messenger_code_10 is another run of eleven. It is
         * keyed by number rather than by these suffixes, and nothing in this class maps a code to
         * a suffix or back.
         */
        public static int messengerTextColor_facebook = 2131100440;
        public static int messengerTextColor_googlechat = 2131100441;
        public static int messengerTextColor_instagram = 2131100442;
        public static int messengerTextColor_kakaotalk = 2131100443;
        public static int messengerTextColor_kik = 2131100444;
        public static int messengerTextColor_line = 2131100445;
        public static int messengerTextColor_snapchat = 2131100446;
        public static int messengerTextColor_telegram = 2131100447;
        public static int messengerTextColor_viber = 2131100448;
        public static int messengerTextColor_whatsapp = 2131100449;
        public static int messengerTextColor_zalo = 2131100450;
        
        public static int neutral2Color = 2131100506;
        public static int neutral3Color = 2131100507;
        public static int neutral4Color = 2131100508;
        public static int placeholderColor = 2131100513;
        
        /**
         * The five profile colors sit at 2131100522 to 2131100526, and the drawable group has
         * view_feed_sidebutton_background_ entries with matching suffixes at 2131231828 to
         * 2131231832. Both are plain int, so passing profileLikeColor (2131100524) where
         * view_feed_sidebutton_background_profilelike (2131231830) is expected compiles without
         * complaint. The type system cannot tell the two groups apart.
         */
        public static int profileDetailsColor = 2131100522;
        public static int profileDislikeColor = 2131100523;
        public static int profileLikeColor = 2131100524;
        public static int profilePlaybackColor = 2131100525;
        public static int profileRevertColor = 2131100526;
        public static int sectionCapColor = 2131100533;
        public static int splitterColor = 2131100534;
        public static int successColor = 2131100535;
        public static int switch_track_color = 2131100542;
        public static int textColor = 2131100543;
        public static int textViewBgrColor = 2131100544;
        public static int theme1Color = 2131100545;
        
        public static int videocallButtonDarkColor = 2131100590;
        public static int videocallButtonLightColor = 2131100591;
    }

    /**
     * Drawable ids as literals, 2131230849 to 2131231872 in this group. Runs of consecutive values
     * break between blocks. For example, app_walkthrough_ko_03 is 2131231016, and the next field,
     * button_background_circle_white, is 2131231076, 60 higher, so an id can't be worked out from
     * its place in this listing.
     */
    public final static class drawable {
        /**
         * The activity_ backgrounds form one unbroken run of 37 fields, from 2131230849 to
         * 2131230885, in name order, each one above the one before.
         */
        public static int activity_app_intro_video_closevg_background = 2131230849;
        public static int activity_chat_profilepicvg_background = 2131230850;
        public static int activity_dialog_contentvg_background = 2131230851;
        public static int activity_dialog_profilepicvg_background = 2131230852;
        public static int activity_edit_profile_interests_divider = 2131230853;
        public static int activity_edit_profile_slider_thumb_extrovert = 2131230854;
        public static int activity_edit_profile_slider_thumb_introvert = 2131230855;
        public static int activity_edit_profile_slider_track_intro_extro = 2131230856;
        public static int activity_edit_profile_slider_track_intro_extro_50 = 2131230857;
        public static int activity_edit_profile_video_deletevg_background = 2131230858;
        public static int activity_edit_profile_video_disabled_background = 2131230859;
        public static int activity_edit_profile_video_previewvg_background = 2131230860;
        public static int activity_edit_profile_video_recordvg_background = 2131230861;
        public static int activity_filters_slider_thumb = 2131230862;
        public static int activity_filters_slider_track = 2131230863;
        public static int activity_gold_featuresection_headertv_background = 2131230864;
        public static int activity_login_apple_button_background = 2131230865;
        public static int activity_mag_bookmarks_searchview_background = 2131230866;
        public static int activity_mag_bookmarks_searchview_input_background = 2131230867;
        public static int activity_main_tabbar_badgev_background = 2131230868;
        public static int activity_question_yesnoiconvg_background_error = 2131230869;
        public static int activity_question_yesnoiconvg_background_neutral2 = 2131230870;
        public static int activity_question_yesnoiconvg_background_success = 2131230871;
        public static int activity_questions_addvg_background = 2131230872;
        public static int activity_settings_icon_circle_background = 2131230873;
        public static int activity_settings_sectionvg_background = 2131230874;
        public static int activity_sheet_contentvg_background = 2131230875;
        public static int activity_sheet_handlev_background = 2131230876;
        public static int activity_simple_dialog_inputvg_background = 2131230877;
        public static int activity_video_req_outtericonvg_background = 2131230878;
        /**
         * The three videocall bottom button backgrounds, _dark, _error and _light, are one apart
         * (2131230879 to 2131230881). The color group has only dark and light button colors
         * (2131100590, 2131100591), so the error variant exists here only as a drawable.
         */
        public static int activity_videocall_bottombutton_background_dark = 2131230879;
        public static int activity_videocall_bottombutton_background_error = 2131230880;
        public static int activity_videocall_bottombutton_background_light = 2131230881;
        public static int activity_videocall_bottomshadowv_background = 2131230882;
        public static int activity_videocall_localsurfaceplaceholdervg_background = 2131230883;
        public static int activity_videocall_topshadowv_background = 2131230884;
        public static int activity_youtube_video_closevg_background = 2131230885;
        
        public static int agoda_hotel_bookmark_item_delete_button_background = 2131230886;
        public static int agoda_hotel_item_dot_background = 2131230887;
        public static int agoda_hotel_item_review_icon = 2131230888;
        /**
         * The category backgrounds run from cat_0 at 2131230889 to cat_6 at 2131230895, so cat_n
         * is 2131230889 + n for n from 0 to 6, and the _all variant follows at 2131230896. The
         * matching cat_code strings in the string group step by 3 instead, because each code there
         * has three fields.
         */
        public static int app_agoda_hotel_cat_0_bgr = 2131230889;
        public static int app_agoda_hotel_cat_1_bgr = 2131230890;
        public static int app_agoda_hotel_cat_2_bgr = 2131230891;
        public static int app_agoda_hotel_cat_3_bgr = 2131230892;
        public static int app_agoda_hotel_cat_4_bgr = 2131230893;
        public static int app_agoda_hotel_cat_5_bgr = 2131230894;
        public static int app_agoda_hotel_cat_6_bgr = 2131230895;
        public static int app_agoda_hotel_cat_all_bgr = 2131230896;
        
        /**
         * From here the app_ images run without a break from app_answer_right (2131230897) to
         * app_walkthrough_ko_03 (2131231016): 120 fields for 120 values. Inside this run every
         * field is therefore exactly one above the one before.
         */
        public static int app_answer_right = 2131230897;
        public static int app_answer_wrong = 2131230898;
        public static int app_broken_heart = 2131230899;
        public static int app_chat_read = 2131230900;
        public static int app_chat_sent = 2131230901;
        public static int app_confetti_4dc2d8 = 2131230902;
        public static int app_confetti_7bc7a3 = 2131230903;
        public static int app_confetti_94648d = 2131230904;
        public static int app_confetti_f26645 = 2131230905;
        public static int app_confetti_ffc75c = 2131230906;
        public static int app_featured_tail = 2131230907;
        public static int app_gold_header = 2131230908;
        public static int app_gold_header2 = 2131230909;
        public static int app_gold_header3 = 2131230910;
        public static int app_google_logo = 2131230911;
        public static int app_home_logo = 2131230912;
        public static int app_hud_heart = 2131230913;
        /**
         * Variants of one icon differ only in suffix and id: app_iconset_play_26x26 is 2131230971
         * and app_iconset_play_40x40 is 2131230972. A wrong size or color suffix still compiles
         * and names another resource; the size text is part of the name only, and nothing here
         * checks it.
         */
        public static int app_iconset_attach_accent1_26x26 = 2131230914;
        public static int app_iconset_back_20x20 = 2131230915;
        public static int app_iconset_back_dark_20x20 = 2131230916;
        public static int app_iconset_bed_40x40 = 2131230917;
        public static int app_iconset_briefcase_26x26 = 2131230918;
        public static int app_iconset_bubble_gray_26x26 = 2131230919;
        public static int app_iconset_bubbles_dark_26x26 = 2131230920;
        public static int app_iconset_bubbles_gray_26x26 = 2131230921;
        public static int app_iconset_calendar_26x26 = 2131230922;
        public static int app_iconset_car_40x40 = 2131230923;
        public static int app_iconset_check_40x40 = 2131230924;
        public static int app_iconset_clear_26x26 = 2131230925;
        public static int app_iconset_clear_gray_26x26 = 2131230926;
        public static int app_iconset_close_26x26 = 2131230927;
        public static int app_iconset_close_40x40 = 2131230928;
        public static int app_iconset_close_gray_26x26 = 2131230929;
        public static int app_iconset_details_40x40 = 2131230930;
        public static int app_iconset_details_gray_26x26 = 2131230931;
        public static int app_iconset_document_gray_26x26 = 2131230932;
        public static int app_iconset_dots_26x26 = 2131230933;
        public static int app_iconset_dots_gray_26x26 = 2131230934;
        public static int app_iconset_edit_gray_26x26 = 2131230935;
        public static int app_iconset_error_26x26 = 2131230936;
        public static int app_iconset_eye_gray_26x26 = 2131230937;
        public static int app_iconset_filter_26x26 = 2131230938;
        public static int app_iconset_filter_dark_26x26 = 2131230939;
        public static int app_iconset_filter_gray_26x26 = 2131230940;
        public static int app_iconset_flag_26x26 = 2131230941;
        public static int app_iconset_flame_dark_26x26 = 2131230942;
        public static int app_iconset_flame_gray_26x26 = 2131230943;
        public static int app_iconset_games_26x26 = 2131230944;
        public static int app_iconset_group_gray_26x26 = 2131230945;
        public static int app_iconset_heart_26x26 = 2131230946;
        public static int app_iconset_heart_dark_26x26 = 2131230947;
        public static int app_iconset_heart_gray_26x26 = 2131230948;
        public static int app_iconset_home_dark_26x26 = 2131230949;
        public static int app_iconset_horz_ruler_gray_26x26 = 2131230950;
        public static int app_iconset_info2_gray_26x26 = 2131230951;
        public static int app_iconset_info_26x26 = 2131230952;
        public static int app_iconset_kebab_dark_26x26 = 2131230953;
        public static int app_iconset_language_26x26 = 2131230954;
        public static int app_iconset_left_26x26 = 2131230955;
        public static int app_iconset_like_gray_26x26 = 2131230956;
        public static int app_iconset_list_gray_26x26 = 2131230957;
        public static int app_iconset_lock_dark_26x26 = 2131230958;
        public static int app_iconset_logout_gray_26x26 = 2131230959;
        public static int app_iconset_loud_speaker_gray_26x26 = 2131230960;
        public static int app_iconset_marker_26x26 = 2131230961;
        public static int app_iconset_mic_40x40 = 2131230962;
        public static int app_iconset_mic_disabled_40x40 = 2131230963;
        public static int app_iconset_minus_26x26 = 2131230964;
        public static int app_iconset_minus_gray_26x26 = 2131230965;
        public static int app_iconset_notifications_26x26 = 2131230966;
        public static int app_iconset_pause_40x40 = 2131230967;
        public static int app_iconset_phone_down_40x40 = 2131230968;
        public static int app_iconset_photo_switch_40x40 = 2131230969;
        public static int app_iconset_plane_40x40 = 2131230970;
        public static int app_iconset_play_26x26 = 2131230971;
        public static int app_iconset_play_40x40 = 2131230972;
        public static int app_iconset_plus_26x26 = 2131230973;
        public static int app_iconset_plus_gray_26x26 = 2131230974;
        public static int app_iconset_question_gray_80x80 = 2131230975;
        public static int app_iconset_repeat_26x26 = 2131230976;
        public static int app_iconset_repeat_40x40 = 2131230977;
        public static int app_iconset_repeat_dark_26x26 = 2131230978;
        public static int app_iconset_repeat_gray_26x26 = 2131230979;
        public static int app_iconset_search_dark_26x26 = 2131230980;
        public static int app_iconset_send_accent1_26x26 = 2131230981;
        public static int app_iconset_settings_gray_26x26 = 2131230982;
        public static int app_iconset_share_accent1_26x26 = 2131230983;
        public static int app_iconset_share_dark_26x26 = 2131230984;
        public static int app_iconset_share_gray_26x26 = 2131230985;
        public static int app_iconset_share_gray_80x80 = 2131230986;
        public static int app_iconset_smile_dark_26x26 = 2131230987;
        public static int app_iconset_star_dark_12x12 = 2131230988;
        public static int app_iconset_star_dark_26x26 = 2131230989;
        public static int app_iconset_star_gray_26x26 = 2131230990;
        public static int app_iconset_star_yellow_26x26 = 2131230991;
        public static int app_iconset_stop_26x26 = 2131230992;
        public static int app_iconset_tag_26x26 = 2131230993;
        public static int app_iconset_user_dark_26x26 = 2131230994;
        public static int app_iconset_vert_ruler_gray_26x26 = 2131230995;
        public static int app_iconset_video_40x40 = 2131230996;
        public static int app_iconset_video_disabled_40x40 = 2131230997;
        public static int app_iconset_volume_40x40 = 2131230998;
        public static int app_iconset_warning_26x26 = 2131230999;
        public static int app_iconset_world_accent1_26x26 = 2131231000;
        public static int app_iconset_world_gray_26x26 = 2131231001;
        public static int app_iconset_world_neutral4_26x26 = 2131231002;
        public static int app_iconset_youtube_26x26 = 2131231003;
        public static int app_launch_logo2 = 2131231004;
        /**
         * app_launch_logo_anm1 here is 2131231005, while raw.app_launch_logo_anm1 is 2131886086.
         * The same name in two groups gives two unrelated ids, so callers must pick the group as
         * well as the name.
         */
        public static int app_launch_logo_anm1 = 2131231005;
        public static int app_selfpromo_header = 2131231006;
        /**
         * There are eight en walkthrough images, 2131231007 to 2131231014, but only two ko ones,
         * _01 and _03, with consecutive ids 2131231015 and 2131231016. This class has no ko_02 and
         * nothing above ko_03, so those pages have no ko drawable field to name.
         */
        public static int app_walkthrough_en_01 = 2131231007;
        public static int app_walkthrough_en_02 = 2131231008;
        public static int app_walkthrough_en_03 = 2131231009;
        public static int app_walkthrough_en_04 = 2131231010;
        public static int app_walkthrough_en_05 = 2131231011;
        public static int app_walkthrough_en_06 = 2131231012;
        public static int app_walkthrough_en_07 = 2131231013;
        public static int app_walkthrough_en_08 = 2131231014;
        public static int app_walkthrough_ko_01 = 2131231015;
        public static int app_walkthrough_ko_03 = 2131231016;
        
        public static int button_background_circle_white = 2131231076;
        public static int button_background_round_16dp = 2131231077;
        
        /**
         * The 244 country fields run from country_ad at 2131231099 through country_zw at
         * 2131231342, each exactly one above the one before. Within this block a field's id is
         * 2131231099 plus its position counted from 0; country_kr, at position 117, is 2131231099
         * + 117 = 2131231216. The arithmetic stops at this block's ends.
         */
        public static int country_ad = 2131231099;
        public static int country_ae = 2131231100;
        public static int country_af = 2131231101;
        public static int country_ag = 2131231102;
        public static int country_ai = 2131231103;
        public static int country_al = 2131231104;
        public static int country_am = 2131231105;
        public static int country_an = 2131231106;
        public static int country_ao = 2131231107;
        public static int country_aq = 2131231108;
        public static int country_ar = 2131231109;
        public static int country_as = 2131231110;
        public static int country_at = 2131231111;
        public static int country_au = 2131231112;
        public static int country_aw = 2131231113;
        public static int country_az = 2131231114;
        public static int country_ba = 2131231115;
        public static int country_bb = 2131231116;
        public static int country_bd = 2131231117;
        public static int country_be = 2131231118;
        public static int country_bf = 2131231119;
        public static int country_bg = 2131231120;
        public static int country_bh = 2131231121;
        public static int country_bi = 2131231122;
        public static int country_bj = 2131231123;
        public static int country_bl = 2131231124;
        public static int country_bm = 2131231125;
        public static int country_bn = 2131231126;
        public static int country_bo = 2131231127;
        public static int country_br = 2131231128;
        public static int country_bs = 2131231129;
        public static int country_bt = 2131231130;
        public static int country_bw = 2131231131;
        public static int country_by = 2131231132;
        public static int country_bz = 2131231133;
        public static int country_ca = 2131231134;
        public static int country_cc = 2131231135;
        public static int country_cd = 2131231136;
        public static int country_cf = 2131231137;
        public static int country_cg = 2131231138;
        public static int country_ch = 2131231139;
        public static int country_ci = 2131231140;
        public static int country_ck = 2131231141;
        public static int country_cl = 2131231142;
        public static int country_cm = 2131231143;
        public static int country_cn = 2131231144;
        public static int country_co = 2131231145;
        public static int country_cr = 2131231146;
        public static int country_cu = 2131231147;
        public static int country_cv = 2131231148;
        public static int country_cw = 2131231149;
        public static int country_cx = 2131231150;
        public static int country_cy = 2131231151;
        public static int country_cz = 2131231152;
        public static int country_de = 2131231153;
        public static int country_dj = 2131231154;
        public static int country_dk = 2131231155;
        public static int country_dm = 2131231156;
        /**
         * Unlike its neighbours, country_doo has a three-letter suffix. It still sits in the
         * one-step run, at 2131231157, between country_dm and country_dz.
         */
        public static int country_doo = 2131231157;
        public static int country_dz = 2131231158;
        public static int country_ec = 2131231159;
        public static int country_ee = 2131231160;
        public static int country_eg = 2131231161;
        public static int country_eh = 2131231162;
        public static int country_er = 2131231163;
        public static int country_es = 2131231164;
        public static int country_et = 2131231165;
        public static int country_fi = 2131231166;
        public static int country_fj = 2131231167;
        public static int country_fk = 2131231168;
        public static int country_fm = 2131231169;
        public static int country_fo = 2131231170;
        public static int country_fr = 2131231171;
        public static int country_ga = 2131231172;
        public static int country_gb = 2131231173;
        public static int country_gd = 2131231174;
        public static int country_ge = 2131231175;
        public static int country_gf = 2131231176;
        public static int country_gg = 2131231177;
        public static int country_gh = 2131231178;
        public static int country_gi = 2131231179;
        public static int country_gl = 2131231180;
        public static int country_gm = 2131231181;
        public static int country_gn = 2131231182;
        public static int country_gp = 2131231183;
        public static int country_gq = 2131231184;
        public static int country_gr = 2131231185;
        public static int country_gt = 2131231186;
        public static int country_gu = 2131231187;
        public static int country_gw = 2131231188;
        public static int country_gy = 2131231189;
        public static int country_hk = 2131231190;
        public static int country_hn = 2131231191;
        public static int country_hr = 2131231192;
        public static int country_ht = 2131231193;
        public static int country_hu = 2131231194;
        public static int country_id = 2131231195;
        public static int country_ie = 2131231196;
        public static int country_il = 2131231197;
        public static int country_im = 2131231198;
        public static int country_in = 2131231199;
        public static int country_io = 2131231200;
        public static int country_iq = 2131231201;
        public static int country_ir = 2131231202;
        public static int country_is = 2131231203;
        public static int country_it = 2131231204;
        public static int country_je = 2131231205;
        public static int country_jm = 2131231206;
        public static int country_jo = 2131231207;
        public static int country_jp = 2131231208;
        public static int country_ke = 2131231209;
        public static int country_kg = 2131231210;
        public static int country_kh = 2131231211;
        public static int country_ki = 2131231212;
        public static int country_km = 2131231213;
        public static int country_kn = 2131231214;
        public static int country_kp = 2131231215;
        public static int country_kr = 2131231216;
        public static int country_kw = 2131231217;
        public static int country_ky = 2131231218;
        public static int country_kz = 2131231219;
        public static int country_la = 2131231220;
        public static int country_lb = 2131231221;
        public static int country_lc = 2131231222;
        public static int country_li = 2131231223;
        public static int country_lk = 2131231224;
        public static int country_lr = 2131231225;
        public static int country_ls = 2131231226;
        public static int country_lt = 2131231227;
        public static int country_lu = 2131231228;
        public static int country_lv = 2131231229;
        public static int country_ly = 2131231230;
        public static int country_ma = 2131231231;
        public static int country_mc = 2131231232;
        public static int country_md = 2131231233;
        public static int country_me = 2131231234;
        public static int country_mf = 2131231235;
        public static int country_mg = 2131231236;
        public static int country_mh = 2131231237;
        public static int country_mk = 2131231238;
        public static int country_ml = 2131231239;
        public static int country_mm = 2131231240;
        public static int country_mn = 2131231241;
        public static int country_mo = 2131231242;
        public static int country_mp = 2131231243;
        public static int country_mq = 2131231244;
        public static int country_mr = 2131231245;
        public static int country_ms = 2131231246;
        public static int country_mt = 2131231247;
        public static int country_mu = 2131231248;
        public static int country_mv = 2131231249;
        public static int country_mw = 2131231250;
        public static int country_mx = 2131231251;
        public static int country_my = 2131231252;
        public static int country_mz = 2131231253;
        public static int country_na = 2131231254;
        public static int country_nc = 2131231255;
        public static int country_ne = 2131231256;
        public static int country_nf = 2131231257;
        public static int country_ng = 2131231258;
        public static int country_ni = 2131231259;
        public static int country_nl = 2131231260;
        public static int country_no = 2131231261;
        public static int country_np = 2131231262;
        public static int country_nr = 2131231263;
        public static int country_nu = 2131231264;
        public static int country_nz = 2131231265;
        public static int country_om = 2131231266;
        public static int country_pa = 2131231267;
        public static int country_pe = 2131231268;
        public static int country_pf = 2131231269;
        public static int country_pg = 2131231270;
        public static int country_ph = 2131231271;
        public static int country_pk = 2131231272;
        public static int country_pl = 2131231273;
        public static int country_pm = 2131231274;
        public static int country_pn = 2131231275;
        public static int country_pr = 2131231276;
        public static int country_ps = 2131231277;
        public static int country_pt = 2131231278;
        public static int country_pw = 2131231279;
        public static int country_py = 2131231280;
        public static int country_qa = 2131231281;
        public static int country_re = 2131231282;
        public static int country_ro = 2131231283;
        public static int country_rs = 2131231284;
        public static int country_ru = 2131231285;
        public static int country_rw = 2131231286;
        public static int country_sa = 2131231287;
        public static int country_sb = 2131231288;
        public static int country_sc = 2131231289;
        public static int country_sd = 2131231290;
        public static int country_se = 2131231291;
        public static int country_sg = 2131231292;
        public static int country_sh = 2131231293;
        public static int country_si = 2131231294;
        public static int country_sj = 2131231295;
        public static int country_sk = 2131231296;
        public static int country_sl = 2131231297;
        public static int country_sm = 2131231298;
        public static int country_sn = 2131231299;
        public static int country_so = 2131231300;
        public static int country_sr = 2131231301;
        public static int country_ss = 2131231302;
        public static int country_st = 2131231303;
        public static int country_sv = 2131231304;
        public static int country_sx = 2131231305;
        public static int country_sy = 2131231306;
        public static int country_sz = 2131231307;
        public static int country_tc = 2131231308;
        public static int country_td = 2131231309;
        public static int country_tg = 2131231310;
        public static int country_th = 2131231311;
        public static int country_tj = 2131231312;
        public static int country_tk = 2131231313;
        public static int country_tl = 2131231314;
        public static int country_tm = 2131231315;
        public static int country_tn = 2131231316;
        public static int country_to = 2131231317;
        public static int country_tr = 2131231318;
        public static int country_tt = 2131231319;
        public static int country_tv = 2131231320;
        public static int country_tw = 2131231321;
        public static int country_tz = 2131231322;
        public static int country_ua = 2131231323;
        public static int country_ug = 2131231324;
        public static int country_us = 2131231325;
        public static int country_uy = 2131231326;
        public static int country_uz = 2131231327;
        public static int country_va = 2131231328;
        public static int country_vc = 2131231329;
        public static int country_ve = 2131231330;
        public static int country_vg = 2131231331;
        public static int country_vi = 2131231332;
        public static int country_vn = 2131231333;
        public static int country_vu = 2131231334;
        public static int country_wf = 2131231335;
        public static int country_ws = 2131231336;
        public static int country_xk = 2131231337;
        public static int country_ye = 2131231338;
        public static int country_yt = 2131231339;
        public static int country_za = 2131231340;
        public static int country_zm = 2131231341;
        public static int country_zw = 2131231342;
        
        public static int edittext_multiline_background_neutral2 = 2131231349;
        public static int edittext_multiline_background_textviewbgr = 2131231350;
        
        public static int gradient_bottom_shadow = 2131231432;
        
        public static int media_view_category_button_background_default = 2131231636;
        public static int media_view_category_button_background_selected = 2131231637;
        
        /**
         * splash_screen_background (2131231691) sits four below the next field. From
         * textview_button_background_accent1 (2131231695) to
         * textview_outlined_button_background_normal (2131231706) the run is unbroken: twelve
         * fields one apart, nine of them the textview_button_background_ color variants.
         */
        public static int splash_screen_background = 2131231691;
        public static int textview_button_background_accent1 = 2131231695;
        public static int textview_button_background_disabled = 2131231696;
        public static int textview_button_background_error = 2131231697;
        public static int textview_button_background_gold = 2131231698;
        public static int textview_button_background_neutral2 = 2131231699;
        public static int textview_button_background_neutral3 = 2131231700;
        public static int textview_button_background_neutral4 = 2131231701;
        public static int textview_button_background_success = 2131231702;
        public static int textview_button_background_theme1 = 2131231703;
        public static int textview_goldfeature_button_background = 2131231704;
        public static int textview_outlined_button_background_highlighted = 2131231705;
        public static int textview_outlined_button_background_normal = 2131231706;
        
        /**
         * The view_ backgrounds continue across the blank lines without gaps: 57 fields from
         * 2131231816 to 2131231872, the highest drawable id. The blank lines here separate names
         * only, not value ranges.
         */
        public static int view_agoda_hotel_cat_bottomshadowv_background = 2131231816;
        public static int view_agoda_hotel_item_bodyb_background = 2131231817;
        public static int view_answer_headertv_background = 2131231818;
        public static int view_chat_bubble_background_left = 2131231819;
        public static int view_chat_bubble_background_right = 2131231820;
        public static int view_chat_date_header_datetv_background = 2131231821;
        public static int view_chat_welcome_profilepicvg_background = 2131231822;
        public static int view_circle_background_30percentblack = 2131231823;
        public static int view_empty_circle = 2131231824;
        public static int view_feed_circlev_background = 2131231825;
        public static int view_feed_profile_bottomshadowv_background = 2131231826;
        public static int view_feed_profile_topshadowv_background = 2131231827;
        public static int view_feed_sidebutton_background_profiledetails = 2131231828;
        public static int view_feed_sidebutton_background_profiledislike = 2131231829;
        public static int view_feed_sidebutton_background_profilelike = 2131231830;
        public static int view_feed_sidebutton_background_profileplayback = 2131231831;
        public static int view_feed_sidebutton_background_profilerevert = 2131231832;
        public static int view_feed_sidebutton_background_theme1 = 2131231833;
        public static int view_home_menuvg_background = 2131231834;
        public static int view_home_notifsbadgevg_background = 2131231835;
        public static int view_home_profilecompletionpercenttv_background = 2131231836;
        public static int view_interest_titletv_background_matched = 2131231837;
        public static int view_interest_titletv_background_normal = 2131231838;
        public static int view_latest_chatmsgs_item_numunreadchatmsgstv_background = 2131231839;
        public static int view_latest_chatmsgs_item_profilepicvg_background = 2131231840;
        
        public static int view_magarticle_bottomshadowv_background = 2131231841;
        public static int view_magarticle_categoryv_background = 2131231842;
        public static int view_magarticle_playvg_background = 2131231843;
        public static int view_magarticle_topshadowv_background = 2131231844;
        
        public static int view_new_matches_item_onlineinnerv_background_error = 2131231845;
        public static int view_new_matches_item_onlineinnerv_background_success = 2131231846;
        public static int view_new_matches_item_onlineoutervg_background = 2131231847;
        public static int view_new_matches_item_profilepicvg_background = 2131231848;
        public static int view_notifs_item_actiontv_background = 2131231849;
        public static int view_notifs_item_unreadv_background = 2131231850;
        public static int view_online_circle_background_success = 2131231851;
        public static int view_photo_action_addiv_background = 2131231852;
        public static int view_photo_action_removevg_background = 2131231853;
        public static int view_profile_answerbodyvg_background = 2131231854;
        public static int view_profile_extrovertbarvg_background = 2131231855;
        public static int view_scroll_bottomshadowv_background_graybgr = 2131231856;
        public static int view_scroll_bottomshadowv_background_white = 2131231857;
        public static int view_scroll_topshadowv_background_graybgr = 2131231858;
        public static int view_scroll_topshadowv_background_white = 2131231859;
        public static int view_self_intro_video_bottomshadowv_background = 2131231860;
        public static int view_self_intro_video_slider_thumb_normal = 2131231861;
        public static int view_self_intro_video_slider_thumb_tracking = 2131231862;
        public static int view_self_intro_video_slider_thumb_transparent = 2131231863;
        public static int view_self_intro_video_slider_track = 2131231864;
        public static int view_self_intro_video_topshadowv_background = 2131231865;
        public static int view_stamp_background_dislike = 2131231866;
        public static int view_stamp_background_like = 2131231867;
        public static int view_stay_items_bottomshadowv_background = 2131231868;
        public static int view_stay_items_topshadowv_background = 2131231869;
        public static int view_subs_plans_bodyvg_background_selected = 2131231870;
        public static int view_subs_plans_bodyvg_background_unselected = 2131231871;
        public static int view_subs_plans_item_savetv_background = 2131231872;
    }

    /**
     * View ids as literals, 2131361807 to 2131363426. The suffixes in these names are part of each
     * name only; this class records no view type, so nothing checks that an id is used with a
     * matching kind of view.
     */
    public final static class id {
        public static int acceptTV = 2131361807;
        public static int accountDeleteVG = 2131361841;
        public static int accountLogoutVG = 2131361842;
        public static int actionButton = 2131361844;
        public static int actionSectionVG = 2131361847;
        public static int actionTV = 2131361848;
        public static int actionVG = 2131361850;
        public static int addIV = 2131361876;
        public static int addVG = 2131361877;
        public static int addressL = 2131361878;
        public static int addressVG = 2131361879;
        public static int addressValueL = 2131361880;
        public static int ageHeightVG = 2131361883;
        public static int ageRB = 2131361884;
        public static int ageSectionVG = 2131361885;
        public static int ageTV = 2131361886;
        public static int ageValueTV = 2131361887;
        public static int albumTV = 2131361888;
        public static int albumTV_bottomMargin_ifLast = 2131361889;
        public static int answerBodyVG = 2131361898;
        public static int answerCorrectAnswerRateTV = 2131361899;
        public static int answerGraphV = 2131361900;
        public static int answerLegendsVG = 2131361901;
        /**
         * answerSectioVG and answerSectionVG are two separate fields, one letter apart in name and
         * one apart in value (2131361902, 2131361903). Each names its own id, so they are not
         * interchangeable.
         */
        public static int answerSectioVG = 2131361902;
        public static int answerSectionVG = 2131361903;
        public static int answerTV = 2131361904;
        public static int answerTitleTV = 2131361905;
        public static int answersItemsVG = 2131361906;
        public static int articlesVP = 2131361928;
        public static int backVG = 2131361936;
        public static int backgroundIV = 2131361937;
        public static int bannerAdVG = 2131361938;
        public static int bannersIndDI = 2131361943;
        public static int bannersVP = 2131361944;
        public static int belowTopBarVG = 2131361949;
        public static int bgrV = 2131361951;
        public static int birthdayFormVG = 2131361952;
        public static int bizInfoVG = 2131361953;
        public static int blockTV = 2131361954;
        public static int bodyB = 2131361956;
        public static int bodyBottomCoverContainerVG = 2131361957;
        public static int bodyBottomCoverV = 2131361958;
        public static int bodyContentVG = 2131361959;
        public static int bodySV = 2131361960;
        public static int bodyTV = 2131361961;
        public static int bodyTopCoverV = 2131361962;
        public static int bodyVG = 2131361963;
        public static int bookingTV = 2131361964;
        public static int bookmarkIV = 2131361965;
        public static int bookmarkVG = 2131361966;
        public static int bookmarksB = 2131361967;
        public static int bookmarksTV = 2131361968;
        public static int bottomBarVG = 2131361970;
        public static int bottomButtonsSplitter1V = 2131361971;
        public static int bottomButtonsSplitter2V = 2131361972;
        public static int bottomButtonsSplitter3V = 2131361973;
        public static int bottomButtonsSplitter4V = 2131361974;
        public static int bottomButtonsVG = 2131361975;
        public static int bottomCoverV = 2131361976;
        public static int bottomMarginForLastItem = 2131361977;
        public static int bottomPaddingV = 2131361978;
        public static int bottomShadowV = 2131361979;
        public static int bottomVG = 2131361980;
        public static int bubbleV = 2131361991;
        public static int buttonTV = 2131361993;
        public static int buttonsSV = 2131361994;
        public static int buttonsVG = 2131361995;
        public static int cameraIV = 2131361998;
        public static int cameraTV = 2131361999;
        public static int cameraVG = 2131362000;
        public static int cancelTV = 2131362001;
        public static int capV = 2131362004;
        public static int capView = 2131362005;
        public static int categoriesRV = 2131362007;
        public static int categoryL = 2131362008;
        public static int categoryTV = 2131362009;
        public static int categoryVG = 2131362010;
        public static int catsSB = 2131362011;
        public static int catsSectionVG = 2131362012;
        public static int catsValueTV = 2131362013;
        public static int chatB = 2131362022;
        public static int chatIV = 2131362023;
        public static int chatVG = 2131362024;
        public static int chatmsgBodyTV = 2131362025;
        public static int chatmsgCreationTimeTV = 2131362026;
        public static int chatsTabBadgeV = 2131362027;
        public static int chatsTabIV = 2131362028;
        /**
         * chatsTabIV has a base id plus _selected and _unselected variants, three in a row at
         * 2131362028 to 2131362030. The feed, home, likes, media and stay tabs have only the two
         * suffixed ids and no base field.
         */
        public static int chatsTabIV_selected = 2131362029;
        public static int chatsTabIV_unselected = 2131362030;
        public static int chatsTabVG = 2131362031;
        public static int checkingAgeRangeTV = 2131362034;
        /**
         * Each stepper has four ids in the same text order: DecVG, IncVG, the group itself, then
         * ValueTV. Within one stepper they therefore sit four in a row; the childrenBoyStepper
         * fields are 2131362035 to 2131362038, and the girl stepper follows at 2131362039.
         */
        public static int childrenBoyStepperDecVG = 2131362035;
        public static int childrenBoyStepperIncVG = 2131362036;
        public static int childrenBoyStepperVG = 2131362037;
        public static int childrenBoyStepperValueTV = 2131362038;
        public static int childrenGirlStepperDecVG = 2131362039;
        public static int childrenGirlStepperIncVG = 2131362040;
        public static int childrenGirlStepperVG = 2131362041;
        public static int childrenGirlStepperValueTV = 2131362042;
        public static int childrenSB = 2131362043;
        public static int childrenSectionVG = 2131362044;
        public static int childrenTV = 2131362045;
        public static int childrenValueTV = 2131362046;
        public static int circleIV = 2131362048;
        /**
         * citySectionVG falls between the Jeju and Seoul pairs, at 2131362058, because the names
         * sort as text. The city fields therefore do not form one even run of S and VG pairs:
         * citySeoulS is 2131362059, not the 2131362058 that a two-step pattern from cityAllS
         * (2131362050) would give.
         */
        public static int cityAllS = 2131362050;
        public static int cityAllVG = 2131362051;
        public static int cityBusanS = 2131362052;
        public static int cityBusanVG = 2131362053;
        public static int cityGangwonS = 2131362054;
        public static int cityGangwonVG = 2131362055;
        public static int cityJejuS = 2131362056;
        public static int cityJejuVG = 2131362057;
        public static int citySectionVG = 2131362058;
        public static int citySeoulS = 2131362059;
        public static int citySeoulVG = 2131362060;
        public static int closeIV = 2131362065;
        public static int closeVG = 2131362066;
        public static int confettiV = 2131362073;
        public static int containerVG = 2131362078;
        public static int contentSectionV = 2131362081;
        public static int contentSectionVG = 2131362082;
        public static int contentTitleTV = 2131362083;
        public static int contentVG = 2131362084;
        public static int contentVG_bottomMargin = 2131362085;
        public static int continueTV = 2131362087;
        public static int controlsVG = 2131362089;
        public static int countiresAddVG = 2131362095;
        public static int countriesAddIV = 2131362096;
        public static int countriesItemsRV = 2131362097;
        public static int countriesSectionVG = 2131362098;
        public static int countriesWorldwideTV = 2131362099;
        public static int countryNameTV = 2131362100;
        public static int countrySectionVG = 2131362101;
        public static int countrySelVG = 2131362102;
        public static int countryTV = 2131362103;
        public static int countryVG = 2131362104;
        public static int createTV = 2131362106;
        public static int dateL = 2131362112;
        public static int dateStatusV = 2131362113;
        public static int dateTV = 2131362114;
        public static int deleteVG = 2131362120;
        public static int descL = 2131362123;
        public static int descTV = 2131362124;
        /**
         * Each suffixed variant is its own id beside the base: descTV is 2131362124,
         * descTV_topMargin_default is 2131362125 and descTV_topMargin_ifFirst is 2131362126. Using
         * the base where a variant is meant still compiles but names a different id. The same
         * holds for the titleTV and inputInnerVG variants.
         */
        public static int descTV_topMargin_default = 2131362125;
        public static int descTV_topMargin_ifFirst = 2131362126;
        public static int descTextView = 2131362127;
        public static int descVG = 2131362128;
        public static int descriptionL = 2131362129;
        public static int detailsIV = 2131362136;
        public static int detailsVG = 2131362137;
        public static int dialogVG = 2131362138;
        public static int dislikeStampV = 2131362147;
        public static int dislikeVG = 2131362148;
        public static int distanceSB = 2131362149;
        public static int distanceSectionVG = 2131362150;
        public static int distanceTV = 2131362151;
        public static int distanceVG = 2131362152;
        public static int distanceValueTV = 2131362153;
        public static int docLicensesVG = 2131362154;
        public static int docPrivacyVG = 2131362155;
        public static int docSafetyVG = 2131362156;
        public static int docTermsVG = 2131362157;
        public static int dogsSB = 2131362158;
        public static int dogsSectionVG = 2131362159;
        public static int dogsValueTV = 2131362160;
        public static int doneTV = 2131362161;
        public static int dotsIndicator = 2131362163;
        /**
         * drinking0S to drinking3S are 2131362172 to 2131362175, so drinkingNS is 2131362172 + N
         * for N from 0 to 3. The string group's drinking_code_0 to _3 (2131951879 to 2131951882)
         * share the index N but sit in another range. They are separate fields, and nothing here
         * links a code to its view.
         */
        public static int drinking0S = 2131362172;
        public static int drinking1S = 2131362173;
        public static int drinking2S = 2131362174;
        public static int drinking3S = 2131362175;
        public static int drinkingSectionVG = 2131362176;
        public static int drinkingSelVG = 2131362177;
        public static int drinkingTV = 2131362178;
        public static int dummyImageArea = 2131362180;
        public static int editProfileIV = 2131362186;
        public static int editProfileVG = 2131362187;
        public static int elapsedTimeTV = 2131362190;
        public static int emptyConfigFilterTV = 2131362194;
        public static int emptyHolderVG = 2131362195;
        public static int emptyV = 2131362196;
        public static int emptyVG = 2131362197;
        public static int enableTV = 2131362198;
        public static int enlargingPhotoBgrIV = 2131362202;
        public static int enlargingPhotoIV = 2131362203;
        public static int errorIV = 2131362206;
        public static int estimatingIndV = 2131362207;
        public static int expectation0S = 2131362260;
        public static int expectation1S = 2131362261;
        public static int expectation2S = 2131362262;
        public static int expectation3S = 2131362263;
        public static int expectationSectionVG = 2131362264;
        public static int expectationSelVG = 2131362265;
        public static int expectationTV = 2131362266;
        public static int extrovertBarVG = 2131362267;
        public static int extrovertPercentTV = 2131362268;
        public static int extrovertTV = 2131362269;
        /**
         * The feature section ids come in fives per number: DescTV, HeaderIconIV, HeaderVG,
         * TitleTV, VG. The numbers sort as text (10, 11, 12, then 1 to 9), so feature10 starts the
         * run at 2131362271 and feature1SectionDescTV is 2131362271 + 15 = 2131362286. The sixty
         * fields end at feature9SectionVG, 2131362330.
         */
        public static int feature10SectionDescTV = 2131362271;
        public static int feature10SectionHeaderIconIV = 2131362272;
        public static int feature10SectionHeaderVG = 2131362273;
        public static int feature10SectionTitleTV = 2131362274;
        public static int feature10SectionVG = 2131362275;
        public static int feature11SectionDescTV = 2131362276;
        public static int feature11SectionHeaderIconIV = 2131362277;
        public static int feature11SectionHeaderVG = 2131362278;
        public static int feature11SectionTitleTV = 2131362279;
        public static int feature11SectionVG = 2131362280;
        public static int feature12SectionDescTV = 2131362281;
        public static int feature12SectionHeaderIconIV = 2131362282;
        public static int feature12SectionHeaderVG = 2131362283;
        public static int feature12SectionTitleTV = 2131362284;
        public static int feature12SectionVG = 2131362285;
        public static int feature1SectionDescTV = 2131362286;
        public static int feature1SectionHeaderIconIV = 2131362287;
        public static int feature1SectionHeaderVG = 2131362288;
        public static int feature1SectionTitleTV = 2131362289;
        public static int feature1SectionVG = 2131362290;
        public static int feature2SectionDescTV = 2131362291;
        public static int feature2SectionHeaderIconIV = 2131362292;
        public static int feature2SectionHeaderVG = 2131362293;
        public static int feature2SectionTitleTV = 2131362294;
        public static int feature2SectionVG = 2131362295;
        public static int feature3SectionDescTV = 2131362296;
        public static int feature3SectionHeaderIconIV = 2131362297;
        public static int feature3SectionHeaderVG = 2131362298;
        public static int feature3SectionTitleTV = 2131362299;
        public static int feature3SectionVG = 2131362300;
        public static int feature4SectionDescTV = 2131362301;
        public static int feature4SectionHeaderIconIV = 2131362302;
        public static int feature4SectionHeaderVG = 2131362303;
        public static int feature4SectionTitleTV = 2131362304;
        public static int feature4SectionVG = 2131362305;
        public static int feature5SectionDescTV = 2131362306;
        public static int feature5SectionHeaderIconIV = 2131362307;
        public static int feature5SectionHeaderVG = 2131362308;
        public static int feature5SectionTitleTV = 2131362309;
        public static int feature5SectionVG = 2131362310;
        public static int feature6SectionDescTV = 2131362311;
        public static int feature6SectionHeaderIconIV = 2131362312;
        public static int feature6SectionHeaderVG = 2131362313;
        public static int feature6SectionTitleTV = 2131362314;
        public static int feature6SectionVG = 2131362315;
        public static int feature7SectionDescTV = 2131362316;
        public static int feature7SectionHeaderIconIV = 2131362317;
        public static int feature7SectionHeaderVG = 2131362318;
        public static int feature7SectionTitleTV = 2131362319;
        public static int feature7SectionVG = 2131362320;
        public static int feature8SectionDescTV = 2131362321;
        public static int feature8SectionHeaderIconIV = 2131362322;
        public static int feature8SectionHeaderVG = 2131362323;
        public static int feature8SectionTitleTV = 2131362324;
        public static int feature8SectionVG = 2131362325;
        public static int feature9SectionDescTV = 2131362326;
        public static int feature9SectionHeaderIconIV = 2131362327;
        public static int feature9SectionHeaderVG = 2131362328;
        public static int feature9SectionTitleTV = 2131362329;
        public static int feature9SectionVG = 2131362330;
        public static int featuredTailIV = 2131362331;
        public static int featuredVG = 2131362332;
        public static int feedModeCloseIV = 2131362333;
        public static int feedModeIconVG = 2131362334;
        public static int feedModeVG = 2131362335;
        public static int feedProfilesVP = 2131362336;
        public static int feedTabIV_selected = 2131362337;
        public static int feedTabIV_unselected = 2131362338;
        public static int feedTabVG = 2131362339;
        public static int filterB = 2131362344;
        public static int filterConfigureVG = 2131362345;
        public static int filterVG = 2131362346;
        public static int firstNameET = 2131362347;
        public static int firstNameTV = 2131362348;
        public static int firstNameVG = 2131362349;
        public static int flagIV = 2131362359;
        public static int footerNoteTV = 2131362364;
        public static int footerSectionVG = 2131362365;
        public static int footerSplitterV = 2131362366;
        /**
         * The gender fields interleave S and TV per index, so genderNS is 2131362371 + 2N with
         * genderNTV one above it; for example, gender2S is 2131362375 and gender2TV is 2131362376.
         * The drinking, expectation, marriageExp, relStatus, sexualOri and smoking S fields have
         * no TV partner and run one apart.
         */
        public static int gender0S = 2131362371;
        public static int gender0TV = 2131362372;
        public static int gender1S = 2131362373;
        public static int gender1TV = 2131362374;
        public static int gender2S = 2131362375;
        public static int gender2TV = 2131362376;
        public static int gender3S = 2131362377;
        public static int gender3TV = 2131362378;
        public static int genderSectionVG = 2131362379;
        public static int goldTextureV = 2131362383;
        public static int goldThumbnailIV = 2131362384;
        public static int goldTitleTV = 2131362385;
        public static int goldVG = 2131362386;
        public static int googleLoginVG = 2131362388;
        public static int handleVG = 2131362394;
        public static int headerSectionVG = 2131362396;
        public static int headerTV = 2131362397;
        public static int headerTextureV = 2131362398;
        public static int headerThumbnailIV = 2131362399;
        public static int heightCmET = 2131362401;
        public static int heightDescTV = 2131362402;
        public static int heightEditModeVG = 2131362403;
        public static int heightEditVG = 2131362404;
        public static int heightFtET = 2131362405;
        public static int heightFtInchesVG = 2131362406;
        public static int heightInchesET = 2131362407;
        public static int heightInputVG = 2131362408;
        public static int heightRB = 2131362409;
        public static int heightSectionVG = 2131362410;
        public static int heightTV = 2131362411;
        public static int heightUnitCmTV = 2131362412;
        public static int heightUnitFtTV = 2131362413;
        public static int heightValueTV = 2131362414;
        public static int heightViewModeVG = 2131362415;
        public static int heroPlayVG = 2131362416;
        public static int heroSectionVG = 2131362417;
        public static int homeTabIV_selected = 2131362423;
        public static int homeTabIV_unselected = 2131362424;
        public static int homeTabVG = 2131362425;
        public static int hotelNameL = 2131362428;
        public static int iconBgrVG = 2131362431;
        public static int iconIV = 2131362432;
        public static int iconTV = 2131362433;
        public static int iconVG = 2131362434;
        public static int imageContainer = 2131362441;
        public static int imageView = 2131362442;
        public static int indV = 2131362451;
        public static int infoIV = 2131362454;
        public static int infoV = 2131362455;
        public static int infoVG = 2131362456;
        public static int innerIconIV = 2131362457;
        public static int inputET = 2131362458;
        public static int inputInnerVG = 2131362459;
        public static int inputInnerVG_topMargin_default = 2131362460;
        public static int inputInnerVG_topMargin_ifFirst = 2131362461;
        public static int inputV = 2131362462;
        public static int inputVG = 2131362463;
        public static int interestsAddVG = 2131362465;
        public static int interestsClearVG = 2131362466;
        public static int interestsCountTV = 2131362467;
        public static int interestsET = 2131362468;
        public static int interestsItemsTopMarginV_ifNotEditing = 2131362469;
        public static int interestsItemsVG = 2131362470;
        public static int interestsSectionVG = 2131362471;
        public static int interestsTV = 2131362472;
        public static int interestsVG = 2131362473;
        public static int interestslEditModeVG = 2131362474;
        /**
         * intlBirthday has DayET, MonthET, VG and YearET in that text order, so the group id sits
         * between Month and Year at 2131362479. usBirthday, at 2131363370 to 2131363373, repeats
         * the same four-field shape under another prefix.
         */
        public static int intlBirthdayDayET = 2131362477;
        public static int intlBirthdayMonthET = 2131362478;
        public static int intlBirthdayVG = 2131362479;
        public static int intlBirthdayYearET = 2131362480;
        public static int introExtroSB = 2131362481;
        public static int introExtroSectionVG = 2131362482;
        public static int introvertBarV = 2131362483;
        public static int introvertPercentTV = 2131362484;
        public static int introvertTV = 2131362485;
        public static int itemsAndBottomVG = 2131362492;
        public static int itemsBottomCoverV = 2131362493;
        public static int itemsPlaceholderVG = 2131362494;
        public static int itemsRV = 2131362495;
        public static int itemsTopCoverV = 2131362496;
        public static int itemsVG = 2131362497;
        public static int jobClearVG = 2131362498;
        public static int jobET = 2131362499;
        public static int jobEditModeVG = 2131362500;
        public static int jobEditVG = 2131362501;
        public static int jobSectionVG = 2131362502;
        public static int jobTV = 2131362503;
        public static int jobVG = 2131362504;
        public static int jobViewModeVG = 2131362505;
        public static int langIV = 2131362509;
        public static int langLevelTV = 2131362510;
        public static int langNameTV = 2131362511;
        public static int langTV = 2131362512;
        public static int langVG = 2131362513;
        public static int langsAddIV = 2131362514;
        public static int langsAddVG = 2131362515;
        public static int langsAnyTV = 2131362516;
        public static int langsItemsRV = 2131362517;
        public static int langsSectionVG = 2131362518;
        public static int langsTV = 2131362519;
        public static int langsTitleTV = 2131362520;
        public static int left = 2131362526;
        public static int leftAutotransIV = 2131362527;
        public static int leftContentVG = 2131362528;
        public static int leftPhotoV = 2131362529;
        public static int leftTailV = 2131362530;
        public static int leftTextV = 2131362531;
        public static int leftTimeTV = 2131362532;
        public static int leftTimeVG = 2131362533;
        public static int leftTypingIndV = 2131362535;
        public static int leftTypingVG = 2131362536;
        public static int leftVG = 2131362537;
        public static int likeStampV = 2131362541;
        public static int likeVG = 2131362542;
        /**
         * likesReceived and likesSent have the same nine suffixes in the same order, so each
         * likesSent field is its likesReceived partner plus 9. For example, likesReceivedTabTV is
         * 2131362551 and likesSentTabTV is 2131362560. The offset depends on both sets keeping the
         * same members.
         */
        public static int likesReceivedContentVG = 2131362543;
        public static int likesReceivedEmptyHolderVG = 2131362544;
        public static int likesReceivedEmptyV = 2131362545;
        public static int likesReceivedFooterIndV = 2131362546;
        public static int likesReceivedFooterIndV_container = 2131362547;
        public static int likesReceivedIndV = 2131362548;
        public static int likesReceivedRV = 2131362549;
        public static int likesReceivedRV_container = 2131362550;
        public static int likesReceivedTabTV = 2131362551;
        public static int likesSentContentVG = 2131362552;
        public static int likesSentEmptyHolderVG = 2131362553;
        public static int likesSentEmptyV = 2131362554;
        public static int likesSentFooterIndV = 2131362555;
        public static int likesSentFooterIndV_container = 2131362556;
        public static int likesSentIndV = 2131362557;
        public static int likesSentRV = 2131362558;
        public static int likesSentRV_container = 2131362559;
        public static int likesSentTabTV = 2131362560;
        public static int likesTabBadgeV = 2131362561;
        public static int likesTabIV_selected = 2131362562;
        public static int likesTabIV_unselected = 2131362563;
        public static int likesTabVG = 2131362564;
        public static int loadingIndV = 2131362571;
        public static int loadingInnerVG = 2131362572;
        public static int loadingProfileIV = 2131362573;
        public static int loadingProfileVG = 2131362574;
        public static int loadingVG = 2131362575;
        public static int localProfilePicIV = 2131362576;
        public static int localSurfacePlaceholderVG = 2131362577;
        public static int localSurfaceV = 2131362578;
        public static int logoAnmV = 2131362579;
        public static int logoIV = 2131362580;
        public static int mainBottomCoverV = 2131362583;
        public static int mainRV = 2131362584;
        public static int mainTopCoverV = 2131362585;
        public static int mapV = 2131362586;
        public static int marriageExp0S = 2131362588;
        public static int marriageExp1S = 2131362589;
        public static int marriageExp2S = 2131362590;
        public static int marriageExpSectionVG = 2131362591;
        public static int marriageExpSelVG = 2131362592;
        public static int marriageExpTV = 2131362593;
        /**
         * The values jump here from marriageExpTV at 2131362593 to mediaTabIV_selected at
         * 2131362805, 212 higher, so consecutive fields in this group need not have consecutive
         * ids.
         */
        public static int mediaTabIV_selected = 2131362805;
        public static int mediaTabIV_unselected = 2131362806;
        public static int mediaTabVG = 2131362807;
        public static int messageTV = 2131362813;
        public static int messagesEmptyHolderVG = 2131362814;
        public static int messagesEmptyV = 2131362815;
        public static int messagesIndEmptyVG = 2131362816;
        public static int messagesIndV = 2131362817;
        public static int messagesSV = 2131362818;
        public static int messagesSectionHeaderVG = 2131362819;
        public static int messagesSectionVG = 2131362820;
        public static int messengersIV = 2131362821;
        public static int messengersVG = 2131362822;
        public static int micIV = 2131362823;
        public static int micVG = 2131362824;
        public static int miscAppLangVG = 2131362827;
        public static int miscCompanyWebsiteIconIV = 2131362828;
        public static int miscCompanyWebsiteVG = 2131362829;
        public static int miscDistanceUnitKmTV = 2131362830;
        public static int miscDistanceUnitMiTV = 2131362831;
        public static int miscExplainerVideoIconIV = 2131362832;
        public static int miscExplainerVideoVG = 2131362833;
        public static int miscExplainerVideoVG_splitter = 2131362834;
        public static int miscFacebookVG = 2131362835;
        public static int miscHeightUnitCmTV = 2131362836;
        public static int miscHeightUnitFtTV = 2131362837;
        public static int miscIntroVideoIconIV = 2131362838;
        public static int miscIntroVideoVG = 2131362839;
        public static int miscIntroVideoVG_splitter = 2131362840;
        public static int miscOfficialVG = 2131362841;
        public static int miscOsSettingsVG = 2131362842;
        public static int miscRateAppVG = 2131362843;
        public static int miscShareVG = 2131362844;
        public static int miscTutorialVideoIconIV = 2131362845;
        public static int miscTutorialVideoVG = 2131362846;
        public static int miscTutorialVideoVG_splitter = 2131362847;
        public static int monthlyPriceTV = 2131362854;
        public static int nameSectionVG = 2131362883;
        public static int nameTV = 2131362884;
        public static int newMatchesEmptyHolderVG = 2131362900;
        public static int newMatchesEmptyV = 2131362901;
        public static int newMatchesIndV = 2131362902;
        public static int newMatchesRV = 2131362903;
        public static int newMatchesSectionVG = 2131362904;
        public static int nextTV = 2131362905;
        public static int noIconVG = 2131362906;
        public static int noTextTV = 2131362909;
        public static int noteTV = 2131362913;
        public static int notifsBadgeTV = 2131362917;
        public static int notifsIV = 2131362918;
        public static int notifsNewLikesS = 2131362919;
        public static int notifsNewMatchesS = 2131362920;
        public static int notifsNewMessagesS = 2131362921;
        public static int notifsVG = 2131362922;
        public static int numEstimatedTargetsTV = 2131362924;
        public static int numLeftCharsTV = 2131362925;
        public static int numLeftPhotosTV = 2131362926;
        public static int numLeftQuestionsTV = 2131362927;
        public static int numUnreadChatmsgTV = 2131362928;
        public static int onlineInnerV = 2131362933;
        public static int onlineOuterVG = 2131362934;
        public static int onlineV = 2131362935;
        public static int orderItemsRV = 2131362950;
        public static int orderSectionVG = 2131362951;
        public static int outterIconVG = 2131362953;
        public static int pausePlayIV = 2131362965;
        public static int percentTV = 2131362968;
        public static int petPhotosIndDI = 2131362969;
        public static int petPhotosIndVG = 2131362970;
        public static int petPhotosItemsRV = 2131362971;
        public static int petPhotosSectionVG = 2131362972;
        public static int petPhotosVG = 2131362973;
        public static int petPhotosVP = 2131362974;
        public static int petPhotosVP_container = 2131362975;
        /**
         * The cat, dog and other pet steppers follow each other four ids apart.
         * petsDogStepperIncVG (2131362981) is petsCatStepperIncVG (2131362977) + 4, and
         * petsOtherStepperIncVG is 2131362985.
         */
        public static int petsCatStepperDecVG = 2131362976;
        public static int petsCatStepperIncVG = 2131362977;
        public static int petsCatStepperVG = 2131362978;
        public static int petsCatStepperValueTV = 2131362979;
        public static int petsDogStepperDecVG = 2131362980;
        public static int petsDogStepperIncVG = 2131362981;
        public static int petsDogStepperVG = 2131362982;
        public static int petsDogStepperValueTV = 2131362983;
        public static int petsOtherStepperDecVG = 2131362984;
        public static int petsOtherStepperIncVG = 2131362985;
        public static int petsOtherStepperVG = 2131362986;
        public static int petsOtherStepperValueTV = 2131362987;
        public static int petsSectionVG = 2131362988;
        public static int petsTV = 2131362989;
        public static int photoIV = 2131362990;
        public static int photoTV = 2131362991;
        public static int photoVG = 2131362992;
        public static int photosIndDI = 2131362993;
        public static int photosIndVG = 2131362994;
        public static int photosItemsRV = 2131362995;
        public static int photosSB = 2131362996;
        public static int photosSectionBottomShadowV = 2131362997;
        public static int photosSectionTopShadowV = 2131362998;
        public static int photosSectionVG = 2131362999;
        public static int photosV = 2131363000;
        public static int photosVG = 2131363001;
        public static int photosVP = 2131363002;
        public static int photosValueTV = 2131363003;
        public static int playIV = 2131363005;
        public static int playStopIV = 2131363006;
        public static int playStopVG = 2131363007;
        public static int playVG = 2131363008;
        public static int playerV = 2131363009;
        public static int previewProfileVG = 2131363014;
        public static int previewTV = 2131363015;
        public static int prioritiesGoldTV = 2131363016;
        public static int prioritiesItemsRV = 2131363017;
        public static int prioritiesSectionVG = 2131363018;
        public static int profileCompletionIV = 2131363020;
        public static int profileCompletionPercent100TV = 2131363021;
        public static int profileCompletionPercentTV = 2131363022;
        public static int profileCompletionRingV = 2131363023;
        public static int profileCompletionVG = 2131363024;
        public static int profilePicIV = 2131363025;
        public static int profilePicVG = 2131363026;
        public static int profileV = 2131363027;
        public static int questionBodyET = 2131363030;
        public static int questionBodySectioVG = 2131363031;
        public static int questionTV = 2131363032;
        public static int questionsIV = 2131363033;
        public static int questionsIndDI = 2131363034;
        public static int questionsIndVG = 2131363035;
        public static int questionsVG = 2131363036;
        public static int questionsVP = 2131363037;
        public static int rejectTV = 2131363041;
        public static int relStatus0S = 2131363042;
        public static int relStatus1S = 2131363043;
        public static int relStatus2S = 2131363044;
        public static int relStatus3S = 2131363045;
        public static int relStatusSectionVG = 2131363046;
        public static int relStatusSelVG = 2131363047;
        public static int relStatusTV = 2131363048;
        public static int remoteProfilePicIV = 2131363049;
        public static int remoteSurfacePlaceholderVG = 2131363050;
        public static int remoteSurfaceV = 2131363051;
        public static int removeIV = 2131363052;
        public static int removeVG = 2131363053;
        public static int reportTV = 2131363054;
        public static int resetB = 2131363057;
        public static int revertVG = 2131363061;
        /**
         * The review and star rating sets are not parallel: review has a CountL field that star
         * lacks, and star has StarsV and StarsVG that review lacks. Their ids can't be paired by a
         * fixed offset.
         */
        public static int reviewRatingCountL = 2131363062;
        public static int reviewRatingL = 2131363063;
        public static int reviewRatingMaxValueL = 2131363064;
        public static int reviewRatingSectionVG = 2131363065;
        public static int reviewRatingSeekBar = 2131363066;
        public static int reviewRatingVG = 2131363067;
        public static int reviewRatingValueL = 2131363068;
        /**
         * The left and right chat-side sets are not mirrors either. Right has rightSendingIndV and
         * rightStatusIV with no left partner, and left has leftTimeVG with no right partner. The
         * values also skip by two before each TypingIndV (2131362533 to 2131362535, and 2131363079
         * to 2131363081).
         */
        public static int right = 2131363071;
        public static int rightAutotransIV = 2131363072;
        public static int rightContentVG = 2131363073;
        public static int rightPhotoV = 2131363074;
        public static int rightSendingIndV = 2131363075;
        public static int rightStatusIV = 2131363076;
        public static int rightTailV = 2131363077;
        public static int rightTextV = 2131363078;
        public static int rightTimeTV = 2131363079;
        public static int rightTypingIndV = 2131363081;
        public static int rightTypingVG = 2131363082;
        public static int rightVG = 2131363083;
        public static int rootLayout = 2131363087;
        public static int rootVG = 2131363088;
        public static int saveTV = 2131363095;
        public static int schoolClearVG = 2131363101;
        public static int schoolET = 2131363102;
        public static int schoolEditModeVG = 2131363103;
        public static int schoolEditVG = 2131363104;
        public static int schoolSectionVG = 2131363105;
        public static int schoolTV = 2131363106;
        public static int schoolViewModeVG = 2131363107;
        public static int scrollContainer = 2131363110;
        public static int scrollView = 2131363113;
        public static int searchBarSheetVG = 2131363115;
        public static int searchCoverV = 2131363116;
        public static int searchTV = 2131363117;
        public static int searchV = 2131363118;
        public static int searchVG = 2131363119;
        public static int searchView = 2131363120;
        public static int selectionIV = 2131363133;
        public static int selfIntroSectionVG = 2131363135;
        public static int selfIntroTextET = 2131363136;
        public static int selfIntroTextEditModeVG = 2131363137;
        public static int selfIntroTextEditVG = 2131363138;
        public static int selfIntroTextEmptyTV = 2131363139;
        public static int selfIntroTextS = 2131363140;
        public static int selfIntroTextSectionVG = 2131363141;
        public static int selfIntroTextTV = 2131363142;
        public static int selfIntroTextViewModeVG = 2131363143;
        public static int selfIntroVideoDeleteVG = 2131363144;
        public static int selfIntroVideoDescTV = 2131363145;
        public static int selfIntroVideoPreviewVG = 2131363146;
        public static int selfIntroVideoRecordVG = 2131363147;
        public static int selfIntroVideoS = 2131363148;
        public static int selfIntroVideoSectionVG = 2131363149;
        public static int selfPromoBodyET = 2131363150;
        public static int selfPromoBodySectionVG = 2131363151;
        public static int selfPromoIV = 2131363152;
        public static int selfPromoVG = 2131363153;
        public static int selfpromosEmptyHolderVG = 2131363154;
        public static int selfpromosEmptyV = 2131363155;
        public static int selfpromosIndV = 2131363156;
        public static int selfpromosRV = 2131363157;
        public static int selfpromosSectionVG = 2131363158;
        public static int selftIntroSectionVG = 2131363159;
        public static int sendB = 2131363160;
        public static int sendIV = 2131363161;
        public static int sendTV = 2131363162;
        public static int sendVG = 2131363163;
        public static int settingsVG = 2131363164;
        public static int sexualOri0S = 2131363165;
        public static int sexualOri1S = 2131363166;
        public static int sexualOri2S = 2131363167;
        public static int sexualOri3S = 2131363168;
        public static int sexualOriSectionVG = 2131363169;
        public static int sexualOriSelVG = 2131363170;
        public static int sexualOriTV = 2131363171;
        public static int shadowsVG = 2131363172;
        public static int shareIV = 2131363173;
        public static int shareVG = 2131363174;
        public static int sideBackVG = 2131363183;
        public static int sideButtonsVG = 2131363184;
        public static int smoking0S = 2131363190;
        public static int smoking1S = 2131363191;
        public static int smoking2S = 2131363192;
        public static int smoking3S = 2131363193;
        public static int smoking4S = 2131363194;
        public static int smokingSectionVG = 2131363195;
        public static int smokingSelVG = 2131363196;
        public static int smokingTV = 2131363197;
        public static int speakerIV = 2131363208;
        public static int speakerVG = 2131363209;
        public static int splitterV = 2131363215;
        /**
         * splitterV_gapBetweenCircleAndTitle and splitterV_gapBetweenTitleAndDesc are ids of their
         * own, 2131363216 and 2131363217, one and two above splitterV.
         */
        public static int splitterV_gapBetweenCircleAndTitle = 2131363216;
        public static int splitterV_gapBetweenTitleAndDesc = 2131363217;
        public static int starRatingL = 2131363227;
        public static int starRatingMaxValueL = 2131363228;
        public static int starRatingSectionVG = 2131363229;
        public static int starRatingSeekBar = 2131363230;
        public static int starRatingStarsV = 2131363231;
        public static int starRatingStarsVG = 2131363232;
        public static int starRatingVG = 2131363233;
        public static int starRatingValueL = 2131363234;
        public static int startLogoIV = 2131363237;
        public static int statusBarCoverV = 2131363245;
        public static int stayTabIV_selected = 2131363248;
        public static int stayTabIV_unselected = 2131363249;
        public static int stayTabVG = 2131363250;
        public static int stopVG = 2131363252;
        public static int subsDescTV = 2131363256;
        public static int subsItemsRV = 2131363257;
        public static int subsTV = 2131363258;
        public static int summaryL = 2131363259;
        public static int tabbarVG = 2131363263;
        public static int thumbnailIV = 2131363299;
        public static int thumbnailVG = 2131363300;
        public static int timeTV = 2131363302;
        public static int timelineSB = 2131363303;
        public static int tipTV = 2131363304;
        public static int titleAndDescVG = 2131363306;
        public static int titleL = 2131363308;
        public static int titleTV = 2131363309;
        public static int titleTV_topMargin_default = 2131363310;
        public static int titleTV_topMargin_ifFirst = 2131363311;
        public static int titleTextView = 2131363312;
        public static int titleVG = 2131363313;
        public static int topBarCenterVG = 2131363324;
        public static int topBarCotainerVG = 2131363325;
        public static int topBarFirstNameTV = 2131363326;
        public static int topBarGamesAnmV = 2131363327;
        public static int topBarGamesVG = 2131363328;
        public static int topBarOnlineInnerV = 2131363329;
        public static int topBarOnlineOuterVG = 2131363330;
        public static int topBarOptionVG = 2131363331;
        public static int topBarProfilePicIV = 2131363332;
        public static int topBarProfilePicVG = 2131363333;
        public static int topBarSplitterV = 2131363334;
        public static int topBarStatusTV = 2131363335;
        public static int topBarV = 2131363336;
        public static int topBarVG = 2131363337;
        public static int topCoverV = 2131363338;
        public static int topLoadingIndV = 2131363339;
        public static int topLoadingVG = 2131363340;
        public static int topLogoIV = 2131363341;
        public static int topShadowV = 2131363343;
        public static int topShadowWithMarginVG = 2131363344;
        public static int topVG = 2131363345;
        public static int totalPriceTV = 2131363347;
        public static int typeIV = 2131363357;
        public static int typingV = 2131363358;
        public static int unlockVG = 2131363365;
        public static int unmatchTV = 2131363366;
        public static int unreadV = 2131363367;
        public static int urlTV = 2131363369;
        public static int usBirthdayDayET = 2131363370;
        public static int usBirthdayMonthET = 2131363371;
        public static int usBirthdayVG = 2131363372;
        public static int usBirthdayYearET = 2131363373;
        public static int userIdTV = 2131363375;
        public static int versionTextTV = 2131363376;
        public static int videoIV = 2131363378;
        public static int videoThumbnailIV = 2131363379;
        public static int videoThumbnailSV = 2131363380;
        public static int videoVG = 2131363381;
        public static int viewPager = 2131363383;
        public static int viewTV = 2131363384;
        /**
         * viewTagIsPetPhoto and viewTagPhotoIndex are ordinary entries of this group, 2131363385
         * and 2131363386, next to viewPager and viewTV. Nothing in this class sets them apart from
         * the view ids around them.
         */
        public static int viewTagIsPetPhoto = 2131363385;
        public static int viewTagPhotoIndex = 2131363386;
        public static int visibilityGoldTV = 2131363394;
        public static int visibilityHideMeFromFeedS = 2131363395;
        public static int visibilityHideMeFromFeedVG = 2131363396;
        public static int visibilityHideOnlineStatusS = 2131363397;
        public static int visibilityHideOnlineStatusVG = 2131363398;
        public static int warningTV = 2131363401;
        public static int warningVG = 2131363402;
        public static int webV = 2131363403;
        public static int welcomeV = 2131363404;
        public static int yesIconVG = 2131363423;
        public static int yesNoVG = 2131363424;
        public static int yesTextTV = 2131363425;
        public static int youtubePlayerView = 2131363426;
    }

    /**
     * A single integer resource id, the only field of this group.
     */
    public final static class integer {
        /**
         * Holds the resource's id, 2131427334, not the duration itself; the duration has to be
         * read through that id.
         */
        public static int default_animation_duration = 2131427334;
    }

    /**
     * In the layout ids the activity_ run is unbroken: 51 fields from 2131558428 to 2131558478,
     * one apart in name order.
     */
    public final static class layout {
        public static int activity_add_question = 2131558428;
        public static int activity_agoda_hotel = 2131558429;
        public static int activity_agoda_hotel_bookmarks = 2131558430;
        public static int activity_agoda_hotel_filters = 2131558431;
        public static int activity_agreement_sheet = 2131558432;
        public static int activity_app_intro_video = 2131558433;
        public static int activity_chat = 2131558434;
        public static int activity_country_picker = 2131558435;
        public static int activity_country_picker_item = 2131558436;
        public static int activity_edit_profile = 2131558437;
        public static int activity_edit_question = 2131558438;
        public static int activity_filters = 2131558439;
        public static int activity_game = 2131558440;
        public static int activity_gold = 2131558441;
        public static int activity_hud = 2131558442;
        public static int activity_initial = 2131558443;
        public static int activity_lang_selector = 2131558444;
        public static int activity_license = 2131558445;
        public static int activity_licenses = 2131558446;
        public static int activity_login = 2131558447;
        public static int activity_mag_bookmarks = 2131558448;
        public static int activity_magarticle = 2131558449;
        public static int activity_main = 2131558450;
        public static int activity_match_dialog = 2131558451;
        public static int activity_messenger_name_sheet = 2131558452;
        public static int activity_messengers = 2131558453;
        public static int activity_notifs = 2131558454;
        public static int activity_onboarding = 2131558455;
        public static int activity_photo_picker_sheet = 2131558456;
        public static int activity_profile = 2131558457;
        public static int activity_questions = 2131558458;
        public static int activity_search_dialog = 2131558459;
        public static int activity_self_intro_video = 2131558460;
        public static int activity_self_promo = 2131558461;
        public static int activity_self_promo_dialog = 2131558462;
        public static int activity_settings = 2131558463;
        public static int activity_simple_dialog = 2131558464;
        public static int activity_simple_dialog_button = 2131558465;
        public static int activity_simple_sheet = 2131558466;
        public static int activity_simple_sheet_button = 2131558467;
        public static int activity_video_req_dialog = 2131558468;
        public static int activity_video_res_dialog = 2131558469;
        public static int activity_videocall = 2131558470;
        public static int activity_webview = 2131558471;
        public static int activity_wizard_birthday = 2131558472;
        public static int activity_wizard_country = 2131558473;
        public static int activity_wizard_gender = 2131558474;
        public static int activity_wizard_name = 2131558475;
        public static int activity_wizard_photo = 2131558476;
        public static int activity_wizard_pushnotif = 2131558477;
        public static int activity_youtube_video = 2131558478;
        
        /**
         * item_onboarding stands alone at 2131558513, 35 above the last activity_ layout. The
         * view_ run begins 147 above it, at 2131558660.
         */
        public static int item_onboarding = 2131558513;
        
        /**
         * The view_ layouts form one unbroken run of 52 fields, 2131558660 to 2131558711; inside
         * it each field is the previous one plus 1.
         */
        public static int view_affbanner = 2131558660;
        public static int view_affbanners = 2131558661;
        public static int view_agoda_hotel_bookmark_item = 2131558662;
        public static int view_agoda_hotel_cat = 2131558663;
        public static int view_agoda_hotel_cat_sel = 2131558664;
        public static int view_agoda_hotel_item = 2131558665;
        public static int view_answer = 2131558666;
        public static int view_answer_questions_item = 2131558667;
        public static int view_basic_item = 2131558668;
        public static int view_chat_bubble = 2131558669;
        public static int view_chat_bubble_photo = 2131558670;
        public static int view_chat_bubble_text = 2131558671;
        public static int view_chat_date_header = 2131558672;
        public static int view_chat_date_status = 2131558673;
        public static int view_chat_msg_left = 2131558674;
        public static int view_chat_msg_right = 2131558675;
        public static int view_chat_photo = 2131558676;
        public static int view_chat_typing = 2131558677;
        public static int view_chat_welcome = 2131558678;
        public static int view_chats = 2131558679;
        public static int view_edit_profile_langs_item = 2131558680;
        public static int view_empty = 2131558681;
        public static int view_extmedia_channel = 2131558682;
        public static int view_feed = 2131558683;
        public static int view_feed_profile = 2131558684;
        public static int view_filters_item = 2131558685;
        public static int view_home = 2131558686;
        public static int view_interest = 2131558687;
        public static int view_latest_chatmsgs_item = 2131558688;
        public static int view_likes = 2131558689;
        public static int view_likes_item = 2131558690;
        public static int view_mag_bookmark_item = 2131558691;
        public static int view_magarticle = 2131558692;
        public static int view_media = 2131558693;
        public static int view_messengers_item = 2131558694;
        public static int view_new_matches_item = 2131558695;
        public static int view_notifs_item = 2131558696;
        public static int view_pet_photos = 2131558697;
        public static int view_photo_action = 2131558698;
        public static int view_profile = 2131558699;
        public static int view_profile_answers_item = 2131558700;
        public static int view_questions_item = 2131558701;
        public static int view_self_intro_video = 2131558702;
        public static int view_selfpromos_item = 2131558703;
        public static int view_simple_header = 2131558704;
        public static int view_stamp = 2131558705;
        public static int view_stay = 2131558706;
        public static int view_stay_chat = 2131558707;
        public static int view_stay_chat_input = 2131558708;
        public static int view_stay_chat_msg_left = 2131558709;
        public static int view_stay_chat_msg_right = 2131558710;
        public static int view_subs_plans_item = 2131558711;
    }

    /**
     * Three consecutive ids from 2131755008; they are the only fields in the mipmap group.
     */
    public final static class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_round = 2131755009;
        public static int ic_notification = 2131755010;
    }

    /**
     * Raw resource ids. The twelve app_ entries run one apart from 2131886080 to 2131886091. After
     * them the values jump to countries at 2131886096 and to the licence files from 2131886101.
     */
    public final static class raw {
        public static int app_agent_search_anm1 = 2131886080;
        public static int app_agent_search_anm2 = 2131886081;
        public static int app_agent_search_anm3 = 2131886082;
        public static int app_default = 2131886083;
        public static int app_games_anm1 = 2131886084;
        /**
         * raw.app_gold_header3 (2131886085) and drawable.app_gold_header3 (2131230910) share a
         * name but not an id, so the group name decides which resource a caller gets.
         */
        public static int app_gold_header3 = 2131886085;
        public static int app_launch_logo_anm1 = 2131886086;
        public static int app_new_chatmsg = 2131886087;
        public static int app_new_match = 2131886088;
        public static int app_new_matchreq = 2131886089;
        public static int app_videocall_req = 2131886090;
        public static int app_videocall_res = 2131886091;

        /**
         * countries here (2131886096) and string.countries (2131951855) are likewise two ids for
         * one name, one a raw resource and one a string.
         */
        public static int countries = 2131886096;

        // OSS Licenses
        public static int license_av_loading_indicator_view = 2131886101;
        /**
         * The licence ids are one apart except between the third and fourth licence fields, where
         * 2131886103 is followed by 2131886105. Because of that gap, an id here can't be counted
         * from the first licence entry.
         */
        public static int license_aws_sdk_android = 2131886102;
        public static int license_circular_progress_bar = 2131886103;
        public static int license_encrypted_preferences = 2131886105;
        public static int license_ffmpegkit = 2131886106;
        public static int license_firebase_android_sdk = 2131886107;
        public static int license_glide = 2131886108;
        public static int license_google_ml_kit = 2131886109;
        public static int license_jsoup = 2131886110;
        public static int license_leonids = 2131886111;
        public static int license_libjingle = 2131886112;
        public static int license_local_message_manager = 2131886113;
        public static int license_lottie_android = 2131886114;
        public static int license_material_range_bar = 2131886115;
        public static int license_okhttp = 2131886116;
        public static int license_open_nsfw_android = 2131886117;
        public static int license_pager_dots_indicator = 2131886118;
        public static int license_relinker = 2131886119;
        public static int license_toasty = 2131886120;
        public static int license_u_crop = 2131886121;
        public static int license_volley = 2131886122;
        public static int license_webrtc = 2131886123;
    }

    /**
     * String ids. The four fields under the doc comment read R.string, and static initialisers run
     * in text order, so those four are assigned first when string is initialised. The literals
     * that follow are fixed numbers like those in the other groups.
     */
    public final static class string {
        /**
         * These four have no literal id: like the xml group, they copy R at class initialisation.
         */
        public static int got_report_successful_dialog_desc = R.string.got_report_successful_dialog_desc;
        public static int messenger_id_name_is_saved_on_clipboard = R.string.messenger_id_name_is_saved_on_clipboard;
        public static int time_am = R.string.time_am;
        public static int time_pm = R.string.time_pm;
        /**
         * _separator_ is the lowest string literal, 2131951617, 28 below accept at 2131951645.
         * Like every field here it is an id; the text it names lives in the string resources.
         */
        public static int _separator_ = 2131951617;
        public static int accept = 2131951645;
        public static int account_blocked = 2131951646;
        public static int account_blocked_desc = 2131951647;
        public static int account_blocked_in_latest_chatmsg = 2131951648;
        public static int account_deleted_in_latest_chatmsg = 2131951649;
        public static int action_on_x = 2131951650;
        public static int add_language = 2131951651;
        public static int add_pet_photo = 2131951652;
        public static int add_profile_photo = 2131951653;
        public static int add_question = 2131951654;
        public static int add_your_messenger_id = 2131951655;
        public static int advanced_translation = 2131951656;
        public static int advanced_translation_desc = 2131951657;
        public static int age = 2131951658;
        public static int age_verification_checking = 2131951659;
        public static int age_verification_failed = 2131951660;
        public static int age_verification_fallback = 2131951661;
        public static int age_verification_minor_blocked = 2131951662;
        public static int age_verification_minor_blocked_desc = 2131951663;
        public static int age_verification_success = 2131951664;
        public static int agent_search_empty_result = 2131951665;
        public static int agent_search_end_of_result = 2131951666;
        /**
         * Each cat_code number has three fields in this order: the name, _desc and _emoji. The
         * base field for code n is therefore 2131951667 + 3n for n from 0 to 6; code 4 gives
         * 2131951667 + 12 = 2131951679. The _all triple comes next at 2131951688, where n = 7
         * would fall.
         */
        public static int agoda_cat_code_0 = 2131951667;
        public static int agoda_cat_code_0_desc = 2131951668;
        public static int agoda_cat_code_0_emoji = 2131951669;
        public static int agoda_cat_code_1 = 2131951670;
        public static int agoda_cat_code_1_desc = 2131951671;
        public static int agoda_cat_code_1_emoji = 2131951672;
        public static int agoda_cat_code_2 = 2131951673;
        public static int agoda_cat_code_2_desc = 2131951674;
        public static int agoda_cat_code_2_emoji = 2131951675;
        public static int agoda_cat_code_3 = 2131951676;
        public static int agoda_cat_code_3_desc = 2131951677;
        public static int agoda_cat_code_3_emoji = 2131951678;
        public static int agoda_cat_code_4 = 2131951679;
        public static int agoda_cat_code_4_desc = 2131951680;
        public static int agoda_cat_code_4_emoji = 2131951681;
        public static int agoda_cat_code_5 = 2131951682;
        public static int agoda_cat_code_5_desc = 2131951683;
        public static int agoda_cat_code_5_emoji = 2131951684;
        public static int agoda_cat_code_6 = 2131951685;
        public static int agoda_cat_code_6_desc = 2131951686;
        public static int agoda_cat_code_6_emoji = 2131951687;
        public static int agoda_cat_code_all = 2131951688;
        public static int agoda_cat_code_all_desc = 2131951689;
        public static int agoda_cat_code_all_emoji = 2131951690;
        public static int agoda_hotel_address_colon = 2131951691;
        public static int agoda_hotel_address_copied_to_clipboard = 2131951692;
        public static int agoda_hotel_book_learn_more = 2131951693;
        public static int agoda_hotel_book_now = 2131951694;
        public static int agoda_hotel_category_with_emoji = 2131951695;
        public static int agoda_hotel_city = 2131951696;
        public static int agoda_hotel_city_all = 2131951697;
        public static int agoda_hotel_city_busan = 2131951698;
        public static int agoda_hotel_city_gangwon = 2131951699;
        public static int agoda_hotel_city_jeju = 2131951700;
        public static int agoda_hotel_city_seoul = 2131951701;
        /**
         * min_1_star and min_1_stars are separate ids one apart, 2131951703 and 2131951704. Which
         * of the two a caller shows is not decided in this class.
         */
        public static int agoda_hotel_filter_min_1_rating = 2131951702;
        public static int agoda_hotel_filter_min_1_star = 2131951703;
        public static int agoda_hotel_filter_min_1_stars = 2131951704;
        public static int agoda_hotel_filter_min_rating_n = 2131951705;
        public static int agoda_hotel_filter_min_stars_n = 2131951706;
        public static int agoda_hotel_filter_score_n = 2131951707;
        public static int agoda_hotel_filter_stars_n = 2131951708;
        public static int agoda_hotel_order = 2131951709;
        /**
         * The four order codes are consecutive, 2131951710 to 2131951713, so order_code_n is
         * 2131951710 + n for n from 0 to 3.
         */
        public static int agoda_hotel_order_code_0 = 2131951710;
        public static int agoda_hotel_order_code_1 = 2131951711;
        public static int agoda_hotel_order_code_2 = 2131951712;
        public static int agoda_hotel_order_code_3 = 2131951713;
        public static int agoda_hotel_review_count_n = 2131951714;
        public static int agoda_hotel_review_rating = 2131951715;
        public static int agoda_hotel_review_rating_colon = 2131951716;
        public static int agoda_hotel_star_rating = 2131951717;
        public static int agoda_hotel_star_rating_colon = 2131951718;
        public static int agreement = 2131951719;
        public static int agreement_desc = 2131951720;
        public static int agreement_desc_privacy = 2131951721;
        public static int agreement_desc_terms = 2131951722;

        public static int android_app_settings = 2131951724;
        public static int answer_no = 2131951727;
        public static int answer_yes = 2131951728;
        public static int answers_to_your_questions = 2131951729;
        public static int any_languages = 2131951730;
        public static int app_explainer_video = 2131951731;
        public static int app_facebook_page = 2131951732;
        public static int app_intro_video = 2131951733;
        public static int app_language = 2131951734;
        public static int app_name = 2131951735;
        public static int app_official_website = 2131951736;
        public static int app_official_website_url = 2131951737;
        public static int app_tutorial_video = 2131951738;
        public static int app_version_n = 2131951739;
        public static int ask_closing_app = 2131951752;
        public static int ask_closing_app_desc = 2131951753;
        public static int at_least_n = 2131951754;
        public static int autotranslate_sheet_continue = 2131951755;
        public static int autotranslate_sheet_set_source_lang = 2131951756;
        public static int autotranslate_sheet_set_target_lang = 2131951757;
        public static int autotranslate_sheet_title = 2131951758;
        /**
         * The four autotranslate sheet titles, plain, from_x, from_x_to_y and to_y, are one apart
         * at 2131951758 to 2131951761. Callers choose among them; this class does not.
         */
        public static int autotranslate_sheet_title_from_x = 2131951759;
        public static int autotranslate_sheet_title_from_x_to_y = 2131951760;
        public static int autotranslate_sheet_title_to_y = 2131951761;
        public static int autotranslation_activated = 2131951762;
        public static int autotranslation_deactivated = 2131951763;
        public static int autotranslation_insufficient_dialog_desc = 2131951764;
        public static int autotranslation_insufficient_dialog_title = 2131951765;
        public static int autotranslation_no_need_to_select_langs = 2131951766;
        public static int autotranslation_no_need_to_select_langs_desc = 2131951767;
        public static int autotranslation_none_autotrans_chars_left = 2131951768;
        public static int autotranslation_num_autotrans_chars_left = 2131951769;
        public static int autotranslation_partner_is_subscribed = 2131951770;
        public static int autotranslation_partner_is_subscribed_desc = 2131951771;
        public static int autotranslation_tip = 2131951772;
        public static int birthday = 2131951773;
        public static int birthday_desc = 2131951774;
        /**
         * The _us variants sit beside their base fields: birthday_desc is 2131951774 and
         * birthday_desc_us 2131951775, while birthday_mask is 2131951776 and birthday_mask_us
         * 2131951777. The id group's intlBirthday and usBirthday sets split the same way.
         */
        public static int birthday_desc_us = 2131951775;
        public static int birthday_mask = 2131951776;
        public static int birthday_mask_us = 2131951777;
        public static int biz_info = 2131951778;
        public static int block = 2131951779;
        public static int block_desc = 2131951780;
        public static int block_success = 2131951781;
        public static int block_success_desc = 2131951782;
        public static int block_x = 2131951783;
        public static int bookmark_added = 2131951784;
        public static int bookmark_removed = 2131951785;
        public static int bookmarks = 2131951786;
        public static int cancel = 2131951803;
        public static int cats = 2131951804;
        public static int change_pet_photo = 2131951805;
        public static int change_profile_photo = 2131951806;
        public static int chat_input_placeholder = 2131951810;
        public static int chat_photo_as_text = 2131951811;
        public static int chat_photo_outdated = 2131951812;
        public static int chat_warning = 2131951813;
        public static int check_biz_info = 2131951814;
        public static int children = 2131951815;
        public static int children_boy = 2131951816;
        public static int children_desc = 2131951817;
        public static int children_girl = 2131951818;
        public static int choose_right_answer = 2131951819;
        /**
         * The client warning strings put _desc before _title for each code, so code n's desc is
         * 2131951821 + 2n and its title one above. Code 2 gives 2131951825 and 2131951826, with
         * client_warning_ok right after.
         */
        public static int client_warning_code_0_desc = 2131951821;
        public static int client_warning_code_0_title = 2131951822;
        public static int client_warning_code_1_desc = 2131951823;
        public static int client_warning_code_1_title = 2131951824;
        public static int client_warning_code_2_desc = 2131951825;
        public static int client_warning_code_2_title = 2131951826;
        public static int client_warning_ok = 2131951827;
        public static int close_app = 2131951828;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131951831;
        public static int company_website = 2131951850;
        public static int company_website_url = 2131951851;
        public static int configure_filters = 2131951852;
        public static int copy = 2131951853;
        public static int countries = 2131951855;
        public static int country = 2131951856;
        public static int create_account = 2131951857;
        public static int default_web_client_id = 2131951860;
        public static int delete = 2131951864;
        public static int delete_account = 2131951865;
        public static int delete_account_confirm = 2131951866;
        public static int delete_account_desc = 2131951867;
        public static int delete_video = 2131951868;
        public static int delete_video_confirm = 2131951869;
        public static int delete_video_desc = 2131951870;
        public static int dismiss = 2131951871;
        public static int distance = 2131951872;
        public static int distance_unit = 2131951873;
        /**
         * distance_unit_code_0 and _1 follow distance_unit directly, as height_unit_code_0 and _1
         * follow height_unit further down. Each code field is its base plus 1 plus the code; for
         * example, height_unit 2131952095 gives height_unit_code_1 at 2131952097.
         */
        public static int distance_unit_code_0 = 2131951874;
        public static int distance_unit_code_1 = 2131951875;
        public static int dogs = 2131951876;
        public static int done = 2131951877;
        public static int drinking = 2131951878;
        public static int drinking_code_0 = 2131951879;
        public static int drinking_code_1 = 2131951880;
        public static int drinking_code_2 = 2131951881;
        public static int drinking_code_3 = 2131951882;
        public static int edit = 2131951901;
        public static int edit_profile = 2131951902;
        public static int edit_question = 2131951903;
        public static int enable_location = 2131951904;
        public static int enable_location_desc = 2131951905;
        public static int enable_location_desc_grant = 2131951906;
        public static int enable_location_desc_settings = 2131951907;
        public static int enable_push_notif = 2131951908;
        public static int enable_push_notif_desc = 2131951909;
        public static int enable_push_notif_desc_grant = 2131951910;
        public static int enable_push_notif_desc_settings = 2131951911;
        public static int enter_here = 2131951912;
        public static int enter_messenger_id = 2131951913;
        public static int enter_your_personal_question = 2131951914;
        public static int error = 2131951915;

        public static int error_ate_desc = 2131951917;
        public static int error_dne_desc = 2131951918;
        /**
         * Among these error fields only error_inv has a field without the _desc suffix; the others
         * exist here as _desc only. The value skips from 2131951918 to 2131951920 just before
         * error_inv.
         */
        public static int error_inv = 2131951920;
        public static int error_inv_desc = 2131951921;
        public static int error_isa_desc = 2131951922;
        public static int error_sys_desc = 2131951923;
        public static int error_tmr_desc = 2131951924;

        public static int expectation = 2131951979;
        /**
         * expectation_code_0 to _3 run from 2131951980 to 2131951983, and expectation_desc follows
         * them because "code" sorts before "desc". marriage_exp, rel_status and sexual_ori show
         * the same layout: the base field, then the codes, then _desc.
         */
        public static int expectation_code_0 = 2131951980;
        public static int expectation_code_1 = 2131951981;
        public static int expectation_code_2 = 2131951982;
        public static int expectation_code_3 = 2131951983;
        public static int expectation_desc = 2131951984;
        public static int extrovert = 2131951986;
        public static int featured = 2131951993;
        public static int feed_empty = 2131951994;
        public static int feed_empty_desc = 2131951995;
        public static int feed_filter = 2131951996;
        public static int feed_priorities = 2131951997;
        /**
         * The five feed priority codes, 0 to 4, are consecutive from 2131951998 to 2131952002.
         */
        public static int feed_priority_code_0 = 2131951998;
        public static int feed_priority_code_1 = 2131951999;
        public static int feed_priority_code_2 = 2131952000;
        public static int feed_priority_code_3 = 2131952001;
        public static int feed_priority_code_4 = 2131952002;
        /**
         * The filter_no_ strings come in pairs, a title with its _desc one above it. There are
         * nine pairs, 18 fields from 2131952003 to 2131952020, so in this block a pair's desc id
         * is its title id plus 1.
         */
        public static int filter_no_countries_added = 2131952003;
        public static int filter_no_countries_added_desc = 2131952004;
        public static int filter_no_drinking_selected = 2131952005;
        public static int filter_no_drinking_selected_desc = 2131952006;
        public static int filter_no_expectation_selected = 2131952007;
        public static int filter_no_expectation_selected_desc = 2131952008;
        public static int filter_no_gender_selected = 2131952009;
        public static int filter_no_gender_selected_desc = 2131952010;
        public static int filter_no_langs_added = 2131952011;
        public static int filter_no_langs_added_desc = 2131952012;
        public static int filter_no_marriage_exp_selected = 2131952013;
        public static int filter_no_marriage_exp_selected_desc = 2131952014;
        public static int filter_no_rel_status_selected = 2131952015;
        public static int filter_no_rel_status_selected_desc = 2131952016;
        public static int filter_no_sexual_ori_selected = 2131952017;
        public static int filter_no_sexual_ori_selected_desc = 2131952018;
        public static int filter_no_smoking_selected = 2131952019;
        public static int filter_no_smoking_selected_desc = 2131952020;
        public static int filter_self_intro_text = 2131952021;
        public static int filter_self_intro_video = 2131952022;
        public static int filters = 2131952023;
        public static int finding_best_region = 2131952024;
        public static int first_name = 2131952025;
        public static int first_name_desc = 2131952026;
        public static int free_trial_dialog_desc = 2131952027;
        public static int free_trial_dialog_title = 2131952028;
        public static int game_accept_failed_desc = 2131952029;
        public static int game_accept_failed_title = 2131952030;
        public static int game_invite_accept = 2131952031;
        public static int game_invite_cancelled_desc = 2131952032;
        public static int game_invite_cancelled_title = 2131952033;
        public static int game_invite_expired_desc = 2131952034;
        public static int game_invite_expired_title = 2131952035;
        public static int game_invite_msg = 2131952036;
        public static int game_invite_reject = 2131952037;
        public static int game_invite_rejected_desc = 2131952038;
        public static int game_invite_rejected_title = 2131952039;
        public static int game_suggest_later = 2131952040;
        public static int game_suggest_view_games = 2131952041;

        public static int gcm_defaultSenderId = 2131952042;
        public static int gender = 2131952043;
        public static int gender_code_0 = 2131952044;
        public static int gender_code_1 = 2131952045;
        public static int gender_code_2 = 2131952046;
        public static int gender_code_3 = 2131952047;
        public static int gold_feature = 2131952048;
        /**
         * The gold feature strings have three fields per number (_desc, _header, _title), and the
         * numbers sort as text: 10, 11, 12, then 1 to 9. gold_feature_1_desc (2131952058) is
         * therefore 9 above gold_feature_10_desc (2131952049). The 36 fields end at 2131952084,
         * followed by gold_feature_header and gold_features.
         */
        public static int gold_feature_10_desc = 2131952049;
        public static int gold_feature_10_header = 2131952050;
        public static int gold_feature_10_title = 2131952051;
        public static int gold_feature_11_desc = 2131952052;
        public static int gold_feature_11_header = 2131952053;
        public static int gold_feature_11_title = 2131952054;
        public static int gold_feature_12_desc = 2131952055;
        public static int gold_feature_12_header = 2131952056;
        public static int gold_feature_12_title = 2131952057;
        public static int gold_feature_1_desc = 2131952058;
        public static int gold_feature_1_header = 2131952059;
        public static int gold_feature_1_title = 2131952060;
        public static int gold_feature_2_desc = 2131952061;
        public static int gold_feature_2_header = 2131952062;
        public static int gold_feature_2_title = 2131952063;
        public static int gold_feature_3_desc = 2131952064;
        public static int gold_feature_3_header = 2131952065;
        public static int gold_feature_3_title = 2131952066;
        public static int gold_feature_4_desc = 2131952067;
        public static int gold_feature_4_header = 2131952068;
        public static int gold_feature_4_title = 2131952069;
        public static int gold_feature_5_desc = 2131952070;
        public static int gold_feature_5_header = 2131952071;
        public static int gold_feature_5_title = 2131952072;
        public static int gold_feature_6_desc = 2131952073;
        public static int gold_feature_6_header = 2131952074;
        public static int gold_feature_6_title = 2131952075;
        public static int gold_feature_7_desc = 2131952076;
        public static int gold_feature_7_header = 2131952077;
        public static int gold_feature_7_title = 2131952078;
        public static int gold_feature_8_desc = 2131952079;
        public static int gold_feature_8_header = 2131952080;
        public static int gold_feature_8_title = 2131952081;
        public static int gold_feature_9_desc = 2131952082;
        public static int gold_feature_9_header = 2131952083;
        public static int gold_feature_9_title = 2131952084;
        public static int gold_feature_header = 2131952085;
        public static int gold_features = 2131952086;

        public static int google_api_key = 2131952087;
        public static int google_app_id = 2131952088;
        public static int google_crash_reporting_api_key = 2131952089;
        public static int google_storage_bucket = 2131952090;
        public static int handle_view_accessibility_label = 2131952091;
        public static int height = 2131952092;
        public static int height_desc_cm = 2131952093;
        public static int height_desc_ft = 2131952094;
        public static int height_unit = 2131952095;
        public static int height_unit_code_0 = 2131952096;
        public static int height_unit_code_1 = 2131952097;
        public static int hide_me_from_feed = 2131952099;
        public static int hide_my_online_status = 2131952100;
        public static int i_am = 2131952101;
        public static int i_dont_care = 2131952102;
        public static int inapp_unavailable = 2131952105;
        public static int inapp_unavailable_desc = 2131952106;
        public static int interest = 2131952108;
        public static int interest_already_exists = 2131952109;
        public static int interest_has_been_added = 2131952110;
        public static int interests = 2131952111;
        public static int interests_desc = 2131952112;
        public static int intro_extro = 2131952113;
        public static int intro_extro_desc = 2131952114;
        public static int introvert = 2131952115;
        public static int invalid_interest = 2131952116;
        public static int invalid_interest_desc = 2131952117;
        public static int invalid_job = 2131952118;
        public static int invalid_job_desc = 2131952119;
        public static int invalid_school = 2131952120;
        public static int invalid_school_desc = 2131952121;
        public static int job = 2131952123;
        public static int job_desc = 2131952124;
        public static int kstay_cat_selection_desc = 2131952125;
        public static int kstay_cat_selection_title = 2131952126;
        public static int kstay_title = 2131952127;

        public static int label_line_break_wrap_mode = 2131952128;
        /**
         * The three language level codes, 0 to 2, are consecutive at 2131952129 to 2131952131.
         */
        public static int lang_level_code_0 = 2131952129;
        public static int lang_level_code_1 = 2131952130;
        public static int lang_level_code_2 = 2131952131;
        public static int language = 2131952132;
        public static int languages = 2131952133;
        public static int languages_desc = 2131952134;
        public static int licenses = 2131952154;
        public static int likes_sent = 2131952155;
        public static int listening = 2131952156;
        public static int location_enabled = 2131952157;
        public static int logout = 2131952158;
        public static int magarticle_ai_summary_from_video = 2131952181;
        /**
         * Unlike the hotel cat codes, these category codes have no _desc or _emoji partners, so
         * they run one apart: code n is 2131952182 + n for n from 0 to 4, with _all next at
         * 2131952187.
         */
        public static int magarticle_cat_code_0 = 2131952182;
        public static int magarticle_cat_code_1 = 2131952183;
        public static int magarticle_cat_code_2 = 2131952184;
        public static int magarticle_cat_code_3 = 2131952185;
        public static int magarticle_cat_code_4 = 2131952186;
        public static int magarticle_cat_code_all = 2131952187;
        public static int magazine = 2131952188;
        public static int marriage_exp = 2131952189;
        public static int marriage_exp_code_0 = 2131952190;
        public static int marriage_exp_code_1 = 2131952191;
        public static int marriage_exp_code_2 = 2131952192;
        public static int marriage_exp_desc = 2131952193;
        public static int match_dialog_continue = 2131952194;
        public static int match_dialog_desc = 2131952195;
        public static int match_dialog_send_message = 2131952196;
        public static int match_dialog_title = 2131952197;
        public static int matched_on_x_date = 2131952198;
        public static int message_copied_to_clipboard = 2131952268;
        public static int messages = 2131952269;
        /**
         * Codes sort as text, so messenger_code_10 (2131952272) sits between code 1 (2131952271)
         * and code 2 (2131952273). For codes 2 to 9 the id is 2131952270 + n + 1, so code 5 is
         * 2131952276, not 2131952275.
         */
        public static int messenger_code_0 = 2131952270;
        public static int messenger_code_1 = 2131952271;
        public static int messenger_code_10 = 2131952272;
        public static int messenger_code_2 = 2131952273;
        public static int messenger_code_3 = 2131952274;
        public static int messenger_code_4 = 2131952275;
        public static int messenger_code_5 = 2131952276;
        public static int messenger_code_6 = 2131952277;
        public static int messenger_code_7 = 2131952278;
        public static int messenger_code_8 = 2131952279;
        public static int messenger_code_9 = 2131952280;
        public static int messenger_id = 2131952281;
        public static int mic_access_required = 2131952282;
        public static int mic_access_required_desc = 2131952283;
        public static int move_down = 2131952284;
        public static int move_up = 2131952285;
        public static int my_local_time_is_x = 2131952348;
        public static int my_messenger_id_is_x = 2131952349;
        public static int my_visibility = 2131952350;
        /**
         * Singular and plural forms are separate string ids one apart: n_hour 2131952355 and
         * n_hours 2131952356, and n_like 2131952358 and n_likes 2131952359. Nothing here chooses
         * between them by the number; callers do.
         */
        public static int n_cm = 2131952351;
        public static int n_common_interests = 2131952352;
        public static int n_distance_away = 2131952353;
        public static int n_ft = 2131952354;
        public static int n_hour = 2131952355;
        public static int n_hours = 2131952356;
        public static int n_km = 2131952357;
        public static int n_like = 2131952358;
        public static int n_likes = 2131952359;
        public static int n_mi = 2131952360;
        public static int n_minute = 2131952361;
        public static int n_minutes = 2131952362;
        public static int nationality = 2131952363;
        public static int nationality_desc = 2131952364;
        public static int nationality_note = 2131952365;
        public static int need_googleplay = 2131952367;
        public static int network_connection_error_desc = 2131952368;
        public static int new_likes = 2131952369;
        public static int new_matches = 2131952370;
        public static int new_messages = 2131952371;
        public static int next = 2131952372;
        public static int no_bookmarks = 2131952373;
        public static int no_bookmarks_found = 2131952374;
        public static int no_camera = 2131952375;
        public static int no_camera_desc = 2131952376;
        public static int no_cats = 2131952377;
        public static int no_children = 2131952378;
        public static int no_dogs = 2131952379;
        public static int no_extmedia = 2131952380;
        public static int no_hotels = 2131952381;
        public static int no_hotels_desc = 2131952382;
        public static int no_likes = 2131952383;
        public static int no_likes_sent = 2131952384;
        public static int no_magazine = 2131952385;
        public static int no_messages = 2131952386;
        public static int no_new_matches = 2131952387;
        public static int no_self_promotions = 2131952388;
        /**
         * Each notification code has _action, _desc and _title in that order, so code n's action
         * id is 2131952390 + 3n for n from 0 to 5. Code 5 gives 2131952405, its title is
         * 2131952407, and notifications follows at 2131952408.
         */
        public static int notif_code_0_action = 2131952390;
        public static int notif_code_0_desc = 2131952391;
        public static int notif_code_0_title = 2131952392;
        public static int notif_code_1_action = 2131952393;
        public static int notif_code_1_desc = 2131952394;
        public static int notif_code_1_title = 2131952395;
        public static int notif_code_2_action = 2131952396;
        public static int notif_code_2_desc = 2131952397;
        public static int notif_code_2_title = 2131952398;
        public static int notif_code_3_action = 2131952399;
        public static int notif_code_3_desc = 2131952400;
        public static int notif_code_3_title = 2131952401;
        public static int notif_code_4_action = 2131952402;
        public static int notif_code_4_desc = 2131952403;
        public static int notif_code_4_title = 2131952404;
        public static int notif_code_5_action = 2131952405;
        public static int notif_code_5_desc = 2131952406;
        public static int notif_code_5_title = 2131952407;
        public static int notifications = 2131952408;
        public static int offline = 2131952410;
        public static int offlined = 2131952411;
        public static int offlined_desc = 2131952412;
        public static int online = 2131952414;
        public static int open_app_settings = 2131952415;
        public static int permission_needed = 2131952422;
        public static int permission_needed_for_album = 2131952423;
        public static int permission_needed_for_camera = 2131952424;
        public static int permission_needed_for_camera_video = 2131952425;
        public static int permission_needed_for_videocall = 2131952426;
        public static int personal_questions_of_someone = 2131952427;
        public static int pets = 2131952428;
        public static int pets_cat = 2131952429;
        public static int pets_desc = 2131952430;
        public static int pets_dog = 2131952431;
        public static int pets_other = 2131952432;
        public static int photo_could_not_be_loaded = 2131952433;
        public static int photo_could_not_be_loaded_desc = 2131952434;
        public static int photo_must_not_show_nudity = 2131952435;
        public static int photo_must_not_show_nudity_desc = 2131952436;
        public static int photo_must_show_face = 2131952437;
        public static int photo_must_show_face_desc = 2131952438;
        public static int photo_must_unique = 2131952439;
        public static int photo_must_unique_desc = 2131952440;
        public static int photo_picker_from_album = 2131952441;
        public static int photo_picker_from_camera = 2131952442;
        public static int photos = 2131952443;
        public static int play = 2131952444;
        public static int play_app_intro_video = 2131952445;
        public static int play_app_intro_video_desc = 2131952446;
        public static int play_app_intro_video_no = 2131952447;
        public static int play_app_intro_video_yes = 2131952448;
        public static int preview = 2131952449;
        public static int preview_profile = 2131952450;
        public static int privacy_policy = 2131952451;
        public static int probably_scammer = 2131952452;
        public static int probably_scammer_desc = 2131952453;
        public static int profile_completion_percent = 2131952454;
        public static int profile_dislike = 2131952455;
        public static int profile_like = 2131952456;
        public static int project_id = 2131952457;

        public static int purchase_chat_keys = 2131952458;
        public static int purchase_failure = 2131952459;
        public static int purchase_failure_desc = 2131952460;
        public static int purchasing_chat_keys = 2131952461;
        public static int purchasing_chat_keys_desc = 2131952462;
        public static int purchasing_chat_keys_loss_desc = 2131952463;
        public static int purchasing_chat_keys_loss_desc_no_time = 2131952464;
        public static int purchasing_chat_keys_loss_title = 2131952465;
        public static int push_notif_enabled = 2131952466;
        public static int push_notification = 2131952467;
        public static int question_body_placeholder = 2131952468;
        public static int rate_app = 2131952471;
        public static int record = 2131952472;
        public static int reject = 2131952473;
        public static int rel_status = 2131952474;
        public static int rel_status_code_0 = 2131952475;
        public static int rel_status_code_1 = 2131952476;
        public static int rel_status_code_2 = 2131952477;
        public static int rel_status_code_3 = 2131952478;
        public static int rel_status_desc = 2131952479;
        /**
         * The relativetime strings mix fixed phrases and n_ forms in text order, so a_minute_ago
         * (2131952480) and n_minutes_ago (2131952488) lie eight apart. Picking one by elapsed time
         * happens outside this class.
         */
        public static int relativetime_a_minute_ago = 2131952480;
        public static int relativetime_an_hour_ago = 2131952481;
        public static int relativetime_just_now = 2131952482;
        public static int relativetime_last_month = 2131952483;
        public static int relativetime_last_week = 2131952484;
        public static int relativetime_last_year = 2131952485;
        public static int relativetime_n_days_ago = 2131952486;
        public static int relativetime_n_hours_ago = 2131952487;
        public static int relativetime_n_minutes_ago = 2131952488;
        public static int relativetime_n_months_ago = 2131952489;
        public static int relativetime_n_seconds_ago = 2131952490;
        public static int relativetime_n_weeks_ago = 2131952491;
        public static int relativetime_n_years_ago = 2131952492;
        public static int relativetime_yesterday = 2131952493;
        public static int remove = 2131952494;
        public static int remove_ad = 2131952495;
        public static int remove_ad_desc = 2131952496;
        public static int report = 2131952497;
        public static int report_complete = 2131952498;
        public static int report_complete_desc = 2131952499;
        public static int report_desc = 2131952500;
        public static int report_reason = 2131952501;
        public static int report_x = 2131952502;
        public static int reset = 2131952503;
        public static int restore_purchases = 2131952504;
        public static int restore_purchases_failure = 2131952505;
        public static int restore_purchases_failure_desc = 2131952506;
        public static int restore_purchases_success = 2131952507;
        public static int restore_purchases_success_desc = 2131952508;
        public static int retry = 2131952509;
        public static int right_answer = 2131952510;
        public static int safety = 2131952511;
        public static int school = 2131952512;
        public static int school_desc = 2131952513;
        public static int search = 2131952514;
        public static int select_app_language = 2131952519;
        public static int select_country = 2131952520;
        public static int select_drinking = 2131952521;
        public static int select_expectation = 2131952522;
        public static int select_lang_level = 2131952523;
        public static int select_language = 2131952524;
        public static int select_marriage_exp = 2131952525;
        public static int select_messenger_name = 2131952526;
        public static int select_rel_status = 2131952527;
        public static int select_sexual_ori = 2131952528;
        public static int select_smoking = 2131952529;
        public static int self_intro = 2131952531;
        public static int self_intro_desc = 2131952532;
        public static int self_intro_placeholder = 2131952533;
        public static int self_intro_video = 2131952534;
        public static int self_intro_video_desc = 2131952535;
        public static int self_intro_video_unavailable = 2131952536;
        public static int self_intro_video_unavailable_desc = 2131952537;
        public static int self_promotion = 2131952538;
        public static int self_promotion_body_placeholder = 2131952539;
        public static int self_promotion_desc = 2131952540;
        public static int self_promotion_dialog_continue = 2131952541;
        public static int self_promotion_dialog_profile = 2131952542;
        public static int self_promotion_dialog_title = 2131952543;
        public static int self_promotion_send = 2131952544;
        public static int self_promotion_sheet_item_title = 2131952545;
        public static int self_promotion_sheet_title = 2131952546;
        public static int self_promotion_success = 2131952547;
        public static int self_promotion_success_desc = 2131952548;
        public static int self_promotion_template = 2131952549;
        public static int self_promotion_text = 2131952550;
        public static int self_promotion_to_n_people = 2131952551;
        public static int self_promotions = 2131952552;
        public static int send_photo_from_camera = 2131952553;
        public static int send_photo_from_gallery = 2131952554;
        public static int server_maintenance = 2131952555;
        public static int server_maintenance_desc = 2131952556;
        public static int settings = 2131952557;
        public static int sexual_ori = 2131952558;
        public static int sexual_ori_code_0 = 2131952559;
        public static int sexual_ori_code_1 = 2131952560;
        public static int sexual_ori_code_2 = 2131952561;
        public static int sexual_ori_code_3 = 2131952562;
        public static int sexual_ori_desc = 2131952563;
        public static int share_app = 2131952564;
        public static int share_app_msg = 2131952565;
        public static int share_your_local_time = 2131952566;
        public static int share_your_messenger_id = 2131952567;
        public static int share_your_messenger_id_desc = 2131952568;
        public static int signin_with_google = 2131952572;
        public static int signin_with_google_failure = 2131952573;
        public static int signin_with_google_failure_desc = 2131952574;
        public static int smoking = 2131952575;
        /**
         * smoking_code_0 to _4 give five codes, 2131952576 to 2131952580, one more than the four
         * drinking codes. This matches the id group's five smoking0S to smoking4S fields.
         */
        public static int smoking_code_0 = 2131952576;
        public static int smoking_code_1 = 2131952577;
        public static int smoking_code_2 = 2131952578;
        public static int smoking_code_3 = 2131952579;
        public static int smoking_code_4 = 2131952580;
        public static int some_messenger_id = 2131952581;
        public static int started_download_lang_data = 2131952582;
        public static int stay_chat_no_results_found = 2131952584;
        public static int stay_chat_placeholder = 2131952585;
        public static int stay_chat_welcome = 2131952586;
        public static int subs_already_subscribed = 2131952587;
        public static int subs_continue = 2131952588;
        public static int subs_desc = 2131952589;
        public static int subs_desc_terms = 2131952590;
        public static int subs_desc_trial = 2131952591;
        public static int subs_failure = 2131952592;
        public static int subs_failure_desc = 2131952593;
        public static int subs_free_trial = 2131952594;
        public static int subs_gold = 2131952595;
        public static int subs_monthly_price_n = 2131952596;
        public static int subs_save_n_percent = 2131952597;
        public static int subs_select_plan = 2131952598;
        public static int subs_success = 2131952599;
        public static int subs_success_desc = 2131952600;
        /**
         * The tip and title strings each carry the three plan suffixes 1mo, 1yr and 6mo in text
         * order, so 1yr comes before 6mo. Each title id is its tip id plus 3; for example, the 6mo
         * tip is 2131952603 and its title 2131952606.
         */
        public static int subs_tip_com_belmerel_kdating_gold_1mo = 2131952601;
        public static int subs_tip_com_belmerel_kdating_gold_1yr = 2131952602;
        public static int subs_tip_com_belmerel_kdating_gold_6mo = 2131952603;
        public static int subs_title_com_belmerel_kdating_gold_1mo = 2131952604;
        public static int subs_title_com_belmerel_kdating_gold_1yr = 2131952605;
        public static int subs_title_com_belmerel_kdating_gold_6mo = 2131952606;

        public static int subs_title_gold_with_duration = 2131952607;
        public static int subs_total_price_n = 2131952608;
        public static int subs_unavailable = 2131952609;
        public static int subs_unavailable_desc = 2131952610;
        public static int terms_of_use = 2131952614;
        public static int time_left_expires_soon = 2131952615;
        /**
         * time_left_n_day and _n_days, and time_left_n_hour and _n_hours, are separate pairs one
         * apart (2131952616 and 2131952617, 2131952618 and 2131952619). time_left_expires_soon
         * sits just below them at 2131952615.
         */
        public static int time_left_n_day = 2131952616;
        public static int time_left_n_days = 2131952617;
        public static int time_left_n_hour = 2131952618;
        public static int time_left_n_hours = 2131952619;
        public static int too_many_likes = 2131952621;
        public static int too_many_likes_desc = 2131952622;
        public static int too_many_likes_watch_ad = 2131952623;

        public static int tt_request_permission_descript_external_storage = 2131952712;
        public static int tt_request_permission_descript_location = 2131952713;
        public static int tt_request_permission_descript_read_phone_state = 2131952714;
        public static int unable_to_autotranslate = 2131952757;
        public static int unable_to_autotranslate_desc = 2131952758;
        public static int unable_to_delete = 2131952759;
        public static int unable_to_open_file = 2131952760;
        public static int unable_to_revert = 2131952761;
        public static int unable_to_revert_desc = 2131952762;
        public static int unable_to_search = 2131952763;
        public static int unable_to_search_desc = 2131952764;
        public static int unable_to_use_ai_hotel_search = 2131952765;
        public static int unable_to_use_ai_hotel_search_desc = 2131952766;
        public static int unknown_error_desc = 2131952767;
        public static int unknown_network_error_desc = 2131952768;
        public static int unknown_translation_error_desc = 2131952769;
        public static int unlock_chat = 2131952770;
        public static int unlock_chat_success = 2131952771;
        public static int unlock_chat_success_desc = 2131952772;
        /**
         * unlock_chat_success_left_0, _1 and _n are three ids, 2131952773 to 2131952775, one per
         * ending of their names. Callers make the choice among them.
         */
        public static int unlock_chat_success_left_0 = 2131952773;
        public static int unlock_chat_success_left_1 = 2131952774;
        public static int unlock_chat_success_left_n = 2131952775;
        public static int unlock_chat_success_rechargable = 2131952776;
        public static int unmatch = 2131952777;
        public static int unmatch_confirm = 2131952778;
        public static int unmatch_desc = 2131952779;
        public static int up_to_n = 2131952780;
        public static int update_needed_dialog_desc = 2131952781;
        public static int update_needed_dialog_later = 2131952782;
        public static int update_needed_dialog_title = 2131952783;
        public static int update_needed_dialog_update = 2131952784;
        public static int video_is_too_short = 2131952785;
        public static int video_is_too_short_desc = 2131952786;
        public static int videocall_canceled = 2131952787;
        public static int videocall_canceled_desc = 2131952788;
        public static int videocall_canceled_desc_unnamed = 2131952789;
        public static int videocall_request = 2131952790;
        public static int videocall_unavailable = 2131952791;
        public static int videocall_unavailable_desc = 2131952792;
        public static int videocall_unavailable_desc_android = 2131952793;
        public static int videocallreq_dialog_desc = 2131952794;
        public static int videocallreq_dialog_title = 2131952795;
        public static int videocallreq_rejected_dialog_desc = 2131952796;
        public static int videocallreq_rejected_dialog_title = 2131952797;
        public static int videocallres_dialog_desc = 2131952798;
        public static int videocallres_dialog_title = 2131952799;
        public static int videocallres_establishing_dialog_desc = 2131952800;
        public static int videocallres_establishing_dialog_title = 2131952801;
        public static int walkthrough_done = 2131952802;
        /**
         * walkthrough_num_pages is itself a string id, 2131952803, not a page count; any count it
         * names is text in the resources. The page fields below run from 1 to 8 in this class.
         */
        public static int walkthrough_num_pages = 2131952803;
        /**
         * Each page has _desc, _image and _title in that order, so page n's desc id is 2131952804
         * + 3(n - 1); page 8 gives 2131952825, and its title is 2131952827. _image here is a
         * string id like its neighbours, distinct from the drawable group's app_walkthrough_
         * images.
         */
        public static int walkthrough_page_1_desc = 2131952804;
        public static int walkthrough_page_1_image = 2131952805;
        public static int walkthrough_page_1_title = 2131952806;
        public static int walkthrough_page_2_desc = 2131952807;
        public static int walkthrough_page_2_image = 2131952808;
        public static int walkthrough_page_2_title = 2131952809;
        public static int walkthrough_page_3_desc = 2131952810;
        public static int walkthrough_page_3_image = 2131952811;
        public static int walkthrough_page_3_title = 2131952812;
        public static int walkthrough_page_4_desc = 2131952813;
        public static int walkthrough_page_4_image = 2131952814;
        public static int walkthrough_page_4_title = 2131952815;
        public static int walkthrough_page_5_desc = 2131952816;
        public static int walkthrough_page_5_image = 2131952817;
        public static int walkthrough_page_5_title = 2131952818;
        public static int walkthrough_page_6_desc = 2131952819;
        public static int walkthrough_page_6_image = 2131952820;
        public static int walkthrough_page_6_title = 2131952821;
        public static int walkthrough_page_7_desc = 2131952822;
        public static int walkthrough_page_7_image = 2131952823;
        public static int walkthrough_page_7_title = 2131952824;
        public static int walkthrough_page_8_desc = 2131952825;
        public static int walkthrough_page_8_image = 2131952826;
        public static int walkthrough_page_8_title = 2131952827;
        public static int within_n = 2131952828;
        public static int within_n_distance = 2131952829;
        public static int worldwide = 2131952830;
        public static int wrong_answer = 2131952831;
        public static int x_and_more = 2131952832;
        public static int x_ended_videocall = 2131952833;
        public static int x_left_chatroom = 2131952834;
        public static int you_matched_with_x = 2131952835;
        public static int your_messenger_ids = 2131952836;
        public static int your_messenger_ids_desc = 2131952837;
        public static int your_personal_questions = 2131952838;
        public static int your_personal_questions_desc = 2131952839;
        public static int your_pet_photos = 2131952840;
        public static int your_pet_photos_desc = 2131952841;
        public static int your_photos = 2131952842;
        public static int your_photos_desc = 2131952843;

        /**
         * your_photos_note, 2131952844, is the highest string literal; the style group starts at
         * 2132017231.
         */
        public static int your_photos_note = 2131952844;
    }

    /**
     * Style ids. Theme_App and Theme_App_Starting are one apart (2132017730, 2132017731), while
     * Base_Theme_App sits 499 below Theme_App at 2132017231. The later styles are one apart except
     * where the listing skips, as from 2132018334 to 2132018362.
     */
    public final static class style {
        public static int Base_Theme_App = 2132017231;
        public static int Theme_App = 2132017730;
        public static int Theme_App_Starting = 2132017731;
        public static int baseActivityTheme = 2132018329;
        public static int cappedSectionHeaderCapViewStyle = 2132018330;
        public static int cappedSectionHeaderTitleTextViewStyle = 2132018331;
        public static int cappedSectionHeaderViewGroupStyle = 2132018332;
        public static int cappedSectionViewGroupStyle = 2132018333;
        /**
         * The _first, _fullWidth and _withoutDetails variants are styles of their own, each one
         * above its base. For example, cappedSectionViewGroupStyle is 2132018333 and
         * cappedSectionViewGroupStyle_first is 2132018334.
         */
        public static int cappedSectionViewGroupStyle_first = 2132018334;
        public static int cropActivityTheme = 2132018362;
        public static int dialogActivityTheme = 2132018363;
        public static int editTextStyle_birthdayItem = 2132018364;
        public static int editTextStyle_multiline = 2132018365;
        public static int feedProfileViewInfoSectionIconImageViewStyle = 2132018366;
        public static int feedProfileViewInfoSectionValueTextViewStyle = 2132018367;
        public static int feedProfileViewInfoSectionViewGroupStyle = 2132018368;
        public static int feedProfileViewSideButtonImageViewStyle = 2132018369;
        public static int feedProfileViewSideButtonViewGroupStyle = 2132018370;
        public static int filtersActivitySectionItemRangeBarStyle = 2132018371;
        public static int filtersActivitySectionItemRangeValueTextViewStyle = 2132018372;
        public static int filtersActivitySectionItemSplitterViewStyle = 2132018373;
        public static int filtersActivitySectionItemSwitchStyle = 2132018374;
        public static int filtersActivitySectionItemTitleTextViewStyle = 2132018375;
        public static int goldActivityBottomSelectPlanTextViewStyle = 2132018376;
        public static int goldActivityFeatureSectionDescTextViewStyle = 2132018377;
        public static int goldActivityFeatureSectionHeaderIconImageViewStyle = 2132018378;
        public static int goldActivityFeatureSectionHeaderTextViewStyle = 2132018379;
        public static int goldActivityFeatureSectionHeaderViewGroupStyle = 2132018380;
        public static int goldActivityFeatureSectionTitleTextViewStyle = 2132018381;
        public static int goldActivityFeatureSectionViewGroupStyle = 2132018382;
        public static int homeViewMenuItem_detailsIV = 2132018383;
        public static int homeViewMenuItem_iconIV = 2132018384;
        public static int homeViewMenuItem_root = 2132018385;
        public static int homeViewMenuItem_splitter = 2132018386;
        public static int homeViewMenuItem_titleTV = 2132018387;
        public static int homeViewProfileCompletionPercentTextViewStyle = 2132018388;
        public static int hudActivityTheme = 2132018389;
        public static int likesViewBottomButtonViewGroupStyle = 2132018390;
        public static int profileViewSectioValueTextViewStyle = 2132018396;
        public static int profileViewSectioValueTextViewStyle_fullWidth = 2132018397;
        public static int profileViewSectionTitleTextViewStyle = 2132018398;
        public static int profileViewSectionTitleTextViewStyle_fullWidth = 2132018399;
        public static int profileViewSectionViewGroupStyle = 2132018400;
        public static int settingsActivitySectionHeaderTitleTextViewStyle = 2132018401;
        public static int settingsActivitySectionHeaderViewGroupStyle = 2132018402;
        public static int settingsActivitySectionHeaderViewGroupStyle_first = 2132018403;
        public static int settingsActivitySectionItemBinaryItemSplitterViewStyle = 2132018404;
        public static int settingsActivitySectionItemBinaryItemTextViewStyle = 2132018405;
        public static int settingsActivitySectionItemBinaryViewGroupStyle = 2132018406;
        public static int settingsActivitySectionItemDetailsImageViewStyle = 2132018407;
        public static int settingsActivitySectionItemIconImageViewStyle = 2132018408;
        public static int settingsActivitySectionItemSplitterViewStyle = 2132018409;
        public static int settingsActivitySectionItemSwitchStyle = 2132018410;
        public static int settingsActivitySectionItemSwitchViewGroupStyle = 2132018411;
        public static int settingsActivitySectionItemTitleTextViewStyle = 2132018412;
        public static int settingsActivitySectionItemTitleTextViewStyle_withoutDetails = 2132018413;
        public static int settingsActivitySectionItemViewGroupStyle = 2132018414;
        public static int settingsActivitySectionViewGroupStyle = 2132018415;
        public static int switchStyle = 2132018416;
        public static int switchTheme = 2132018417;
        public static int tabbarBadgeViewStyle = 2132018418;
        public static int tabbarIconImageViewStyle_selected = 2132018419;
        public static int tabbarIconImageViewStyle_unselected = 2132018420;
        public static int textViewStyle_birthdayItemSplitter = 2132018421;
        public static int textViewStyle_button = 2132018422;
        public static int textViewStyle_default = 2132018423;
        public static int textViewStyle_default_base = 2132018424;
        public static int textViewStyle_goldFeatureButton = 2132018425;
        /**
         * textViewStyle_multiline, 2132018426, is the largest literal in the class. It is 15465221
         * below Integer.MAX_VALUE (2147483647), so every literal id here is a positive int and
         * none needs a long.
         */
        public static int textViewStyle_multiline = 2132018426;
    }

    /**
     * Two kinds of field sit here: int indexes and int[] arrays of attribute ids. An index is
     * valid only against the array whose name is its prefix: ChatBubbleTailV_extraSpace is 2, and
     * ChatBubbleTailV[2] is R.attr.extraSpace, the third entry. Reordering an array's entries
     * without changing the matching index fields makes each index point at another attribute.
     */
    public final static class styleable {
        public static int CMaxWidthLinearLayout_maxWidth = 0;
        /**
         * ChatBubbleTailV_bubbleColor and the other indexes set to 0 share a value but belong to
         * different arrays. Equal values do not mean the same attribute:
         * ChatBubbleTailV_bubbleColor picks R.attr.bubbleColor, while ChatBubbleV_chatAlignment,
         * also 0, picks R.attr.chatAlignment.
         */
        public static int ChatBubbleTailV_bubbleColor = 0;

        /**
         * This 1 and the 2 below give the positions of chatAlignment and extraSpace in the
         * three-entry ChatBubbleTailV array. In the one-entry arrays chatAlignment is at 0
         * instead, so ChatBubbleTailV_chatAlignment can't be used with ChatBubbleV, where index 1
         * would be past the end.
         */
        public static int ChatBubbleTailV_chatAlignment = 1;

        public static int ChatBubbleTailV_extraSpace = 2;

        public static int ChatBubbleTextV_chatAlignment = 0;

        public static int ChatBubbleV_chatAlignment = 0;

        public static int ChatDateStatusV_chatAlignment = 0;
        public static int CircleBgrView_circleBgrColor = 0;

        /**
         * CommonAttributes_chatAlignment is 0, the same position that ChatBubbleTextV, ChatBubbleV
         * and ChatDateStatusV give chatAlignment, since each of those four arrays holds
         * R.attr.chatAlignment alone.
         */
        public static int CommonAttributes_chatAlignment = 0;
        public static int RoundedFrameLayout_cornerRadius = 0;

        /**
         * Each array is created once, when styleable is first initialised, and every reader then
         * shares that one object. Seven of the eight arrays hold a single entry, so index 0 is
         * their only valid position.
         */
        public static int[] CMaxWidthLinearLayout = {R.attr.maxWidth};
        /**
         * ChatBubbleTailV is the only three-entry array. Its order, bubbleColor, chatAlignment,
         * extraSpace, is what the indexes 0, 1 and 2 above encode, and it matches the ascending
         * order of the attr literals with the same names.
         */
        public static int[] ChatBubbleTailV = {R.attr.bubbleColor, R.attr.chatAlignment, R.attr.extraSpace};
        public static int[] ChatBubbleTextV = {R.attr.chatAlignment};
        public static int[] ChatBubbleV = {R.attr.chatAlignment};
        public static int[] ChatDateStatusV = {R.attr.chatAlignment};
        public static int[] CircleBgrView = {R.attr.circleBgrColor};

        public static int[] CommonAttributes = {R.attr.chatAlignment};
        public static int[] RoundedFrameLayout = {R.attr.cornerRadius};
    }

    /**
     * The four xml fields read R.xml, like anim, so they follow R instead of holding literals.
     * Reading any one of them first initialises xml, which evaluates all four initialisers in text
     * order.
     */
    public final static class xml {
        public static int backup_rules = R.xml.backup_rules;
        public static int data_extraction_rules = R.xml.data_extraction_rules;
        public static int file_paths = R.xml.file_paths;
        public static int network_security_config = R.xml.network_security_config;
    }
}
