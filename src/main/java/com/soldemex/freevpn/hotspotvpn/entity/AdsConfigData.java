/*
 * Plain holder for ad settings read from JSON: three int settings and five id lists, each with a
 * getter and setter.
 */
package com.soldemex.freevpn.hotspotvpn.entity;

import java.util.List;

/**
 * Parsed by Gson from the bundled asset in OpenAd. Each list holds ad unit ids for one placement.
 * OpenAd reads an int named openType from preferences, where 2 selects full-screen.
 */
public class AdsConfigData {
    /**
     * The int fields stay 0 when the JSON has no matching key.
     */
    public int maxClick;
    public int openType;
    public int interType;
    public List<String> inter;
    /**
     * OpenAd copies this list when the stored open ids are empty; if it is null there, OpenAd ends
     * up with no adUnitId.
     */
    public List<String> open;
    public List<String> native_card;
    public List<String> native_full;
    public List<String> banner;

    public int getInterType() {
        return interType;
    }

    public void setInterType(int interType) {
        this.interType = interType;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public int getMaxClick() {
        return maxClick;
    }

    public void setMaxClick(int maxClick) {
        this.maxClick = maxClick;
    }

    public List<String> getNative_full() {
        return native_full;
    }

    public void setNative_full(List<String> native_full) {
        this.native_full = native_full;
    }

    public List<String> getBanner() {
        return banner;
    }

    public void setBanner(List<String> banner) {
        this.banner = banner;
    }

    public List<String> getInter() {
        return inter;
    }

    public void setInter(List<String> inter) {
        this.inter = inter;
    }

    public List<String> getOpen() {
        return open;
    }

    public void setOpen(List<String> open) {
        this.open = open;
    }

    public List<String> getNative_card() {
        return native_card;
    }

    public void setNative_card(List<String> native_card) {
        this.native_card = native_card;
    }

}
