/*
 * Declares feedback operations: sending text, fetching a notice and uploading files, all answering
 * through an OptionsView.
 */
package com.zaldevex.literature.model;

import com.zaldevex.literature.interfaceView.OptionsView;

import java.io.File;

public interface IFeedOptionsExecute {

    void feedOptions(String userid,String content,OptionsView optionsView);

    void getFeedNotice(OptionsView optionsView);

    void upLoadFile(String userid, String fname, File file, OptionsView optionsView);

    /**
     * Overload that accepts an array of files instead of one.
     */
    void upLoadFile(String userid, String fname, File[] files, OptionsView optionsView);
 }
