/*
 * Serializable record of a function id, a name and two date strings.
 */
package app.api.service.result.entity;

import java.io.Serializable;

public class FunctionEntity implements Serializable {
    public String functionId;
    public String functionName;
    public String effectDate;
    public String expiryDate;
}
