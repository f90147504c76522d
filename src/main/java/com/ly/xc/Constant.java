package com.ly.xc;

/**
 * 常量
 */
public  class Constant {
 //激励视频广告权重
    public static final String VIDEOWEIGHT="videoWeight";

    //全屏视频广告权重
    public static final String FULLVIDEOWEIGHT="fullVideoWeight";
}
