/*
 * A named section entry in a MultiItem list, holding only its sectionName.
 */
package com.soldemex.freevpn.hotspotvpn.entity;

import adapter.item.MultiItem;

public class ServerSectionData implements MultiItem {
    public String sectionName;

    public ServerSectionData(String sectionName) {
        this.sectionName = sectionName;
    }


    @Override
    public int getItemType() {
        // Returns 2, while Server returns 1, so a MultiItem list can tell a section entry from a
        // server.
        return 2;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
}
