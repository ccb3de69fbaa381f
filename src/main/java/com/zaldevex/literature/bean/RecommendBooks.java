package com.zaldevex.literature.bean;

import java.io.Serializable;

/**
 * The open book as the reader keeps it (filled from BookInfoBean, stored with SpUtil.putObject).
 */
public class RecommendBooks implements Serializable {
    public String _id;
    public String title;
    public String author;
    public String cover;
    public String shortIntro;
    public String wordTotal;
    public String isPaid;
    public String isFree;
    public String isfinish;
    public String wenMan;
    public String wenManBookId;
    public String count_source;
    public String is_grade;
    public int length_type;
    public int visible;
    public int cartoon_type;
    public int bookType;
    public boolean isInShelf;
}
