/*
 * Reads a response-style JSON string with code, msg and data fields into a holder whose getters
 * return them as strings. Both static parsers turn the string into a map through JsonToMap,
 * normalise code to an integer string, copy msg, and re-serialise data into content. Content stays
 * empty when data is null. isParserSuccess becomes true only when the normalised code is "0".
 * parse also unwraps single-element data; parseArray keeps data as is.
 */
package com.base.util;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class ParseUtils implements Serializable {
    private String code = "0";
    private String msg = "";
    private String content = "";
    private boolean isParserSuccess = false;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isParserSuccess() {
        return isParserSuccess;
    }

    public void setParserSuccess(boolean isParserSuccess) {
        this.isParserSuccess = isParserSuccess;
    }

    public static ParseUtils parse(String json) {
        ParseUtils parseUtils = new ParseUtils();
        Map interMap = JsonToMap.jsonFromMap(json);
        // The code value goes through Double and then intValue, so "0.0" becomes "0" and 1.7
        // truncates to "1". If code or msg has no value, calling toString on null throws.
        parseUtils.setCode(String.valueOf(Double.valueOf(interMap.get("code").toString()).intValue()));
        parseUtils.setMsg(interMap.get("msg").toString());
        String content = "";
        if (interMap.get("data") == null) {
            content = "";
        } else {
            content = JsonToMap.objToJson(interMap.get("data"));
            List res = JsonToMap.toList(content, Object.class);
            // A one-element list collapses to that element alone, so [{"id":1}] becomes {"id":1}.
            if (res.size() == 1) {
                content = JsonToMap.objToJson(res.get(0));
            }
        }
        parseUtils.setContent(content);
        if (parseUtils.getCode().equals("0")) {
            parseUtils.isParserSuccess = true;
        }
        return parseUtils;
    }

    public static ParseUtils parseArray(String json) {
        ParseUtils parseUtils = new ParseUtils();
        Map interMap = JsonToMap.jsonFromMap(json);
        parseUtils.setCode(String.valueOf(Double.valueOf(interMap.get("code").toString()).intValue()));
        parseUtils.setMsg(interMap.get("msg").toString());
        String content = "";
        if (interMap.get("data") == null) {
            content = "";
        } else {
            content = JsonToMap.objToJson(interMap.get("data"));
        }
        parseUtils.setContent(content);
        if (parseUtils.getCode().equals("0")) {
            parseUtils.isParserSuccess = true;
        }
        return parseUtils;
    }
}
