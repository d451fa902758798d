/*
 * One category, made of an id and a name. It has a no-argument constructor and setters, so code
 * can build a category in memory as well as read one.
 */
package jwy.xin.activity.market.bean;

/**
 * One goods category (getproducttypelist).
 */
public class ProductTypeList {

    private int id;
    private String name;

    public ProductTypeList() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
