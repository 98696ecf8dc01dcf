/*
 * Declares the integer view-type codes of the in-app feed lists as constants on a subclass of
 * RecyclerConstants, in three bands. The first is a numbered run from 10 to 244 whose names carry
 * their own value, with a few named kinds slotted into its gaps. The second is a named block from
 * 300 to 421, and the third is alias names that reuse a value from either band. Apart from the one
 * alias read from ViewTypes, all are compile-time constants, so javac copies the number into every
 * class that reads them. A changed value therefore only reaches callers that are recompiled, and
 * two names with one value cannot both be case labels in the same switch.
 */
package com.ss.android.article.base.feature.app.constant;

import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerConstants;
import com.ss.android.feed.type.ViewTypes;

/**
 * app 内部流的 ViewType
 */

public final class AppConstants extends RecyclerConstants {

    /**
     * Values are RecyclerView view types for the in-app feed. Every value must stay unique, or two
     * item kinds would share one view holder type.
     */
    public static final int VIEW_TYPE_10 = 10;
    /**
     * In the numbered run each VIEW_TYPE_n equals n, so the name alone gives the value; a new
     * entry here keeps that match only if it takes a number no other constant holds, and for
     * example 75 already belongs to VIEW_TYPE_CAR_SERIES.
     */
    public static final int VIEW_TYPE_11 = 11;
    public static final int VIEW_TYPE_12 = 12;
    public static final int VIEW_TYPE_13 = 13;
    public static final int VIEW_TYPE_14 = 14;

    /**
     * A blank line only groups entries in the source; 14 is followed directly by 15 across it, as
     * elsewhere in the run.
     */
    public static final int VIEW_TYPE_15 = 15;
    public static final int VIEW_TYPE_16 = 16;
    public static final int VIEW_TYPE_17 = 17;
    public static final int VIEW_TYPE_18 = 18;
    public static final int VIEW_TYPE_19 = 19;
    public static final int VIEW_TYPE_20 = 20;
    public static final int VIEW_TYPE_21 = 21;
    public static final int VIEW_TYPE_22 = 22;
    public static final int VIEW_TYPE_23 = 23;
    public static final int VIEW_TYPE_24 = 24;
    public static final int VIEW_TYPE_25 = 25;
    public static final int VIEW_TYPE_26 = 26;
    public static final int VIEW_TYPE_27 = 27;
    public static final int VIEW_TYPE_28 = 28;
    public static final int VIEW_TYPE_29 = 29;
    public static final int VIEW_TYPE_30 = 30;
    public static final int VIEW_TYPE_31 = 31;

    public static final int VIEW_TYPE_32 = 32;
    public static final int VIEW_TYPE_33 = 33;
    public static final int VIEW_TYPE_34 = 34;
    public static final int VIEW_TYPE_35 = 35;
    public static final int VIEW_TYPE_36 = 36;
    public static final int VIEW_TYPE_37 = 37;

    public static final int VIEW_TYPE_38 = 38;
    public static final int VIEW_TYPE_39 = 39;
    public static final int VIEW_TYPE_40 = 40;
    public static final int VIEW_TYPE_41 = 41;

    public static final int VIEW_TYPE_42 = 42;

    public static final int VIEW_TYPE_43 = 43;

    public static final int VIEW_TYPE_44 = 44;
    public static final int VIEW_TYPE_45 = 45;
    public static final int VIEW_TYPE_46 = 46;
    public static final int VIEW_TYPE_47 = 47;
    public static final int VIEW_TYPE_48 = 48;
    public static final int VIEW_TYPE_49 = 49;
    public static final int VIEW_TYPE_50 = 50;
    public static final int VIEW_TYPE_51 = 51;
    public static final int VIEW_TYPE_52 = 52;
    public static final int VIEW_TYPE_53 = 53;
    public static final int VIEW_TYPE_54 = 54;
    public static final int VIEW_TYPE_55 = 55;
    public static final int VIEW_TYPE_56 = 56;
    public static final int VIEW_TYPE_57 = 57;
    public static final int VIEW_TYPE_58 = 58;
    public static final int VIEW_TYPE_59 = 59;
    public static final int VIEW_TYPE_60 = 60;
    public static final int VIEW_TYPE_61 = 61;

    public static final int VIEW_TYPE_62 = 62;

