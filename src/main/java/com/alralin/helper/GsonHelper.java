/*
 * Wraps one shared Gson instance for parsing the OneInstallBean payload, and offers a static check
 * of whether a string parses as JSON.
 */
package com.alralin.helper;

import com.bytedance.apm.common.utility.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.alralin.model.bean.OneInstallBean;

public class GsonHelper {
    private static final String TAG = "GsonHelper";
    private static GsonHelper instance;
    private Gson mGson;

    private GsonHelper() {
        mGson = new Gson();
    }

    /**
     * Created lazily, with no locking.
     */
    public static GsonHelper getInstance() {
        if(instance==null) {
            instance = new GsonHelper();
        }
        return instance;
    }

    /**
     * Null or empty text is rejected before parsing. Otherwise the result is true exactly when
     * parsing raises no JsonParseException.
     */
    public static boolean isJson(String json) {
        if(StringUtils.isEmpty(json)) {
            return false;
        }
        try {
            JsonParser parser = new JsonParser();
            parser.parse(json);
        } catch(JsonParseException ex) {
            return false;
        }
        return true;
    }

    public OneInstallBean getOneInstallBeanFromJson(String json) {
        OneInstallBean result = null;
        try {
            // Any parse error is printed and null is returned, so nothing is thrown to the caller.
            result = mGson.fromJson(json, OneInstallBean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }


}
