package com.ss.android.article.base.feature.app.constant;

import com.ss.android.basicapi.ui.simpleadapter.recycler.RecyclerConstants;

/**
 * app 内部流的 ViewType
 */

public final class AppConstants extends RecyclerConstants {

    /**
     * Values are RecyclerView view types for the in-app feed. Every value must stay unique, or two
     * item kinds would share one view holder type.
     */
    public static final int VIEW_TYPE_10 = 10;
    public static final int VIEW_TYPE_11 = 11;
    public static final int VIEW_TYPE_12 = 12;
    public static final int VIEW_TYPE_13 = 13;
    public static final int VIEW_TYPE_14 = 14;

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

    public static final int VIEW_TYPE_JS_CAR_TOUTIAO_POST = 67;

    public static final int VIEW_TYPE_69 = 69;

    public static final int VIEW_TYPE_JS_CAR_NEW_4 = 70;
    public static final int VIEW_TYPE_JS_CAR_OLD_C = 71;
    public static final int VIEW_TYPE_JS_CAR_TOUTIAO_WEB = 72;
    public static final int VIEW_TYPE_JS_CAR_EXTRA = 73;
    public static final int VIEW_TYPE_JS_CAR_EXTRA_ALT = 74;
    public static final int VIEW_TYPE_CAR_SERIES = 75;

    /**
     * The numbered run picks up again at 110.
     */
    public static final int VIEW_TYPE_110 = 110;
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
     * These named entries sit in the numbering gap between 158 and 163. A new numbered constant
     * there could clash with them.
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
     * These two fill the gap between 166 and 169 in the same way.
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
     * This sits between 178 and 180 in the numbered run, so 179 must not be reused.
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
     * This sits between 210 and 212, so 211 must not be reused.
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
     * Same rule as above, written as "final static": the value equals the number in the name.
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
    public final static int VIEW_TYPE_244 = 244;

}
