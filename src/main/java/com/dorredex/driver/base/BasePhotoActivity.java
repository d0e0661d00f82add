/*
 * Lets a screen get images from the camera or the gallery through a two-item action sheet, then
 * hands the chosen media to onImagesSelected. showPhotoSourceDialog stores the item limit, and
 * each sheet item stores its source in sourceType and asks for a permission. onPermissionGranted
 * chains the camera grant (code 105) into a storage request (code 103), and a storage grant opens
 * PictureSelector for the stored source. initData must run first, because the gallery reads the
 * pictureStyle it builds. The dialog, the permission callbacks and the result callbacks set and
 * clear sourceType and the compressor hook in turn.
 */
package com.dorredex.driver.base;

import android.Manifest;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.dorredex.driver.util.selector.ImageEngineProvider;
import com.dorredex.driver.util.selector.LubanCompressEngine;
import com.dorredex.driver.util.selector.ImageCropEngine;
import com.dorredex.driver.weight.ActionSheetDialog;
import com.luck.picture.lib.R;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;

import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.OnRenameListener;

public abstract class BasePhotoActivity extends BaseAppActivity {
    /**
     * Source picked in the sheet: 0 none, 1 camera, 2 gallery. onPermissionGranted(103) reads it
     * to decide what to open, and it goes back to 0 after a launch or on any denial.
     */
    protected int sourceType = 0;
    /**
     * Rebuilt on every showPhotoSourceDialog call, so the field holds only the latest sheet.
     */
    protected ActionSheetDialog actionSheetDialog;
    /**
     * Built once in initData. Only the gallery flow applies it; the camera flow keeps the
     * library's default look.
     */
    protected PictureSelectorStyle pictureStyle;
    /**
     * Gallery limit from the last showPhotoSourceDialog call, never below 1. The camera flow
     * ignores it.
     */
    protected int maxSelectNum = 1;

    /**
     * Optional rename hook for the compress engine of the next pick. It is cleared when a source
     * dialog opens and on every result or cancel, so it applies to one pick only.
     */
    protected OnRenameListener compressor;

    @Override
    protected void initData() {
        super.initData();
        // Colours are resolved to fixed values now, against the base context, so the style carries
        // colours rather than colour resource ids. Drawables and texts are passed as resource ids.
        pictureStyle = new PictureSelectorStyle();
        TitleBarStyle titleBar = new TitleBarStyle();
        titleBar.setTitleBackgroundColor(ContextCompat.getColor(getBaseContext(),
                2131034193));
        titleBar.setTitleDrawableRightResource(2131558420);
        titleBar.setTitleLeftBackResource(2131558422);
        titleBar.setTitleTextColor(ContextCompat.getColor(getBaseContext(), 2131034294));
        titleBar.setTitleCancelTextColor(ContextCompat.getColor(getBaseContext(), R.color.ps_color_53575e));
        titleBar.setDisplayTitleBarLine(true);

        BottomNavBarStyle bottomBar = new BottomNavBarStyle();
        bottomBar.setBottomNarBarBackgroundColor(Color.parseColor("#EEEEEE"));
        bottomBar.setBottomPreviewSelectTextColor(ContextCompat.getColor(getBaseContext(), 2131034192));
        bottomBar.setBottomPreviewNormalTextColor(ContextCompat.getColor(getBaseContext(), 2131034504));
        bottomBar.setBottomPreviewSelectTextColor(ContextCompat.getColor(getBaseContext(), 2131034192));
        bottomBar.setCompleteCountTips(false);
        bottomBar.setBottomEditorTextColor(ContextCompat.getColor(getBaseContext(), R.color.ps_color_53575e));
        bottomBar.setBottomOriginalTextColor(ContextCompat.getColor(getBaseContext(), R.color.ps_color_53575e));

        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setStatusBarColor(ContextCompat.getColor(getBaseContext(), 2131034532));
        selectMainStyle.setDarkStatusBarBlack(true);
        selectMainStyle.setSelectNormalTextColor(ContextCompat.getColor(getBaseContext(), 2131034504));
        selectMainStyle.setSelectTextColor(ContextCompat.getColor(getBaseContext(), 2131034192));
        selectMainStyle.setSelectBackground(2131165307);
        selectMainStyle.setSelectText(R.string.ps_done_front_num);

        // The three parts are attached last, so pictureStyle is complete once initData returns,
        // which the gallery launch in onPermissionGranted relies on.
        pictureStyle.setTitleBarStyle(titleBar);
        pictureStyle.setBottomBarStyle(bottomBar);
        pictureStyle.setSelectMainStyle(selectMainStyle);
    }

