/*
 * Models a Serializable response holding an Integer ret and a nested ClickIdInfo with clickid and
 * dstlink strings. Its getters and setters forward this and the value to static calls on the
 * imported protect class rather than touching the private fields in their own bodies.
 */
package com.zalroro.ad.yzz.ms.supporter.domain;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;

import java.io.Serializable;

public class ClickIdResponse implements Serializable {

    private ClickIdInfo data;
    /**
     * Boxed, so it may be null, and unboxing a null into an int throws NullPointerException.
     */
    private Integer ret;

    public ClickIdInfo getData() {
        return (ClickIdInfo) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-10997, this, null);
    }

    public Integer getRet() {
        return (Integer) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11000, this, null);
    }

    public void setData(ClickIdInfo data) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10999, this, data);
    }

    public void setRet(Integer ret) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10994, this, ret);
    }

    /**
     * Not static, so each instance is built from an outer ClickIdResponse and keeps a reference to
     * it, which serialization writes out too.
     */
    public class ClickIdInfo implements Serializable {

        private String clickid;
        private String dstlink;

        public String getClickid() {
            return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11001, this, null);
        }

        public String getDstlink() {
            return (String) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-11004, this, null);
        }

        public void setClickid(String clickid) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-11003, this, clickid);
        }

        public void setDstlink(String dstlink) {
            A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-10998, this, dstlink);
        }
    }
}
