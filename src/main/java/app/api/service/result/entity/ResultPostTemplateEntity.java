/*
 * Plain holder for one post template record: title, content and text start empty, while id,
 * childType and infoType start null.
 */
package app.api.service.result.entity;

public class ResultPostTemplateEntity {
    public String id;
    public String title = "";
    public String content = "";
    public String text = "";
    public String childType;
    public String infoType;
}
