package cn.dradanor.vm;

import cn.ralravik.util.FileUtil;

import java.io.File;

/**
 * Where the custom dial's edit files live: &lt;sd&gt;/WATCH_MAIN_PATH/customId/ holds the edit folder
 * and the watcheditdefault folder with the default picture.
 */
public class V2ChoiceClockdialVM {
    public static String WATCH_MAIN_PATH = "Watch_Edit";
    public static String customId = "";
    /** Ends with a separator, so a folder name is appended directly. */
    public static String filePathDefault = FileUtil.getSDPath() + File.separator + WATCH_MAIN_PATH
            + File.separator + customId + File.separator;
}
