/*
 * Serializable location entry for bank selection, carrying city, province, hot level and spelling
 * fields. province starts empty, and every other field starts null.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class SelectBankLocationEntity implements Serializable {

    public String id;
    public String firstWord;
    public String state;
    public String hotLevel;
    public String city;
    public String type;
    public String spelling;
    public String firstspelling;
    public String province = "";
}