    public static final int VIEW_TYPE_63 = 63;
    public static final int VIEW_TYPE_64 = 64;

    public static final int VIEW_TYPE_65 = 65;

    /**
     * The named entries take free numbers of the run they sit in.
     */
    public static final int VIEW_TYPE_JS_CAR_GENERAL = 66;

    /**
     * 67 is followed by 69, so 68 is the one number in the 66 to 75 stretch that no constant in
     * this class holds.
     */
    public static final int VIEW_TYPE_JS_CAR_TOUTIAO_POST = 67;

    /**
     * VIEW_TYPE_69 keeps the numbered naming inside the named stretch, and its value matches its
     * name like the run above.
     */
    public static final int VIEW_TYPE_69 = 69;

    public static final int VIEW_TYPE_JS_CAR_NEW_4 = 70;
    public static final int VIEW_TYPE_JS_CAR_OLD_C = 71;
    public static final int VIEW_TYPE_JS_CAR_TOUTIAO_WEB = 72;
    public static final int VIEW_TYPE_JS_CAR_EXTRA = 73;
    public static final int VIEW_TYPE_JS_CAR_EXTRA_ALT = 74;
    /**
     * 75 is read again through two aliases further down, VIEW_TYPE_CAR and TYPE_FEED_CAR_SERIES,
     * so these three names are one view type; changing this number moves all three, and a switch
     * listing any two of them as case labels fails to compile with a duplicate label.
     */
    public static final int VIEW_TYPE_CAR_SERIES = 75;

    /**
     * The numbered run picks up again at 110.
     */
    public static final int VIEW_TYPE_110 = 110;
    /**
     * No constant in this class takes 76 to 109, so a new item kind can be given a number there
     * without clashing with the values declared here.
     */
    public static final int VIEW_TYPE_111 = 111;
    public static final int VIEW_TYPE_112 = 112;
    public static final int VIEW_TYPE_113 = 113;
    public static final int VIEW_TYPE_114 = 114;
    public static final int VIEW_TYPE_115 = 115;
    public static final int VIEW_TYPE_116 = 116;
    public static final int VIEW_TYPE_117 = 117;
    public static final int VIEW_TYPE_118 = 118;
    public static final int VIEW_TYPE_119 = 119;
    public static final int VIEW_TYPE_120 = 120;
    public static final int VIEW_TYPE_121 = 121;

    public static final int VIEW_TYPE_122 = 122;
    public static final int VIEW_TYPE_123 = 123;

    public static final int VIEW_TYPE_124 = 124;
    public static final int VIEW_TYPE_125 = 125;
    public static final int VIEW_TYPE_126 = 126;
    public static final int VIEW_TYPE_127 = 127;
    public static final int VIEW_TYPE_128 = 128;
    public static final int VIEW_TYPE_129 = 129;
    public static final int VIEW_TYPE_130 = 130;
    public static final int VIEW_TYPE_131 = 131;
    public static final int VIEW_TYPE_132 = 132;
    public static final int VIEW_TYPE_133 = 133;
    public static final int VIEW_TYPE_134 = 134;
    public static final int VIEW_TYPE_135 = 135;
    public static final int VIEW_TYPE_136 = 136;
    public static final int VIEW_TYPE_137 = 137;
    public static final int VIEW_TYPE_138 = 138;
    public static final int VIEW_TYPE_139 = 139;
    public static final int VIEW_TYPE_140 = 140;
    public static final int VIEW_TYPE_141 = 141;
    public static final int VIEW_TYPE_142 = 142;
    public static final int VIEW_TYPE_143 = 143;
    /**
     * The named value stands between 143 and 146.
     */
    public static final int VIEW_TYPE_AD_VIDEO = 144;
    /**
     * The value 145 is left free, so VIEW_TYPE_146 onward still equals its own name.
     */
    public static final int VIEW_TYPE_146 = 146;
    public static final int VIEW_TYPE_147 = 147;
    public static final int VIEW_TYPE_148 = 148;
    public static final int VIEW_TYPE_149 = 149;
    public static final int VIEW_TYPE_150 = 150;
    public static final int VIEW_TYPE_151 = 151;
    public static final int VIEW_TYPE_152 = 152;
    public static final int VIEW_TYPE_153 = 153;
    public static final int VIEW_TYPE_154 = 154;
    public static final int VIEW_TYPE_155 = 155;
    public static final int VIEW_TYPE_156 = 156;
    public static final int VIEW_TYPE_157 = 157;
    public static final int VIEW_TYPE_158 = 158;

