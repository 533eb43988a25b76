/*
 * Maps each reply status to the string the server sends; XHttpResponseHandler compares replies
 * against SUCCESS.
 */
package com.raldebex.wuhuaniu.enums;

/**
 * The status the server sends with a reply.
 */
public enum XhttpStatus {
    SUCCESS("1");

    private String name;

    XhttpStatus(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
