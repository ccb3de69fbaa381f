package com.zaldevex.literature.bean;

/**
 * A book comment in the all-comments lists (Gson; same keys as Comment).
 */
public class CommentList extends Comment {
}
