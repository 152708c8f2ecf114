/*
 * Serializable pair of sign-up option lists, the rules and the common property items, both of
 * which start empty.
 */
package app.api.service.result.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JoinOptionMessageEntity implements Serializable {
	public List<JoinOptionEntity> joinRuleList = new ArrayList<>(); // 报名规则
	public List<JoinOptionEntity> joinPropertyCommonItem = new ArrayList<>(); // 报名属性通用项
}
