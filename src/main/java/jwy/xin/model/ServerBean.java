package jwy.xin.model;

/**
 * data1 of defaultdata. Nothing in the app reads it.
 */
public class ServerBean {

    private String version;
}
