package cc.mc.lib.net.entity;

/**
 * 无请求参数的实体：只带requestHead，BaseAction在未传实体时使用
 */
public class EmptyEntity extends BaseEntity {
}
