/*
 * Mutable holder of a book's intro, its comments, recommended books and a type code.
 */
package com.zaldevex.literature.bean;

import java.util.List;

public class DetailItem {

    /**
     * Defaults to 0 unless a caller assigns another value.
     */
    public int type =0;
    public Book book_intor;
    public List<Comment> commentList;
    public List<Book> recommandList;
}
