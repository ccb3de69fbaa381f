package com.zaldevex.literature.bean;

/**
 * 阅读主题（ThemeManager 的主题 id 与是否选中）
 */
public class ReadTheme {
    public int theme;
    public boolean isSelect;
}
