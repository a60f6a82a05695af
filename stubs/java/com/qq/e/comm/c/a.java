// Stand-in for Tencent GDT's AdError (obfuscated as com.qq.e.comm.c.a): an error code and message.
package com.qq.e.comm.c;

public class a {
    private final int code;
    private final String message;

    public a(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The error code. */
    public int a() {
        return code;
    }

    /** The error message. */
    public String b() {
        return message;
    }
}
