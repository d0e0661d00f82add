/*
 * Lets the picture picker compress photos with Luban: the given source URIs are loaded, and each
 * photo's outcome is reported back to the picker, keyed by its source string.
 */
package com.dorredex.driver.util.selector;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * Compresses the picked photos with Luban. The rename listener, when given, names the output file.
 */
public class LubanCompressEngine implements CompressFileEngine {
    private final OnRenameListener renameListener;

    public LubanCompressEngine(OnRenameListener renameListener) {
        this.renameListener = renameListener;
    }

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        // Every picked URI goes into one Luban request, and the listener below hears about each of
        // them.
        Luban.with(context)
                .load(source)
                .setRenameListener(renameListener)
                .setCompressListener(new OnNewCompressListener() {
                    // Nothing to do before compression starts; results arrive only through
                    // onSuccess and onError.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        // The picker matches the pair by source, so the key is the string Luban
                        // passes back, and the value is the output file's absolute path.
                        call.onCallback(source, compressFile.getAbsolutePath());
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        // No compressed path: the picker keeps the original.
                        call.onCallback(source, null);
                    }
                })
                .launch();
    }
}
