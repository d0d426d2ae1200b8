package com.ixdario.www.baping.adapter;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    public String path;
    public String uppath;//上传的path
    public long photoId;
    public int width;
    public int height;
    private final static String prefix = "file://";

    public ImageInfo(String path) {
        this.path = pathAddPreFix(path);
    }

    public ImageInfo(String path, String uppath) {
        this.path = pathAddPreFix(path);
        this.uppath = uppath;
    }

    public static String removePreFix(String uri) {
        String s = "file:/";
        if (uri.contains(s)) {
            int i = uri.indexOf(s);
            if (i == 0)
                return uri.replace(s, "");
        }
        return uri;
    }

    public static String pathAddPreFix(String uri) {
        if (!uri.startsWith(prefix)) {
            uri = prefix + uri;
        }
        return uri;
    }

    @Override
    public String toString() {
        return "ImageInfo{" +
                "path='" + path + '\'' +
                ", photoId=" + photoId +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
