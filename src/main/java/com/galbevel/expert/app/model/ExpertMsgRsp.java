/*
 * An expert's answer under data: the content with its contentType and optionType codes as the
 * class comment lists them, a treatType code, the messageId and the options list.
 */
package com.galbevel.expert.app.model;

import java.util.List;

/**
 * 专家的回答。contentType：0 文本，1 json，2 xml（作为图片地址显示），3 html，4 url；
 * optionType：0 无选项，1 单选，2 多选
 */
public class ExpertMsgRsp extends BaseRsp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private int contentType;
        private int optionType;
        private int treatType;
        /**
         * Boxed Long, so an absent id stays null; ChatMessageDao stores the whole DataBean in one
         * text column.
         */
        private Long messageId;
        private List<OptionsBean> options;

        public String getContent() {
            return content;
        }

        public int getContentType() {
            return contentType;
        }

        public int getOptionType() {
            return optionType;
        }

        public int getTreatType() {
            return treatType;
        }

        public Long getMessageId() {
            return messageId;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        /**
         * Each option pairs its index with the text to show.
         */
        public static class OptionsBean {
            private int index;
            private String content;

            public int getIndex() {
                return index;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