    /**
     * From 159 to 162 named kinds fill the numbers in order (PHOTO 159, UGC 160, ABS_CONTAINER
     * 161, LARGE_IMAGE 162) and the numbered names resume at 163, so no value is skipped around
     * them.
     */
    public static final int VIEW_TYPE_PHOTO = 159;

    public static final int VIEW_TYPE_UGC = 160;

    public static final int VIEW_TYPE_ABS_CONTAINER = 161;
    public static final int VIEW_TYPE_LARGE_IMAGE = 162;

    public static final int VIEW_TYPE_163 = 163;
    public static final int VIEW_TYPE_164 = 164;
    public static final int VIEW_TYPE_165 = 165;
    public static final int VIEW_TYPE_166 = 166;

    /**
     * Same pattern as above: 167 and 168 carry names, and VIEW_TYPE_169 picks the count up again.
     */
    public static final int VIEW_TYPE_FREE_SUBSCRIBE = 167;
    public static final int VIEW_TYPE_CATEGORY = 168;

    public static final int VIEW_TYPE_169 = 169;
    public static final int VIEW_TYPE_170 = 170;
    public static final int VIEW_TYPE_171 = 171;
    public static final int VIEW_TYPE_172 = 172;
    public static final int VIEW_TYPE_173 = 173;
    public static final int VIEW_TYPE_174 = 174;
    public static final int VIEW_TYPE_175 = 175;
    public static final int VIEW_TYPE_176 = 176;
    public static final int VIEW_TYPE_177 = 177;
    public static final int VIEW_TYPE_178 = 178;
    /**
     * A named kind may sit inside a numbered stretch with no blank line around it; 179 here
     * belongs to VIEW_TYPE_ARTICLE_NOVEL_AD, and no VIEW_TYPE_179 exists in this class.
     */
    public static final int VIEW_TYPE_ARTICLE_NOVEL_AD = 179;
    public static final int VIEW_TYPE_180 = 180;
    public static final int VIEW_TYPE_181 = 181;
    public static final int VIEW_TYPE_182 = 182;
    public static final int VIEW_TYPE_183 = 183;
    public static final int VIEW_TYPE_184 = 184;
    public static final int VIEW_TYPE_185 = 185;
    public static final int VIEW_TYPE_186 = 186;
    public static final int VIEW_TYPE_187 = 187;
    public static final int VIEW_TYPE_188 = 188;
    public static final int VIEW_TYPE_189 = 189;
    public static final int VIEW_TYPE_190 = 190;
    public static final int VIEW_TYPE_191 = 191;
    public static final int VIEW_TYPE_192 = 192;
    public static final int VIEW_TYPE_193 = 193;
    public static final int VIEW_TYPE_194 = 194;
    public static final int VIEW_TYPE_195 = 195;
    public static final int VIEW_TYPE_196 = 196;
    public static final int VIEW_TYPE_197 = 197;
    public static final int VIEW_TYPE_198 = 198;
    public static final int VIEW_TYPE_199 = 199;
    public static final int VIEW_TYPE_200 = 200;
    public static final int VIEW_TYPE_201 = 201;

    public static final int VIEW_TYPE_202 = 202;

    public static final int VIEW_TYPE_203 = 203;

    public static final int VIEW_TYPE_204 = 204;

    public static final int VIEW_TYPE_205 = 205;

    public static final int VIEW_TYPE_206 = 206;

    public static final int VIEW_TYPE_207 = 207;

    public static final int VIEW_TYPE_208 = 208;

    public static final int VIEW_TYPE_209 = 209;

    public static final int VIEW_TYPE_210 = 210;

    /**
     * Likewise 211 belongs to a named kind, so there is no VIEW_TYPE_211.
     */
    public static final int VIEW_TYPE_CAR_GARAGE_REJECT_REASON = 211;

    public static final int VIEW_TYPE_212 = 212;

    public static final int VIEW_TYPE_213 = 213;

    public static final int VIEW_TYPE_214 = 214;

    public static final int VIEW_TYPE_215 = 215;
    public static final int VIEW_TYPE_216 = 216;
    public static final int VIEW_TYPE_217 = 217;
    public static final int VIEW_TYPE_218 = 218;

