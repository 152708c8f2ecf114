package app.api.service.result.entity;

/**
 * 增强包订单信息
 */
public class ZQBOrderInfoEntity {
}
