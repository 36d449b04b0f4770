package cn.dradanor.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * The send-dial command for a downloaded market dial (cmd 3): its .bin and preview paths and
     * the face type; the custom-dial fields are 0.
     */
    public static JSONObject getDownLoadDialJson(String binPath, String imgPath, int faceType) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("cmd", 3);
        object.put("index", 3);
        object.put("filePath", binPath);
        object.put("imgPath", imgPath);
        object.put("faceType", faceType);
        object.put("time_pos", 0);
        object.put("time_up", 0);
        object.put("time_down", 0);
        object.put("color", 0);
        return object;
    }
}
