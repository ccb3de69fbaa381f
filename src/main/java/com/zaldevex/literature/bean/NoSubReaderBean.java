package com.zaldevex.literature.bean;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * A locked chapter's preview ("data" of a code-500 chapter/getContent reply): the
 * preview text and the purchase options in config, joined on ConfigBean.chapterid = displayorder.
 */
public class NoSubReaderBean {
    private Long id;
    private String articleid;
    private String chapterid;
    private String displayorder;
    private String content;
    private List<ConfigBean> config;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public NoSubReaderBean(Long id, String articleid, String chapterid, String displayorder, String content) {
        this.id = id;
        this.articleid = articleid;
        this.chapterid = chapterid;
        this.displayorder = displayorder;
        this.content = content;
    }

    public NoSubReaderBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getArticleid() {
        return this.articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getChapterid() {
        return this.chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    public String getDisplayorder() {
        return this.displayorder;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * From the server the list comes with the bean; for a stored row it is read on first access.
     */
    public List<ConfigBean> getConfig() {
        if (config == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ConfigBeanDao targetDao = daoSession.getConfigBeanDao();
            List<ConfigBean> configNew = targetDao._queryNoSubReaderBean_Config(displayorder);
            synchronized (this) {
                if (config == null) {
                    config = configNew;
                }
            }
        }
        return config;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

}
