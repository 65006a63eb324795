package com.alnedor.haohao.bean;

import java.util.List;

/**
 * An album folder of the image picker: its name, the image shown as its cover and the images in
 * it. FolderAdapter reads the fields directly.
 */
public class Folder {

    public String name;
    public Image cover;
    public List<Image> images;

    /**
     * An image on the device, known by its file path.
     */
    public static class Image {

        public String path;
    }
}
