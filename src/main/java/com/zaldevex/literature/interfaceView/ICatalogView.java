/*
 * Delivers a CataLogBean list and an article price outcome whose success carries message and data
 * strings, plus two message handlers.
 */
package com.zaldevex.literature.interfaceView;

import com.zaldevex.literature.bean.CataLogBean;

import java.util.List;

public interface ICatalogView {
    void getCatalogList(List<CataLogBean> data);

    void getArticlePriceSuc(String msg,String data);

    void getArticlePriceFul(String msg);

    void getFailure(String failure);

    void netError(String message);
}
