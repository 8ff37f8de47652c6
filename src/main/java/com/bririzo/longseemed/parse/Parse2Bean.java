/*
 * Base class for response beans. parseJson pulls the common code and msg fields out of a server
 * JSON reply. parseFlag starts at PARSE_SUCCEED and holds a parse result that subclasses can
 * change through the protected field or the setter.
 */
package com.bririzo.longseemed.parse;

import com.bririzo.longseemed.tools.StringUtils;

import java.io.Serializable;

/**
 * 解析成bean的基类
 */
public class Parse2Bean implements Serializable {

    public static final int PARSE_SUCCEED = 1;
    public static final int PARSE_FAILURE = 0;

    public boolean isTestInfo = false;
    private String code = "";
    private String msg = "";

    protected int parseFlag = PARSE_SUCCEED;

    public int getParseFlag() {
        return parseFlag;
    }

    public void setParseFlag(int parseFlag) {
        this.parseFlag = parseFlag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        // Blank values are ignored, so code keeps its previous value, which starts as "", instead
        // of being cleared.
        if (!StringUtils.isBlank(code)) this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        if (!StringUtils.isBlank(msg)) this.msg = msg;
    }

    /**
     * 解析返回json中的code和msg
     *
     * @param json 返回的json字符串
     */
    public void parseJson(String json) {
        EHPJSONObject jo;
        // Any exception thrown while reading is swallowed, leaving code and msg as they were and
        // parseFlag untouched.
        try {
            jo = new EHPJSONObject(json);
            setCode(jo.getString("code").trim());
            setMsg(jo.getString("msg"));
            if (getCode().equals("0")) {
            }
        } catch (Exception e) {
        }
    }

    public void parseJson(EHPJSONObject jsonObject) {
        if (jsonObject != null) {
            setCode(jsonObject.getString("code").trim());
            setMsg(jsonObject.getString("msg"));
        }
    }
}
