package com.zaldevex.literature.swipe;

/**
 * The menu a SwipeMenuCreator fills in; nothing in the app builds one yet.
 */
public class SwipeMenu {
}
