/*
 * Holds five text fields with getters and setters; words_until is a count kept as text and
 * is_redpacket is a flag kept as text.
 */
package com.zaldevex.literature.bean;

/**
 * data of chapter/getContent: one chapter's text.
 */
public class RederBookBean {
    private String content;
    private String title;
    private String word;
    private String words_until;   // 本章之前的字数
    /**
     * Test the flag with "1".equals(getIs_redpacket()), which gives false rather than an exception
     * when the value is null.
     */
    private String is_redpacket;  // "1" 本章有红包

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getWords_until() {
        return words_until;
    }

    public void setWords_until(String words_until) {
        this.words_until = words_until;
    }

    public String getIs_redpacket() {
        return is_redpacket;
    }

    public void setIs_redpacket(String is_redpacket) {
        this.is_redpacket = is_redpacket;
    }
}
