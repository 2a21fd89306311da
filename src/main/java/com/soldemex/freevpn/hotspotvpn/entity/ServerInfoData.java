/*
 * Container for server data read from data: the server list plus four nested bean lists for ips,
 * ping, notice and def_p, and an array of flag drawable ids. Each nested bean is a plain pair of
 * fields with a getter and setter.
 */
package com.soldemex.freevpn.hotspotvpn.entity;

import com.soldemex.freevpn.hotspotvpn.R;

import java.util.List;

public class ServerInfoData {
    /**
     * These are full Server objects, so each one keeps Server's defaults for fields the data
     * omits, such as def_p of 2.
     */
    public List<Server> servers;

    public List<IpsBean> ips;

    public List<PingBean> ping;

    public List<NoticeBean> notice;

    /**
     * Each DefPBean pairs a string key with an int value.
     */
    public List<DefPBean> def_p;

    /**
     * The fourteen flag drawables. Any index into this array must stay in the range 0 to 13.
     */
    public int[] iconImg = new int[]{R.drawable.flag_icon_1,
            R.drawable.flag_icon_2,
            R.drawable.flag_icon_3,
            R.drawable.flag_icon_4,
            R.drawable.flag_icon_5,
            R.drawable.flag_icon_6,
            R.drawable.flag_icon_7,
            R.drawable.flag_icon_8,
            R.drawable.flag_icon_9,
            R.drawable.flag_icon_10,
            R.drawable.flag_icon_11,
            R.drawable.flag_icon_12,
            R.drawable.flag_icon_13,
            R.drawable.flag_icon_14};

    public List<Server> getServers() {
        return servers;
    }

    public void setServers(List<Server> servers) {
        this.servers = servers;
    }

    public List<IpsBean> getIps() {
        return ips;
    }

    public void setIps(List<IpsBean> ips) {
        this.ips = ips;
    }

    public List<PingBean> getPing() {
        return ping;
    }

    public void setPing(List<PingBean> ping) {
        this.ping = ping;
    }

    public List<NoticeBean> getNotice() {
        return notice;
    }

    public void setNotice(List<NoticeBean> notice) {
        this.notice = notice;
    }

    public List<DefPBean> getDef_p() {
        return def_p;
    }

    public void setDef_p(List<DefPBean> def_p) {
        this.def_p = def_p;
    }

    /**
     * A pair of http and https strings.
     */
    public static class IpsBean {
        public String http;
        public String https;

        public String getHttp() {
            return http;
        }

        public void setHttp(String http) {
            this.http = http;
        }

        public String getHttps() {
            return https;
        }

        public void setHttps(String https) {
            this.https = https;
        }
    }

    /**
     * A country string with an int ping value.
     */
    public static class PingBean {
        public String country;
        public int ping;

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public int getPing() {
            return ping;
        }

        public void setPing(int ping) {
            this.ping = ping;
        }
    }

    /**
     * An int vcode with a string value.
     */
    public static class NoticeBean {
        public int vcode;
        public String value;

        public int getVcode() {
            return vcode;
        }

        public void setVcode(int vcode) {
            this.vcode = vcode;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * A string key with an int value; both are 0 or null when absent.
     */
    public static class DefPBean {
        public String key;
        public int value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
