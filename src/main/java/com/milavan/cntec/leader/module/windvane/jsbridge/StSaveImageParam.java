package com.milavan.cntec.leader.module.windvane.jsbridge;

import java.io.Serializable;

/**
 * Parameters of the saveImage action: image is a data URI ("data:image/png;base64,..."),
 * fileName the optional title of the saved picture.
 */
public class StSaveImageParam implements Serializable {
    private String image;
    private String fileName;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
