/*
 * A document type with an id, a display name and a documentReg string, each empty by default.
 */
package app.api.service.result.entity;

/**
 * 证件类型
 */
public class CertificationTypeEntity {
    public String documentId = "";
    public String documentName = "";
    public String documentReg = "";

}
