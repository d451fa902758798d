package jwy.xin.activity.account.model;

/**
 * Clause entry (clause, syservice): 10002 holds the service phone in value; remark holds the page URL of the terms and about-us entries.
 */
public class ContractThus {

    private int id;
    private String name;
    private String value;
    private String remark;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getRemark() {
        return remark;
    }
}
