/*
 * Groups servers: an isAuto flag, one fasterServer and a list of children, all set by the
 * constructor and replaceable through setters.
 */
package com.soldemex.freevpn.hotspotvpn.entity;

import java.util.List;

public class ServerGroupData {

    public boolean isAuto;
    public Server fasterServer;
    public List<Server> children;

    public ServerGroupData(boolean isAuto, Server fasterServer, List<Server> children) {
        this.isAuto = isAuto;
        this.fasterServer = fasterServer;
        // The list reference is stored as given, so later changes to the caller's list show
        // through children.
        this.children = children;
    }

    public boolean isAuto() {
        return isAuto;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    public Server getFasterServer() {
        return fasterServer;
    }

    public void setFasterServer(Server fasterServer) {
        this.fasterServer = fasterServer;
    }

    public List<Server> getChildren() {
        return children;
    }

    public void setChildren(List<Server> children) {
        this.children = children;
    }
}
