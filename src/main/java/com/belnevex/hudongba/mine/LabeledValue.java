/*
 * Mutable bean pairing a text label with a text value and an integer type tag, each read and
 * written through a plain getter and setter.
 */
package com.belnevex.hudongba.mine;

public class LabeledValue {

    private String label;
    private String value;
    private int type;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
