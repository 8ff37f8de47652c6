/*
 * Models the chat photo reply as nested types: DataEntity holds a list of ResultEntity, each a
 * date with its image URLs. The server fields have only getters, so result, date and imgs stay
 * null unless filled by deserialization or reflection.
 */
package com.bririzo.longseemed.ui.im.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 和一个患者聊天里的图片（chat_photo_list），按日期分组
 */
public class ChatPhotoInfo implements Serializable {

    public static class DataEntity implements Serializable {
        private List<ResultEntity> result;

        public List<ResultEntity> getResult() {
            return result;
        }

        public static class ResultEntity implements Serializable {
            private String date;
            private ArrayList<String> imgs;
            /** 这一天的图片是否展开（本地） */
            private boolean expand = true;

            public String getDate() {
                return date;
            }

            public ArrayList<String> getImgs() {
                return imgs;
            }

            public boolean isExpand() {
                return expand;
            }

            public void setExpand(boolean expand) {
                this.expand = expand;
            }
        }
    }
}
