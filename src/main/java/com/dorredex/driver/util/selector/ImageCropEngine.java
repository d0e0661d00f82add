package com.dorredex.driver.util.selector;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.CropFileEngine;

import java.util.ArrayList;

/**
 * No crop screen is on the class path (uCrop is not), so the photo is handed back uncropped: the
 * picker gets its crop result at once, with no output, and keeps the photo as it was taken.
 */
public class ImageCropEngine implements CropFileEngine {
    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource,
                            int requestCode) {
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, new Intent());
    }
}
