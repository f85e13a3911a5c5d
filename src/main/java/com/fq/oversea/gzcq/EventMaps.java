/*
 * Builds lookup tables that map an event id to a Firebase or Facebook event name. Each table is
 * read from a JSON file in the app's assets. The file must hold an "eventdata" array of objects
 * with "adjustid", "firebase" and "facebook" string fields. Both maps are static and shared by
 * every caller, and they are never cleared: each load overwrites entries with the same id and
 * keeps all others.
 */
package com.fq.oversea.gzcq;

import android.content.Context;
import android.content.res.AssetManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class EventMaps {


    /**
     * Shared across calls and returned directly, so callers hold a live reference to this map and
     * not a copy.
     */
    private static HashMap<String, String> firebaseHashMap = new HashMap<String,String>();
    private static HashMap<String, String> facebookHashMap = new HashMap<>();


    /**
     * Lines are joined with no separator, so a file holding {"a":1} split over two lines comes
     * back as one line. On an IOException the text read so far is returned, or "" if nothing was
     * read.
     */
    public static String GetJsonData(String fileName,Context context){
        StringBuilder stringBuilder = new StringBuilder();
        try {
            /*获取assets资源管理器*/
            AssetManager assetManager = context.getAssets();
            /*通过管理器打开文件并读取*/
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }



    public  static HashMap<String, String> FirebaseEventMaps(String path,Context context){

        String json =GetJsonData(path,context);

        JSONObject jsonObject = JSON.parseObject(json);

        // Each array element must be an object whose "adjustid" and "firebase" values are strings,
        // because of the casts below.
        JSONArray data = jsonObject.getJSONArray("eventdata");

        for (int i = 0; i < data.size(); i++) {

            JSONObject object = (JSONObject) data.get(i);

            Object AdjustId = object.get("adjustid");

            Object FirebaseEvent = object.get("firebase");
            // A repeated adjustid keeps the last firebase value, since put replaces the earlier
            // entry.
            firebaseHashMap.put((String)AdjustId,(String)FirebaseEvent);
        }
        return  firebaseHashMap;
    }

    public static HashMap<String, String> FaceBookEventMaps(String path,Context context){


        String json =GetJsonData(path,context);

        JSONObject jsonObject = JSON.parseObject(json);

        JSONArray data = jsonObject.getJSONArray("eventdata");

        for (int i = 0; i < data.size(); i++) {

            JSONObject object = (JSONObject) data.get(i);

            Object AdjustId = object.get("adjustid");

            Object FacebookEvent= object.get("facebook");
            // Same keying as FirebaseEventMaps, but the value is taken from each element's
            // "facebook" field.
            facebookHashMap.put((String)AdjustId,(String)FacebookEvent);
        }
        return  facebookHashMap;
    }
}
