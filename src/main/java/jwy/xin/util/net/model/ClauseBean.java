package jwy.xin.util.net.model;

/**
 * Clause entry (clause?opid=…): name is a title or share subject, value a text or URL.
 */
public class ClauseBean {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
