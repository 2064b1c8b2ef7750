package com.dralalia.saomiaow.myinterface;

public interface SaveImageToSdcardListener {

    /** The saved file, or null on failure. */
    void onSaved(String path);
}
