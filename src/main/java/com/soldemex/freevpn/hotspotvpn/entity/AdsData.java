/*
 * Holds a list of KeygroupBean entries decoded from data, each pairing a key string with a keytype
 * string.
 */
package com.soldemex.freevpn.hotspotvpn.entity;

import java.util.List;

public class AdsData {


    public List<KeygroupBean> keygroup;

    public List<KeygroupBean> getKeygroup() {
        return keygroup;
    }

    public void setKeygroup(List<KeygroupBean> keygroup) {
        this.keygroup = keygroup;
    }

    /**
     * A static nested class, so instances can be created without an AdsData.
     */
    public static class KeygroupBean {
        public String key;
        public String keytype;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getKeytype() {
            return keytype;
        }

        public void setKeytype(String keytype) {
            this.keytype = keytype;
        }
    }
}
