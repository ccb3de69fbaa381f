/*
 * Three no-argument callbacks: jumpToRead, voteMonth and addPaArticlerate.
 */
package com.zaldevex.literature.listeners;

/**
 * 直接阅读监听器
 */
public interface JumpToReadListener {
    void jumpToRead();
    void voteMonth();
    void addPaArticlerate();
}
