package com.luck.picture.lib.entity;

// Stand-in for PictureSelector v2's LocalMedia (see com.luck.picture.lib.PictureSelector): a picked file.
public class LocalMedia {

    private final String compressPath;

    // Nothing is compressed: the compressed path is the picked file's own path.
    public LocalMedia(String path) {
        compressPath = path;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
