/*
 * Groups the app's constants and some shared mutable values into nested static classes: keys for
 * bundles and preferences, request codes, watch-face file paths and the option lists for a clock
 * dial. The path helpers build locations under FileUtil.getSDPath(), with custom faces under
 * Custom_Face and other faces under Watch_Face, each split by face type. The WATCHINFO lists are
 * filled once by a static initializer when that class is first used. Those lists and several
 * String and int fields are public and non-final, so any code can change them and every later
 * reader sees the change.
 */
package cn.dradanor;

import cn.ralravik.util.FileUtil;
import cn.dradanor.entity.ClockDialOtherData;
import cn.dradanor.entity.ClockDialTextColorBean;

import com.lt.watch.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Constant {
    /**
     * Keys for Bundle extras; BEAN and FACE_TYPE use lowercase values, unlike the others.
     */
    public static final class BUNDLEKEY {
        public static final String QRINDEX = "QRINDEX";
        public static final String OPENCAMERA = "OPENCAMERA";
        public static final String CHOICEMOREDIAL = "CHOICEMOREDIAL";
        public static final String ISADDQR = "ISADDQR";

        public static final String BEAN = "bean";
        public static final String FACE_TYPE = "faceType";
    }

    /**
     * Keys for stored preference values.
     */
    public static final class SPKEY {
        public static final String WATCHFACEINFO = "WATCHFACEINFO";
        public static final String FACEMOREINFO = "FACEMOREINFO";
        public static final String FIRSTENTER = "FIRSTENTER";
        public static final String QRCODEMANAGER = "QRCODEMANAGER";
        public static final String USERNAME = "username";
        public static final String PASSWORD = "password";
    }

    /**
     * Request and result codes; all seven values differ, so any of them can share one result
     * handler without clashing.
     */
    public static final class REQRESCODE {
        public static final int CLOSE = 0;
        public static final int TAKEPHOTO = 1;
        public static final int UPDATE_IMG = 112;
        public static final int UPDATE_TIME = 111;

        public static final int PHONE = 10014;
        public static final int ADDNUMBER = 10015;
        public static final int UPDATEPHONE = 10016;
    }

    /**
     * File names and path builders; the String fields here are not final and can be reassigned at
     * run time.
     */
    public static final class FILEPATH {
        public static String CUSTOMFILENAME = "custom_pic.jpg";//用户自定义表盘
        public static String CUSTOM_DEFAULT_FILENAME = "custom_default.jpg";
        public static String MORE_IMG_PATH = "";

        /**
         * Returns a directory path ending in a separator, e.g. faceType "A" gives
         * <sd>/Custom_Face/A/, so a file name can be appended directly.
         */
        public static String getCustomPath(String faceType) {
            return FileUtil.getSDPath() + File.separator + "Custom_Face" + File.separator + faceType + File.separator;
        }

        /**
         * fileName is passed without extension, e.g. ("A", "x") gives <sd>/Watch_Face/A/x.bin; the
         * png builder below uses the same folder, so a face's .bin and .png sit side by side.
         */
        public static String getMoreDialBinPath(String faceType, String fileName) {
            return FileUtil.getSDPath() + File.separator + "Watch_Face" + File.separator + faceType + File.separator + fileName + ".bin";
        }

        public static String getMoreDialPngPath(String faceType, String fileName) {
            return FileUtil.getSDPath() + File.separator + "Watch_Face" + File.separator + faceType + File.separator + fileName + ".png";
        }
    }

    /**
     * Shared mutable strings for a custom image and URL, both starting empty.
     */
    public static String customImg = "";
    public static String customUrl = "";
    public static final class ORDER {
        public static final String COMMAND = "command";
        public static final int OPENCAMERA = 1;
    }

    public static final class PACKAGEINFO {
        public static final String KEYAPPICON="keyAppIcon";
        public static final String KEYAPPNAME = "keyAppName";
        public static final String KEYAPPISOPEN = "keyAppIsOpen";
        public static final String KEYAPPPACKAGENAME = "keyAppPackageName";
    }

    /**
     * LCD pixel format codes, 16 and 24 bits of colour per pixel respectively.
     */
    public static final class HARDWARE_INFO {
        public static final int LCD_RGB565 = 0;
        public static final int LCD_RGB888 = 1;
    }

    public static final class WATCHINFO {
        /**
         * Option lists filled once by the static block below; they are plain ArrayLists, so adding
         * to or removing from them changes the options for every reader.
         */
        public static List<ClockDialTextColorBean> TEXT_COLORS = new ArrayList<>();
        public static List<ClockDialOtherData> TIME_POSITIONS = new ArrayList<>();
        public static List<ClockDialOtherData> ABOVE_TIMES = new ArrayList<>();
        public static List<ClockDialOtherData> BELOW_TIMES = new ArrayList<>();

        static {
            // Colours are stored as signed ints, the form Android uses for ARGB colour values.
            TEXT_COLORS.add(new ClockDialTextColorBean(-1)); //白色
            TEXT_COLORS.add(new ClockDialTextColorBean(-16777206)); //黑色
            TEXT_COLORS.add(new ClockDialTextColorBean(-860874));
            TEXT_COLORS.add(new ClockDialTextColorBean(-2085097));
            TEXT_COLORS.add(new ClockDialTextColorBean(-1536885));
            TEXT_COLORS.add(new ClockDialTextColorBean(-10249559));
            TEXT_COLORS.add(new ClockDialTextColorBean(-16442380));
            TEXT_COLORS.add(new ClockDialTextColorBean(-5510938));
            TEXT_COLORS.add(new ClockDialTextColorBean(-7865814));

            // Position options: code 0 carries the above label and code 1 the below label.
            TIME_POSITIONS.add(new ClockDialOtherData(0, R.string.watch_face_position_above));
            TIME_POSITIONS.add(new ClockDialOtherData(1, R.string.watch_face_position_below));

            // Item codes are 0, 1, 2, 4 and 8, each a distinct bit, paired with a label, a sample
            // text and an icon resource; the none and date entries pass 0 where the others pass an
            // icon.
            ABOVE_TIMES.add(new ClockDialOtherData(0, R.string.watch_face_none, "", 0));
            ABOVE_TIMES.add(new ClockDialOtherData(1, R.string.watch_face_date, "1/1", 0));
            ABOVE_TIMES.add(new ClockDialOtherData(2, R.string.watch_face_sleep, "00h00m", R.mipmap.watch_sleep));
            ABOVE_TIMES.add(new ClockDialOtherData(4, R.string.watch_face_heart, "000", R.mipmap.watch_heartrate));
            ABOVE_TIMES.add(new ClockDialOtherData(8, R.string.watch_face_step, "0", R.mipmap.watch_steps));

            // Same codes, labels and sample texts as ABOVE_TIMES, but the first two entries use
            // the three-argument constructor and set no icon here.
            BELOW_TIMES.add(new ClockDialOtherData(0, R.string.watch_face_none, ""));
            BELOW_TIMES.add(new ClockDialOtherData(1, R.string.watch_face_date, "1/1"));
            BELOW_TIMES.add(new ClockDialOtherData(2, R.string.watch_face_sleep, "00h00m", R.mipmap.watch_sleep));
            BELOW_TIMES.add(new ClockDialOtherData(4, R.string.watch_face_heart, "000", R.mipmap.watch_heartrate));
            BELOW_TIMES.add(new ClockDialOtherData(8, R.string.watch_face_step, "0", R.mipmap.watch_steps));
        }
    }

    /**
     * Sex codes, male 1 and female 0; the fields are not final.
     */
    public static final class SEXTYPE {
        public static int MALE = 1;
        public static int FEMALE = 0;
    }

    /**
     * Package names of two music apps.
     */
    public static final class MUSICPACKAGE {
        public static final String music_qq = "com.tencent.qqmusic";
        public static final String music_joox = "com.tencent.ibg.joox";
    }

    /**
     * More shared mutable strings, both starting empty.
     */
    public static String customId = "";
    public static String tempCustomImg = "";
}
