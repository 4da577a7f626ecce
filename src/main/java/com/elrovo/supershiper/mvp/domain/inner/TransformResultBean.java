package com.elrovo.supershiper.mvp.domain.inner;

/**
 * 转账结果, 与 PayToDriverBean 同一格式
 */
public class TransformResultBean extends PayToDriverBean {
}
