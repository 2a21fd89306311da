// Stand-in for Fast Android Networking's Priority: the replacement runs every request alike.
package com.androidnetworking.common;

public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
