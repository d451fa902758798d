/*
 * Holds one string, file0, behind a plain getter and setter pair.
 */
package jwy.xin.util.net.model;

public class GetimageuploadBean {

    private String file0;

    public String getFile0() {
        return file0;
    }

    public void setFile0(String file0) {
        this.file0 = file0;
    }
}
