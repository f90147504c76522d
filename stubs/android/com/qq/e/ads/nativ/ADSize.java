package com.qq.e.ads.nativ;

/** Stand-in for GDT's ad size, in dp; FULL_WIDTH takes the parent's width. */
public class ADSize {
    public static final int FULL_WIDTH = -1;
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
