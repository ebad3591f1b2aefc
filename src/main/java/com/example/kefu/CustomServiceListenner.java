package com.example.kefu;

/**
 * 客服页面选图的监听
 */
public interface CustomServiceListenner {
}