    public static final int VIEW_TYPE_219 = 219;

    public static final int VIEW_TYPE_220 = 220;

    public static final int VIEW_TYPE_221 = 221;

    public static final int VIEW_TYPE_222 = 222;

    public static final int VIEW_TYPE_223 = 223;

    public static final int VIEW_TYPE_224 = 224;

    /**
     * From here the modifiers read final static rather than static final; Java treats both orders
     * the same, so these fields behave exactly like the ones above.
     */
    public final static int VIEW_TYPE_225 = 225;

    public final static int VIEW_TYPE_226 = 226;

    public final static int VIEW_TYPE_227 = 227;

    public final static int VIEW_TYPE_228 = 228;
    public final static int VIEW_TYPE_229 = 229;
    public final static int VIEW_TYPE_230 = 230;
    public final static int VIEW_TYPE_231 = 231;
    public final static int VIEW_TYPE_232 = 232;
    public final static int VIEW_TYPE_233 = 233;
    public final static int VIEW_TYPE_234 = 234;
    public final static int VIEW_TYPE_235 = 235;
    public final static int VIEW_TYPE_236 = 236;
    public final static int VIEW_TYPE_237 = 237;
    public final static int VIEW_TYPE_238 = 238;
    public final static int VIEW_TYPE_239 = 239;
    public final static int VIEW_TYPE_240 = 240;
    public final static int VIEW_TYPE_241 = 241;
    public final static int VIEW_TYPE_242 = 242;
    public final static int VIEW_TYPE_243 = 243;
    /**
     * 244 is the last value of the numbered run; 245 to 299 are not used by any constant in this
     * class before the named block begins at 300.
     */
    public final static int VIEW_TYPE_244 = 244;

