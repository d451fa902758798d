package jwy.xin.activity.market.bean;

import java.io.Serializable;

/**
 * One community (defaultdata data2, getcommunitylist).
 */
public class CommunityList implements Serializable {

    private int id;
    /**
     * Full display name.
     */
    private String all;
    /**
     * Short display name.
     */
    private String string;
    /**
     * Distance in kilometres, formatted.
     */
    private String formatJuli;

    public int getId() {
        return id;
    }

    public String getAll() {
        return all;
    }

    public String getString() {
        return string;
    }

    public String getFormatJuli() {
        return formatJuli;
    }
}
