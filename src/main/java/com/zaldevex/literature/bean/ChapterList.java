/*
 * Serializable wrapper that carries a list of CataLogBean chapter entries.
 */
package com.zaldevex.literature.bean;

import java.io.Serializable;
import java.util.List;

public class ChapterList implements Serializable {

    public List<CataLogBean> mChapterList;
}
