/*
 * Holds lists of Book objects grouped into numbered sections, plus one combined list, using plain
 * getters and setters. Each section list is stored and returned as the same reference, so no
 * copying happens in either direction. The class is Serializable, but serializing a non-empty list
 * succeeds only if its Book elements are serializable too.
 */
package com.zaldevex.literature.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChoiceSectionBean implements Serializable {

    private List<Book> section14;
    private List<Book> section15;
    private List<Book> section7;
    private List<Book> section5;
    private List<Book> section6;
    private List<Book> section1;
    private List<Book> section2;
    private List<Book> section3;
    private List<Book> section4;
    /**
     * Only listAll starts as an empty list; the nine section lists stay null until their setters
     * are called.
     */
    private List<Book> listAll = new ArrayList<>();

    public List<Book> getSection14() {
        return section14;
    }

    public void setSection14(List<Book> section14) {
        this.section14 = section14;
    }

    public List<Book> getSection15() {
        return section15;
    }

    public void setSection15(List<Book> section15) {
        this.section15 = section15;
    }

    public List<Book> getSection7() {
        return section7;
    }

    public void setSection7(List<Book> section7) {
        this.section7 = section7;
    }

    /**
     * Replaces the list outright, so passing null makes getListAll return null instead of an empty
     * list.
     */
    public void setListAll(List<Book> listAll) {
        this.listAll = listAll;
    }

    public List<Book> getSection5() {
        return section5;
    }

    public void setSection5(List<Book> section5) {
        this.section5 = section5;
    }

    public List<Book> getSection6() {
        return section6;
    }

    public void setSection6(List<Book> section6) {
        this.section6 = section6;
    }

    public List<Book> getSection1() {
        return section1;
    }

    public void setSection1(List<Book> section1) {
        this.section1 = section1;
    }

    public List<Book> getSection2() {
        return section2;
    }

    public void setSection2(List<Book> section2) {
        this.section2 = section2;
    }

    public List<Book> getSection3() {
        return section3;
    }

    public void setSection3(List<Book> section3) {
        this.section3 = section3;
    }

    public List<Book> getSection4() {
        return section4;
    }

    public void setSection4(List<Book> section4) {
        this.section4 = section4;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this bean's contents.
     */
    public List<Book> getListAll() {
        return listAll;
    }

}
