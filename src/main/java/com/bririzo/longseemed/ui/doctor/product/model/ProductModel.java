/*
 * Holds one product as Gson builds it from the server's JSON. SerializedName annotations map
 * server keys such as id, productName, mainPicture and showLabel onto snake_case fields.
 * productIntroductory, isShow and isSelect have no annotation, so they match keys with their own
 * names. The class implements Serializable, so instances can be passed on through Java
 * serialization.
 */
package com.bririzo.longseemed.ui.doctor.product.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductModel implements Serializable {
    @SerializedName(value = "id")
    private int product_id;
    private String productIntroductory;
    @SerializedName(value = "productName")
    private String product_name;
    /**
     * Kept as a raw int flag; the getter is named isShow() but returns the number, not a boolean.
     */
    private int isShow;
    @SerializedName(value = "productDetail")
    private String product_describe;
    @SerializedName(value = "mainPicture")
    private String product_image;
    @SerializedName(value = "createAt")
    private String create_time;
    /**
     * Boxed Boolean that starts false, so getSelect returns false until setSelect is called,
     * unless the JSON has an isSelect key. setSelect(null) would leave it null.
     */
    private Boolean isSelect = false;
    @SerializedName(value = "showLabel")
    private ArrayList<String> product_label;
    @SerializedName(value = "status")
    private String product_status;

    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public String getProductIntroductory() {
        return productIntroductory;
    }

    public void setProductIntroductory(String productIntroductory) {
        this.productIntroductory = productIntroductory;
    }

    public int isShow() {
        return isShow;
    }

    public void setShow(int show) {
        isShow = show;
    }

    public String getProduct_describe() {
        return product_describe;
    }

    public void setProduct_describe(String product_describe) {
        this.product_describe = product_describe;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public ArrayList<String> getProduct_label() {
        return product_label;
    }

    public void setProduct_label(ArrayList<String> product_label) {
        this.product_label = product_label;
    }

    public String getProduct_status() {
        return product_status;
    }

    public void setProduct_status(String product_status) {
        this.product_status = product_status;
    }
}