    /**
     * Opens the source sheet for a new pick. selectNum is clamped to at least 1, so 0 or -2 gives
     * 1 and 9 gives 9. Any rename hook from an earlier pick is dropped, so a caller that wants one
     * must set compressor after this call.
     */
    protected void showPhotoSourceDialog(int selectNum) {
        maxSelectNum = Math.max(1, selectNum);
        compressor = null;

        // A new sheet each time, closable by back or by an outside tap. Closing it that way
        // launches nothing and leaves sourceType as it was.
        actionSheetDialog = new ActionSheetDialog(this);
        actionSheetDialog.init();
        actionSheetDialog.setCancelable(true);
        actionSheetDialog.setCanceledOnTouchOutside(true);
        actionSheetDialog.addSheetItem("拍照",
                ActionSheetDialog.SheetItemColor.Blue,
                which -> {
                    // The camera needs camera permission first, and its grant (code 105) then
                    // requests storage. If the camera permission is marked never-ask, only a toast
                    // appears, and sourceType stays 1 until a later denial or launch resets it.
                    sourceType = 1;

                    if (isPermissionNeverAsk(Manifest.permission.CAMERA)) {
                        showToast(activity, "未能获取拍照的权限,请前往手机应用管理设置授权");
                    }else {
                        checkAndRequestPermissions(new String[] {
                                Manifest.permission.CAMERA
                        }, 105);
                    }
                });
        actionSheetDialog.addSheetItem("从手机相册选择",
                ActionSheetDialog.SheetItemColor.Blue,
                which -> {
                    // The gallery goes straight to the storage request (code 103), whose grant
                    // opens the picker.
                    sourceType = 2;

                    if (isPermissionNeverAsk(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showToast(activity, "未能获读写取存储卡的权限,请前往手机应用管理设置授权");
                    }else {
                        checkAndRequestPermissions(new String[] {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, 103);
                    }
                });

        // show returns at once, and the item handlers run later, when the user taps.
        actionSheetDialog.show();
    }

    /**
     * Single-image pick with no rename hook.
     */
    protected void pickPhoto() {
        showPhotoSourceDialog(1);
    }

    @Override
    protected void onPermissionDenied(int requestCode, boolean neverAsk) {
        super.onPermissionDenied(requestCode, neverAsk);

        // Clearing the source means a later grant of code 103 finds 0 and opens no picker.
        sourceType = 0;
    }

    /**
     * Hook for subclasses, run on the UI thread when either picker closes without a result.
     */
    protected void onPickCancelled() {}

    @Override
    protected void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);

        // Second step of the camera flow: with the camera granted, ask for storage. If storage is
        // marked never-ask, show only a toast and open nothing.
        if (requestCode == 105) {
            if (isPermissionNeverAsk(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showToast(activity, "未能获读写取存储卡的权限,请前往手机应用管理设置授权");
            }else {
                checkAndRequestPermissions(new String[] {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 103);
            }
        } else if (requestCode == 103) {
            // Gallery: images only, no GIFs, no camera tile, up to maxSelectNum items, styled with
            // pictureStyle, and compressed with Luban using compressor's rename if one is set.
            if (sourceType == 2) { // 从手机相册选择
                PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())
                        .setSelectorUIStyle(pictureStyle)
                        .setMaxSelectNum(maxSelectNum)
                        .isGif(false)
                        .isDisplayCamera(false)
                        .setImageEngine(ImageEngineProvider.getInstance())
                        .setCompressEngine(new LubanCompressEngine(compressor))
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> results) {
                                // The list is patched and delivered on the UI thread, while
                                // compressor is cleared at once on the library's calling thread.
                                // The posted code does not read compressor, so this order does not
                                // affect it.
                                runOnUiThread(() -> {
                                    for (LocalMedia photo : results) {
                                        // An item that came out without a compressed file gets its
                                        // real path as compressPath, so onImagesSelected can read
                                        // getCompressPath on every item whether or not compression
                                        // produced a file.
                                        if (TextUtils.isEmpty(photo.getCompressPath())) {
                                            photo.setCompressPath(photo.getRealPath());
                                        }
                                    }

                                    onImagesSelected(results);
                                });

                                compressor = null;
                            }

                            @Override
                            public void onCancel() {
                                // onPickCancelled does nothing here unless a subclass
                                // overrides it.
                                runOnUiThread(() -> onPickCancelled());
                                compressor = null;
                            }
                        });
            } else if (sourceType == 1) { // 拍照
                // Camera: one shot, with the crop engine and the same compression, but without
                // pictureStyle or maxSelectNum.
                PictureSelector.create(this)
                        .openCamera(SelectMimeType.ofImage())
                        .setCropEngine(new ImageCropEngine())
                        .setCompressEngine(new LubanCompressEngine(compressor))
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> results) {
                                runOnUiThread(() -> {
                                    for (LocalMedia photo : results) {
                                        if (TextUtils.isEmpty(photo.getCompressPath())) {
                                            photo.setCompressPath(photo.getRealPath());
                                        }
                                    }

                                    onImagesSelected(results);
                                });

                                compressor = null;
                            }

                            @Override
                            public void onCancel() {
                                runOnUiThread(() -> onPickCancelled());
                                compressor = null;
                            }
                        });
            }

            // Reset once the picker is launched, not when it returns, so a repeated code 103 grant
            // does not reopen it.
            sourceType = 0;
        }
    }

    /**
     * Same sheet and single-image limit as pickPhoto, but the compressed file is named from
     * photoName whatever the source path, so "receipt" becomes "receipt.jpg" for either source.
     * The hook is set after showPhotoSourceDialog because that call clears it. The sheet has only
     * just been shown at that point, so the hook is in place before any item can be tapped.
     */
    protected void takePhotoNamed(String photoName) {
        showPhotoSourceDialog(1);
        compressor = sourcePath -> photoName + ".jpg";
    }

    /**
     * Receives the final list on the UI thread, once per successful pick from either source.
     * Subclasses override it.
     */
    protected void onImagesSelected(List<LocalMedia> medias) {}
}
