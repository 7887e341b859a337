package com.milavan.cntec.leader.utils;

/**
 * 包括发布和执行接口
 *
 * @param <T> 特化类型决定执行参数
 */
public interface Pipeline<T> {
    /**
     * Pool queues the item here and later calls execute with it on a worker thread.
     */
    void publish(T t);

    void execute(T t);
}
