/*
 * Mutable holder grouping one picked image's Uri, local path, upload path and URL.
 */
package jwy.xin.activity.shopping.model;

import android.net.Uri;

public class SelectImageBean {

    public String uploadPath;
    public String imageUrl;
    public Uri uri;
    public String path;
}
