/*
 * Mutable public name and value pair, both starting as empty strings.
 */
package com.bririzo.longseemed.ui.im.model;

public class Param {
    public String name = "";//判断类型
    public String value = "";//与类型对应
}
