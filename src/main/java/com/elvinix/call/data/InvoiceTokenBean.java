/*
 * Holds an access-token response as four String fields with a getter and setter for each, storing
 * values exactly as set and with no parsing. Being Serializable, it can go through Java
 * serialization.
 */
package com.elvinix.call.data;

import java.io.Serializable;

public class InvoiceTokenBean implements Serializable {
    private String SCOPE;

    private String ACCESS_TOKEN;


    /**
     * Kept as a String, so any caller that needs a numeric lifetime must parse it and handle null
     * or non-numeric text itself.
     */
    private String EXPIRES_IN;


    private String TOKEN_TYPE;

    public InvoiceTokenBean() {
    }

    public String getSCOPE() {
        return SCOPE;
    }

    public void setSCOPE(String SCOPE) {
        this.SCOPE = SCOPE;
    }

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public void setACCESS_TOKEN(String ACCESS_TOKEN) {
        this.ACCESS_TOKEN = ACCESS_TOKEN;
    }

    public String getEXPIRES_IN() {
        return EXPIRES_IN;
    }

    public void setEXPIRES_IN(String EXPIRES_IN) {
        this.EXPIRES_IN = EXPIRES_IN;
    }

    public String getTOKEN_TYPE() {
        return TOKEN_TYPE;
    }

    public void setTOKEN_TYPE(String TOKEN_TYPE) {
        this.TOKEN_TYPE = TOKEN_TYPE;
    }

    /**
     * Prints all four values in single quotes, including the access token itself; a null field
     * shows as null inside the quotes.
     */
    @Override
    public String toString() {
        return "InvoiceTokenBean{" +
                "SCOPE='" + SCOPE + '\'' +
                ", ACCESS_TOKEN='" + ACCESS_TOKEN + '\'' +
                ", EXPIRES_IN='" + EXPIRES_IN + '\'' +
                ", TOKEN_TYPE='" + TOKEN_TYPE + '\'' +
                '}';
    }
}
