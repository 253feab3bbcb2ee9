package com.sylatia.canzhaopin.utils.mutiphotochooser.model;

/** One album image: its file path and media id. */
public class ImageItem {
    public String imagePath;
    public String imageId;
}
