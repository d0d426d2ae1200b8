/*
 * Requests Android runtime permissions through the AndPermission library and reports the outcome
 * to a PermissionCallback, with one static method per group of permissions. Each method builds a
 * request from a fixed request code, a permission list and an anonymous PermissionListener, then
 * starts it. In both listener branches, results with a different request code are ignored, and the
 * permissions are checked again with hasPermission instead of trusting which branch fired. If all
 * of them are held, onSuccessful runs. Otherwise most methods show AndPermission's default
 * settings dialog; the Home method calls onFailure instead, and the LOCATION method does both.
 */
package com.base.gaom.baselib.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * 描述 : 运行时权限请求工具类
 */
public class PermissionRequest {
    //定位
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 111001;
    //定位
    private static final int REQUEST_CODE_PERMISSION_LOCATION_One = 111024;
    //拍照权限
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 111014;
    //录音权限
    private static final int REQUEST_CODE_PERMISSION_RECORD_AUDIO = 111004;
    private PermissionCallback mCallback;
    private Context mContext;

    /**
     * Keeps a context and callback on the instance; the static request methods take their own
     * activity and callback as arguments instead.
     */
    public PermissionRequest(Context context, PermissionCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    /**
     * Asks for ACCESS_FINE_LOCATION under code 111001. A denial only opens the settings dialog,
     * and callback.onFailure is never called here, so the caller hears only about success.
     */
    public static void requestPermission321ACCESS_FINE_LOCATION(final Activity activity, final PermissionCallback callback) {//111001
        // The activity is held as a final Context because the request builder and hasPermission
        // both take a Context, and the anonymous listener must capture it.
        final Context context = activity;
        AndPermission.with(context)
                .requestCode(REQUEST_CODE_PERMISSION_LOCATION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // Results carrying another request code are ignored. The SMS and Home
                        // methods send the same code 111001, each with its own listener object.
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
                            // Granting is checked again here, and the same check appears in
                            // onFailed, so whichever branch the library calls, the outcome depends
                            // only on whether the permission is actually held.
                            if (AndPermission.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                callback.onSuccessful();
                            } else {
                                // With the permission still missing, the library's dialog points
                                // the user to the app's system settings; the caller gets no
                                // callback in this case.
                                AndPermission.defaultSettingDialog(context).show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // Mirrors onSucceed step for step, so a denial reported here still ends in
                        // onSuccessful if the permission turns out to be held.
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
                            if (AndPermission.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context).show();
                            }
                        }
                    }
                })
                .start();
    }


    /**
     * Requests RECEIVE_SMS and READ_SMS together under code 111001. Success needs both to be held,
     * and a missing one leads only to the settings dialog, with no callback.
     */
    public static void requestPermission321SMS(final Activity activity, final PermissionCallback callback) {//111001
        final Context context = activity;
        AndPermission.with(context)
                .requestCode(REQUEST_CODE_PERMISSION_LOCATION)
                .permission(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
                            // The check lists the two permissions in the reverse order from the
                            // request; hasPermission succeeds only when every listed permission is
                            // held, so the order has no effect.
                            if (AndPermission.hasPermission(context, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context).show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
                            if (AndPermission.hasPermission(context, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context).show();
                            }
                        }
                    }
                })
                .start();
    }

    /**
     * Requests location, external storage read and write, and phone state together under code
     * 111001. Unlike the dialog-showing methods, it reports a denial through callback.onFailure
     * and shows nothing itself.
     */
    public static void requestPermission321Home(final Activity activity, final PermissionCallback callback) {//111001
        final Context context = activity;
        AndPermission.with(context)
                .requestCode(REQUEST_CODE_PERMISSION_LOCATION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
                            // All four permissions must be held: for example, with location and
                            // storage granted but READ_PHONE_STATE denied, the result is
                            // onFailure.
                            if (AndPermission.hasPermission(context,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_PHONE_STATE)) {
                                callback.onSuccessful();
                            } else {
                                callback.onFailure();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // Same check as in onSucceed, so both branches yield onSuccessful or
                        // onFailure by the same rule.
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
                            if (AndPermission.hasPermission(context,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_PHONE_STATE)) {
                                callback.onSuccessful();
                            } else {
                                callback.onFailure();
                            }
                        }
                    }
                })
                .start();
    }

    /**
     * Requests RECORD_AUDIO together with external storage read and write under code 111004.
     * Success needs all three, and a denial shows the settings dialog with no callback.
     */
    public static void requestPermission321Audio(final Activity activity, final PermissionCallback callback) {//111004
        final Context context = activity;
        AndPermission.with(context)
                .requestCode(REQUEST_CODE_PERMISSION_RECORD_AUDIO)
                .permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_RECORD_AUDIO) {
                            if (AndPermission.hasPermission(context, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context).show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_RECORD_AUDIO) {
                            if (AndPermission.hasPermission(context, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context).show();
                            }
                        }
                    }
                })
                .start();
    }

    /**
     * Requests the same ACCESS_FINE_LOCATION permission as the first method, but under code
     * 111024. On denial it both shows the settings dialog and calls onFailure, so the caller
     * learns of either outcome.
     */
    public static void requestPermission321LOCATION(final Activity activity, final PermissionCallback callback) {//111024
        final Context context = activity;
        AndPermission.with(context)
                .requestCode(REQUEST_CODE_PERMISSION_LOCATION_One)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION_One) {
                            if (AndPermission.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                callback.onSuccessful();
                            } else {
                                // show() returns at once and onFailure runs right after it, so the
                                // caller's failure handling happens while the dialog is being
                                // shown.
                                AndPermission.defaultSettingDialog(context).show();
                                callback.onFailure();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION_One) {
                            if (AndPermission.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context).show();
                                callback.onFailure();
                            }
                        }
                    }
                })
                .start();
    }

    /**
     * Requests CAMERA and READ_EXTERNAL_STORAGE under code 111014. Success needs both; a denial
     * shows the settings dialog with no callback.
     */
    public static void requestPermission321CAMERA(final Activity activity, final PermissionCallback callback) {//111014
        final Context context = activity;
        AndPermission.with(context)
                .requestCode(REQUEST_CODE_PERMISSION_CAMERA)
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
                            if (AndPermission.hasPermission(context, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context).show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
                            if (AndPermission.hasPermission(context, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context).show();
                            }
                        }
                    }
                })
                .start();
    }

    /**
     * Requests CALL_PHONE under the same code, 111014, as the camera method, and the listener
     * below checks against that code. A denial shows the settings dialog with no callback.
     */
    public static void requestPermissionCALL_PHONE(final Activity activity, final PermissionCallback callback) {//111014
        final Context context = activity;
        AndPermission.with(context)
                .requestCode(REQUEST_CODE_PERMISSION_CAMERA)
                .permission(Manifest.permission.CALL_PHONE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
                            if (AndPermission.hasPermission(context, Manifest.permission.CALL_PHONE)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context).show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
                            if (AndPermission.hasPermission(context, Manifest.permission.CALL_PHONE)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context).show();
                            }
                        }
                    }
                })
                .start();
    }


    /**
     * onSuccessful runs when every requested permission is confirmed held; in this class,
     * onFailure is called only by the Home and LOCATION methods.
     */
    public interface PermissionCallback {
        void onSuccessful();

        void onFailure();
    }
}
