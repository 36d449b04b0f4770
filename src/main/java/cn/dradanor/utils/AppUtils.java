package cn.dradanor.utils;

import cn.ralravik.App;

import com.lt.watch.R;

public class AppUtils {
    /**
     * The canned SMS reply at the position the watch chose (0-based), "" for an unknown position.
     */
    public static String getSmsContent(int position) {
        String[] contents = App.getInstance().getResources().getStringArray(R.array.sms_reply_contents);
        return position >= 0 && position < contents.length ? contents[position] : "";
    }
}
