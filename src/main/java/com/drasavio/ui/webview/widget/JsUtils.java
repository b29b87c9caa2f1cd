package com.drasavio.ui.webview.widget;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.Feature;
import com.drasavio.entity.comm.H5CommBean;
import com.drasavio.entity.comm.H5TittleStateBean;

/**
 * Reads what a web page hands the app through the bridge (JSON text or a JSON object); data that is
 * no JSON object reads as null.
 */
public class JsUtils {

    public static H5CommBean parseCommBean(Object data) {
        return parse(data, H5CommBean.class);
    }

    public static H5TittleStateBean parseTitleState(String json) {
        return parse(json, H5TittleStateBean.class);
    }

    /**
     * Anything that is not JSON text comes back as null, so every caller must handle null.
     */
    private static <T> T parse(Object data, Class<T> type) {
        try {
            // String.valueOf lets both JSON text and a JSON object's text form parse.
            // SupportNonPublicField fills fields that have no public setter.
            return JSON.parseObject(String.valueOf(data), type, Feature.SupportNonPublicField);
        } catch (JSONException e) {
            return null;
        }
    }
}