    /**
     * Named view types of the item kinds. Each kind has a value of its own, from 300 up, above the
     * numbered run; a name that stands for the same kind as another (the type a list compares with
     * the type its item returns) takes that one's value.
     */
    public static final int PK_CAR_STYLE_TYPE = 300;
    /**
     * Names that look alike are still separate kinds: TAB_COMMENT is 301 but TYPE_TAB_COMMENT_ITEM
     * is 335, and PK_CAR_STYLE_TYPE (300) differs from VIEW_TYPE_CAR_PK (356), so each gets its
     * own holder type.
     */
    public static final int TAB_COMMENT = 301;
    public static final int TAB_COMMENT_IMAGE = 302;
    /**
     * Entries in this block run in alphabetical order of name, TYPE_ before VIEW_TYPE_, and the
     * numbers follow that order, so a kind placed alphabetically mid-list has no free number
     * there; 415 to 421 sit after the aliases, out of that order.
     */
    public static final int TYPE_ATLAS_FULL_SCREEN = 303;
    public static final int TYPE_CAR_MODEL_ITEM = 304;
    public static final int TYPE_CAR_MODEL_TITLE = 305;
    public static final int TYPE_CAR_PRICE_SELECT = 306;
    /**
     * 306 is followed by 309, so 307 and 308 are free in the named block; FANS_ITEM_TYPE below
     * reuses 309 through an alias.
     */
    public static final int TYPE_FANS_SUBSCRIBE_ITEM = 309;
    public static final int TYPE_FILTER_COLOR_CHOICE = 310;
    public static final int TYPE_FILTER_COLOR_LIST = 311;
    public static final int TYPE_FILTER_EXTRA_DIVIDER = 312;
    public static final int TYPE_FOLLOW_ITEM = 313;
    public static final int TYPE_FOLLOW_SUBSCRIBE_ITEM = 314;
    public static final int TYPE_FULL_SCREEN_EMPTY = 315;
    public static final int TYPE_GARAGE = 316;
    public static final int TYPE_GARAGE_BRAND = 317;
    public static final int TYPE_GARAGE_CAR = 318;
    public static final int TYPE_GARAGE_HEADER = 319;
    public static final int TYPE_GARAGE_TAG = 320;
    public static final int TYPE_GREEN_BRAND_ITEM = 321;
    public static final int TYPE_GUIDE_ANSWER = 322;
    public static final int TYPE_GUIDE_ANSWER_NEW_LAYOUT = 323;
    public static final int TYPE_GUIDE_SIMPLE_ANSWER = 324;
    public static final int TYPE_HISTORY_SERIES_ITEM = 325;
    public static final int TYPE_HOT_BRAND_ITEM = 326;
    public static final int TYPE_HOT_LIST_ITEM = 327;
    public static final int TYPE_MORE_CHOICE_IMAGE_TEXT_ITEM = 328;
    public static final int TYPE_MORE_CHOICE_IMAGE_TEXT_LIST_ITEM = 329;
    public static final int TYPE_MORE_CHOICE_TEXT_ITEM = 330;
    public static final int TYPE_MORE_CHOICE_TEXT_LIST_ITEM = 331;
    public static final int TYPE_ROLLING = 332;
    public static final int TYPE_SERIES_SEARCH_ITEM = 333;
    public static final int TYPE_SERIES_SEARCH_MORE_ITEM = 334;
    public static final int TYPE_TAB_COMMENT_ITEM = 335;
    public static final int TYPE_WENDA_ANSWER_COMMENT = 336;
    public static final int VIEW_TYPE_AD_PRIMARY = 337;
    public static final int VIEW_TYPE_AD_SECONDARY = 338;
    public static final int VIEW_TYPE_ANSWER_TIPS = 339;
    public static final int VIEW_TYPE_ATLAS_PIC = 340;
    public static final int VIEW_TYPE_BONUS_BANNER = 341;
    /**
     * 341 is followed by 343, leaving 342 free; 343 is then shared by CAR_APPEAR_VIEW_TYPE and
     * TYPE_CAR_APPEAR below.
     */
    public static final int VIEW_TYPE_CAR_APPEAR = 343;
    public static final int VIEW_TYPE_CAR_COMPARE_MORE_LINE = 344;
    public static final int VIEW_TYPE_CAR_COMPARE_ONE_LINE = 345;
    public static final int VIEW_TYPE_CAR_COMPARE_PINNED = 346;
    public static final int VIEW_TYPE_CAR_FEATURE_COLOR = 347;
    public static final int VIEW_TYPE_CAR_FEATURE_DIVIDER = 348;
    public static final int VIEW_TYPE_CAR_FEATURE_DIVIDER_LINE = 349;
    public static final int VIEW_TYPE_CAR_FEATURE_HEADER = 350;
    public static final int VIEW_TYPE_CAR_FEATURE_PIC = 351;
    public static final int VIEW_TYPE_CAR_FEATURE_SAME_CONFIG = 352;
    public static final int VIEW_TYPE_CAR_FEATURE_SHOW_MORE = 353;
    public static final int VIEW_TYPE_CAR_FEATURE_TITLE = 354;
    public static final int VIEW_TYPE_CAR_MODEL = 355;
    public static final int VIEW_TYPE_CAR_PK = 356;
    public static final int VIEW_TYPE_CAR_REP_TEXT = 357;
    public static final int VIEW_TYPE_CAR_REP_VOICE = 358;
    public static final int VIEW_TYPE_CAR_SELECTION = 359;
    public static final int VIEW_TYPE_CAR_SERIES_HISTORY = 360;
    public static final int VIEW_TYPE_CAR_SERIES_TITLE = 361;
    public static final int VIEW_TYPE_CAR_SERVICE = 362;
    public static final int VIEW_TYPE_CAR_STYLE_CONFIG = 363;
    public static final int VIEW_TYPE_CAR_STYLE_EMPTY = 364;
    public static final int VIEW_TYPE_CAR_SUBSCRIBE = 365;
    public static final int VIEW_TYPE_CAR_TITLE = 366;
    public static final int VIEW_TYPE_CAR_UPGRADE_CARD = 367;
    public static final int VIEW_TYPE_CATALOG = 368;
    public static final int VIEW_TYPE_COMMENT = 369;
    public static final int VIEW_TYPE_DEALER = 370;
    public static final int VIEW_TYPE_DEALER_CAR_MODEL_TITLE = 371;
    public static final int VIEW_TYPE_DEALER_SELECT = 372;
    public static final int VIEW_TYPE_FEED_PLAY_VIDEO = 373;
    public static final int VIEW_TYPE_FEED_SERIES_SINGLE = 374;
    public static final int VIEW_TYPE_FEED_TIME_LINE_SERIES = 375;
    /**
     * The FEED_TOP entries from 376 to 381 are six separate kinds, and of these 376, 377 and 378
     * each also have a TYPE_ alias below.
     */
    public static final int VIEW_TYPE_FEED_TOP_BALLS = 376;
    public static final int VIEW_TYPE_FEED_TOP_BANNER = 377;
    public static final int VIEW_TYPE_FEED_TOP_BANNER_MARGIN = 378;
    public static final int VIEW_TYPE_FEED_TOP_SINGLE_BALL = 379;
    public static final int VIEW_TYPE_FEED_TOP_SINGLE_BALL_DIVIDER = 380;
    public static final int VIEW_TYPE_FEED_TOP_SINGLE_BALL_TEXT = 381;
    public static final int VIEW_TYPE_FEED_TRIAL_DIARY = 382;
    public static final int VIEW_TYPE_FILTER_CAR_SERIES_CHOICE = 383;
    public static final int VIEW_TYPE_FILTER_CAR_STYLE_ALL = 384;
    public static final int VIEW_TYPE_FILTER_CAR_STYLE_HEAD = 385;
    public static final int VIEW_TYPE_FILTER_CAR_STYLE_TITLE = 386;
    public static final int VIEW_TYPE_GARAGE_FUNC_ENTRY = 387;
    public static final int VIEW_TYPE_GARAGE_GUESS_LIKE = 388;
    /**
     * VIEW_TYPE_GARAGE_ITEM (389) is reused by GARAGE_VIEW_TYPE, which therefore differs from
     * TYPE_GARAGE at 316 and from the TYPE_GARAGE_ entries from 317 to 320.
     */
    public static final int VIEW_TYPE_GARAGE_ITEM = 389;
    public static final int VIEW_TYPE_GREEN_HOT_BRAND = 390;
    public static final int VIEW_TYPE_INVITE_INFO = 391;
    public static final int VIEW_TYPE_INVITE_INFO_HEADER = 392;
    public static final int VIEW_TYPE_MINE_GOLD_ITEM = 393;
    public static final int VIEW_TYPE_NEW_ENERGY_CAR = 394;
    public static final int VIEW_TYPE_OWNER_PRICE = 395;
    public static final int VIEW_TYPE_OWNER_PRICE_CAR = 396;
    public static final int VIEW_TYPE_OWNER_PRICE_CAR_OWNER = 397;
    public static final int VIEW_TYPE_OWNER_PRICE_EMPTY = 398;
    public static final int VIEW_TYPE_OWNER_PRICE_LOCATION = 399;
    public static final int VIEW_TYPE_PERSON_CAR = 400;
    public static final int VIEW_TYPE_REC_CAR_SERIES = 401;
    public static final int VIEW_TYPE_RED_PACKET = 402;
    public static final int VIEW_TYPE_ROOM_PINNED = 403;
    public static final int VIEW_TYPE_ROOM_SAME_LINE = 404;
    public static final int VIEW_TYPE_SEARCH = 405;
    /**
     * VIEW_TYPE_SERIES_HISTORY (406) is also reached as TYPE_SERIES_HISTORY, and is a different
     * kind from VIEW_TYPE_CAR_SERIES_HISTORY at 360 and TYPE_HISTORY_SERIES_ITEM at 325.
     */
    public static final int VIEW_TYPE_SERIES_HISTORY = 406;
    public static final int VIEW_TYPE_SERIES_RESULT = 407;
    public static final int VIEW_TYPE_SERIES_SEARCH = 408;
    public static final int VIEW_TYPE_SERIES_SUG = 409;
    public static final int VIEW_TYPE_TAG = 410;
    public static final int VIEW_TYPE_TITLE = 411;
    public static final int VIEW_TYPE_USER_CAR_VIDEO = 412;
    public static final int VIEW_TYPE_WALLET_FLOW = 413;
    public static final int WENDA_COMMENT_TITLE = 414;

