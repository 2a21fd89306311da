/*
 * One VPN server entry that is parcelable and shown as item type 1 in a MultiItem list. Writing
 * and reading a parcel go field by field in one fixed order, with isAuto sent as a byte. id is not
 * part of the parcel.
 */
package com.soldemex.freevpn.hotspotvpn.entity;

import android.os.Parcel;
import android.os.Parcelable;

import adapter.item.MultiItem;

public class Server implements Parcelable, MultiItem{
    public int id;

    public boolean isAuto=false;

    /**
     * Defaults to 2; the no-argument and six-argument constructors leave it at 2.
     */
    public int def_p=2;
    /**
     * country : 国家代码US GB等
     */
    public String country;
    /**
     * country_name : 国家英文名称
     */
    public String country_name;
    /**
     * alisa_name : 别名，展示用
     */
    public String alisa_name;
    /**
     * host : 地址
     */
    public String host;
    /**
     * load : 加载用户数
     */
    public int load;
    /**
     * delay : 延迟
     */
    public long delay;


    public Server(){}

    public Server(String country, String country_name, String alisa_name, String host, int load, long delay) {
        this.country = country;
        this.country_name = country_name;
        this.alisa_name = alisa_name;
        this.host = host;
        this.load = load;
        this.delay = delay;
    }

    public Server(String country, String country_name, String alisa_name, String host, int load, long delay, int def_p) {
        this.country = country;
        this.country_name = country_name;
        this.alisa_name = alisa_name;
        this.host = host;
        this.load = load;
        this.delay = delay;
        this.def_p = def_p;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getAlisa_name() {
        return alisa_name;
    }

    public void setAlisa_name(String alisa_name) {
        this.alisa_name = alisa_name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getLoad() {
        return load;
    }

    public void setLoad(int load) {
        this.load = load;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public boolean isAuto() {
        return isAuto;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDef_p() {
        return def_p;
    }

    public void setDef_p(int def_p) {
        this.def_p = def_p;
    }

    /**
     * Reads must follow the order in writeToParcel exactly. id is not read, so an unparceled
     * Server has id 0.
     */
    public Server(Parcel in) {
        country = in.readString();
        country_name = in.readString();
        alisa_name = in.readString();
        host = in.readString();
        load = in.readInt();
        delay = in.readLong();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        isAuto = in.readByte() != 0;
        def_p = in.readInt();
    }

    public static final Creator<Server> CREATOR = new Creator<Server>() {
        @Override
        public Server createFromParcel(Parcel in) {
            return new Server(in);
        }

        @Override
        public Server[] newArray(int size) {
            return new Server[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding or reordering a write here needs the same change in the Parcel constructor, or
        // later fields are read from the wrong place.
        dest.writeString(country);
        dest.writeString(country_name);
        dest.writeString(alisa_name);
        dest.writeString(host);
        dest.writeInt(load);
        dest.writeLong(delay);
        dest.writeByte((byte) (isAuto? 1 : 0));
        dest.writeInt(def_p);
    }

    @Override
    public String toString() {
        // Host and delay joined by a colon; host "h" with delay 120 gives "h:120".
        return host+":"+delay;
    }

    @Override
    public int getItemType() {
        // Returns 1, where ServerSectionData returns 2, so a mixed MultiItem list can tell the two
        // kinds apart.
        return 1;
    }


}
