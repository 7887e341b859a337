package com.milavan.cntec.leader.keyboard.base;

/**
 * 集合视图
 */

public class CollectionView {
}
