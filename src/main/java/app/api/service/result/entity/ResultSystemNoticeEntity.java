package app.api.service.result.entity;

/**
 * 系统公告
 */
public class ResultSystemNoticeEntity {}