    /**
     * Aliases take no number of their own; each is resolved at compile time to its target, for
     * example CAR_APPEAR_VIEW_TYPE, TYPE_CAR_APPEAR and VIEW_TYPE_CAR_APPEAR all read as 343, so
     * renumbering the target changes every alias with it.
     */
    public static final int CAR_APPEAR_VIEW_TYPE = VIEW_TYPE_CAR_APPEAR;
    public static final int CAR_FEATURE_DIVIDER_VIEW_TYPE = VIEW_TYPE_CAR_FEATURE_DIVIDER;
    public static final int FANS_ITEM_TYPE = TYPE_FANS_SUBSCRIBE_ITEM;
    public static final int GARAGE_VIEW_TYPE = VIEW_TYPE_GARAGE_ITEM;
    /**
     * TYPE_ATLAS_PIC is 340 through VIEW_TYPE_ATLAS_PIC, a different kind from
     * TYPE_ATLAS_FULL_SCREEN at 303.
     */
    public static final int TYPE_ATLAS_PIC = VIEW_TYPE_ATLAS_PIC;
    public static final int TYPE_BONUS_BANNER = VIEW_TYPE_BONUS_BANNER;
    public static final int TYPE_CAR_APPEAR = VIEW_TYPE_CAR_APPEAR;
    public static final int TYPE_CAR_STYLE_CONFIG_ITEM = VIEW_TYPE_CAR_STYLE_CONFIG;
    /**
     * This alias is the one value taken from ViewTypes rather than from this class, so whether it
     * clashes with a number here cannot be checked in this file, and it is a compile-time constant
     * only if ViewTypes.CAR_STYLE is one.
     */
    public static final int TYPE_CAR_STYLE_ITEM = ViewTypes.CAR_STYLE;
    public static final int TYPE_FEED_CAR_SELECTION = VIEW_TYPE_CAR_SELECTION;
    /**
     * Resolves to 75 from the low named stretch, not to a value of 300 or above.
     */
    public static final int TYPE_FEED_CAR_SERIES = VIEW_TYPE_CAR_SERIES;
    public static final int TYPE_FEED_PLAY_VIDEO = VIEW_TYPE_FEED_PLAY_VIDEO;
    public static final int TYPE_FEED_RED_PACKET = VIEW_TYPE_RED_PACKET;
    public static final int TYPE_FEED_TIME_LINE_LIST = VIEW_TYPE_FEED_TIME_LINE_SERIES;
    public static final int TYPE_FEED_TOP_BALLS = VIEW_TYPE_FEED_TOP_BALLS;
    public static final int TYPE_FEED_TOP_BANNER = VIEW_TYPE_FEED_TOP_BANNER;
    public static final int TYPE_FEED_TOP_BANNER_NEW = VIEW_TYPE_FEED_TOP_BANNER_MARGIN;
    public static final int TYPE_FEED_TRIAL_DIARY = VIEW_TYPE_FEED_TRIAL_DIARY;
    public static final int TYPE_FILTER_CAR_SERIES_CHOICE = VIEW_TYPE_FILTER_CAR_SERIES_CHOICE;
    public static final int TYPE_FILTER_CAR_STYLE_ALL = VIEW_TYPE_FILTER_CAR_STYLE_ALL;
    public static final int TYPE_FILTER_CAR_STYLE_TITLE = VIEW_TYPE_FILTER_CAR_STYLE_TITLE;
    public static final int TYPE_GARAGE_FUNC_ENTRY = VIEW_TYPE_GARAGE_FUNC_ENTRY;
    public static final int TYPE_GARAGE_GUESS_LIKE = VIEW_TYPE_GARAGE_GUESS_LIKE;
    public static final int TYPE_NEW_ENERGY_CAR = VIEW_TYPE_NEW_ENERGY_CAR;
    public static final int TYPE_SERIES_HISTORY = VIEW_TYPE_SERIES_HISTORY;
    /**
     * Also 75, making it the third name for VIEW_TYPE_CAR_SERIES.
     */
    public static final int VIEW_TYPE_CAR = VIEW_TYPE_CAR_SERIES;

    /**
     * After the aliases the named block continues from 415, right after WENDA_COMMENT_TITLE at
     * 414; the next number not used by any constant here is 422.
     */
    public static final int VIEW_TYPE_TOP = 415;
    public static final int VIEW_TYPE_TOP_ADD = 416;
    public static final int VIEW_TYPE_ROOM = 417;
    public static final int VIEW_TYPE_PROPERTIES = 418;
    public static final int VIEW_TYPE_PINNED_PROPERTIES = 419;
    /**
     * VIEW_TYPE_ROOM_SAME_LINE_PINNED (420) is a separate kind from VIEW_TYPE_ROOM_SAME_LINE (404)
     * and from VIEW_TYPE_ROOM_PINNED (403).
     */
    public static final int VIEW_TYPE_ROOM_SAME_LINE_PINNED = 420;
    public static final int VIEW_TYPE_CAR_RESULT = 421;
}
