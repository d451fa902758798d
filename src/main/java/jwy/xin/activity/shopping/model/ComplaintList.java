/*
 * Response wrapper for the complaint reasons. Each row pairs a codeType string with a display
 * name, and both are read-only.
 */
package jwy.xin.activity.shopping.model;

import java.util.List;

/**
 * Complaint reasons (getcomplaintlist).
 */
public class ComplaintList {

    private int statusCode;
    private List<Complaint> data;

    public int getStatusCode() {
        return statusCode;
    }

    public List<Complaint> getData() {
        return data;
    }

    public static class Complaint {

        private String codeType;
        private String name;

        public String getCodeType() {
            return codeType;
        }

        public String getName() {
            return name;
        }
    }
}
