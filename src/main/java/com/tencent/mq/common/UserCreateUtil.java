/*
 * Keeps one shared UserInfo record for this device in sync with a Bmob backend table.
 * createUserIfNotExits looks the record up by the device's client id. On a hit it refreshes the
 * record and writes it back; on a miss it falls through to saveUser, which builds and saves a new
 * record. The other public methods change VIP state, integral, spent money or head image on the
 * cached userInfo, falling back to SystemConst.currentUser when the cache is empty. They then push
 * the change with update and copy the object back to SystemConst.currentUser, and since each
 * server write is asynchronous, local state changes before the server confirms it.
 */
package com.tencent.mq.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.tencent.mq.entity.UserInfo;
import com.vellatec.platform.utils.AlertUtil;
import com.vellatec.platform.utils.LogUtil;

import java.util.List;

/**
 * Lazily created singleton, so userInfo is shared by every caller of getInstance.
 */
public class UserCreateUtil {
    private static UserCreateUtil instance = null;
    /**
     * Cached record; null until a lookup or save runs, or until a mutator copies it from
     * SystemConst.currentUser.
     */
    private UserInfo userInfo = null;

    public static UserCreateUtil getInstance() {
        if (instance == null) {
            instance = new UserCreateUtil();
        }
        return instance;
    }

    /**
     * Finds the record whose userID equals this device's client id and, on a hit or a query error,
     * calls loadSuccess on the listener if one is given; on a miss saveUser makes that call after
     * its save finishes.
     */
    public void createUserIfNotExits(final Activity mActivity, final String channel, final String address, final OnLoadDataListener onLoadDataListener) {
        BmobQuery<UserInfo> user = new BmobQuery<UserInfo>();
        user.addWhereEqualTo("userID", DevicesUtil.getClientSingleId(mActivity));
        user.findObjects(new FindListener<UserInfo>() {
            @Override
            public void done(List<UserInfo> list, BmobException e) {
                if (e == null) {
                    if (list != null && list.size() > 0) {
                        // Only the first match is used if several records share the id.
                        userInfo = list.get(0);
                        LogUtil.e("Face", "用户信息读取成功!");
                        userInfo.setCurrentAddress(address);
                        userInfo.setDownloadChannel(channel);
                        userInfo.setMobileNumber(DevicesUtil.getPhoneNum(mActivity));
                        userInfo.setCurrentVersion(PkgUtil.getAppVersionName(mActivity));
                        // Name and mobile name are filled only when blank, so values already on
                        // the server are kept, while address, channel, phone number and version
                        // are overwritten on every lookup.
                        if (TextUtils.isEmpty(userInfo.getName())) {
                            userInfo.setName(NameData.getInstance().getRandomName());
                        }
                        if (TextUtils.isEmpty(userInfo.mobileName)) {
                            userInfo.setMobileName(DevicesUtil.getPhoneName());
                        }
                        // The use count rises by one per successful lookup, e.g. a stored 4
                        // becomes 5.
                        int nowCounts = userInfo.getUseCounts() + 1;
                        userInfo.setUseCounts(nowCounts);
                        // The update result is ignored; the local object and
                        // SystemConst.currentUser hold the new values whether or not the write
                        // succeeds.
                        userInfo.update(userInfo.getObjectId(), new UpdateListener() {
                            @Override
                            public void done(BmobException e) {
                            }
                        });

                        SystemConst.currentUser = userInfo;
                        if (onLoadDataListener != null) {
                            onLoadDataListener.loadSuccess();
                        }
                    } else {
                        saveUser(mActivity, channel, address, onLoadDataListener);
                    }
                } else {
                    // On a query error no record is created or cached, but loadSuccess is still
                    // called so the caller can continue.
                    LogUtil.e("Face", "查询失败，可能是网络异常或者服务器异常!");
                    if (onLoadDataListener != null) {
                        onLoadDataListener.loadSuccess();
                    }
                }
            }
        });
    }

    /**
     * Builds a fresh record with vip false; useCounts is not set here and keeps whatever UserInfo
     * starts with.
     */
    private void saveUser(final Activity mActivity, final String channel, final String address, final OnLoadDataListener onLoadDataListener) {
        userInfo = new UserInfo();
        userInfo.setUserID(DevicesUtil.getClientSingleId(mActivity));
        userInfo.setVip(false);
        userInfo.setName(NameData.getInstance().getRandomName());
        userInfo.setDownloadChannel(channel);
        // Screen size is stored as width, X, height in pixels, e.g. 1080X1920.
        userInfo.setMobileScreen(DevicesUtil.getDisplayMetrics(mActivity).widthPixels + "X" + DevicesUtil.getDisplayMetrics(mActivity).heightPixels);
        // Build.MODEL is preferred, and DevicesUtil.getPhoneName is used when it is empty.
        if (!TextUtils.isEmpty(Build.MODEL)) {
            userInfo.setMobileName(Build.MODEL);
        } else {
            userInfo.setMobileName(DevicesUtil.getPhoneName());
        }
        userInfo.setMobileNumber(DevicesUtil.getPhoneNum(mActivity));
        userInfo.setCurrentAddress(address);
        userInfo.setCurrentVersion(PkgUtil.getAppVersionName(mActivity));

        // SystemConst.currentUser is set only when the save succeeds, while the userInfo field
        // holds the new object either way.
        userInfo.save(new SaveListener() {
            @Override
            public void done(Object o, BmobException e) {
                if (e == null) {
                    SystemConst.currentUser = userInfo;
                    LogUtil.e("Face", "新增用户保存成功!");
                } else {
                    LogUtil.e("Face", "新增用户保存失败!");
                }
                if (onLoadDataListener != null) {
                    onLoadDataListener.loadSuccess();
                }
            }
        });
    }

    /**
     * Marks the user as VIP, sets integral to 9999 whatever it was before and adds money to
     * spentMoney; does nothing if neither a cached nor a current user exists.
     */
    public void toBeVip(final double money) {
        if (userInfo == null) {
            userInfo = SystemConst.currentUser;
        }
        if (userInfo != null) {
            userInfo.setVip(true);
            userInfo.integral = 9999;
            userInfo.spentMoney = userInfo.spentMoney + money;

            userInfo.update(userInfo.getObjectId(), new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    // This message is logged whether or not e is null.
                    LogUtil.e("Face", "用户成功成为Vip,花费!" + money);
                }
            });

            SystemConst.currentUser = userInfo;
        }
    }

    /**
     * Maps the paid amount to integral: exactly 6.9 gives 1000, exactly 9.9 gives 2000, any other
     * amount gives 500; e.g. buyIntegral(9.9) on a user with 300 leaves 2300 and adds 9.9 to
     * spentMoney.
     */
    public void buyIntegral(double money) {
        float integral = 500;
        if (money == 6.9) {
            integral = 1000;
        } else if (money == 9.9) {
            integral = 2000;
        }
        if (userInfo == null) {
            userInfo = SystemConst.currentUser;
        }
        if (userInfo != null) {
            userInfo.spentMoney = userInfo.spentMoney + money;
            userInfo.integral = userInfo.integral + integral;

            userInfo.update(userInfo.getObjectId(), new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    LogUtil.e("Face", "用户签名币变动!");
                }
            });

            SystemConst.currentUser = userInfo;
        }
    }

    /**
     * Adds the given amount, which may be negative, to the current integral total.
     */
    public void updateUserIntegral(final float integral) {
        if (userInfo == null) {
            userInfo = SystemConst.currentUser;
        }
        if (userInfo != null) {
            userInfo.integral = userInfo.integral + integral;

            userInfo.update(userInfo.getObjectId(), new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    LogUtil.e("Face", "用户签名币变动!" + integral);
                }
            });

            SystemConst.currentUser = userInfo;
        }
    }

    /**
     * Deducts a fixed 50 from integral, e.g. 120 becomes 70.
     */
    public void spentUserIntegral() {
        if (userInfo == null) {
            userInfo = SystemConst.currentUser;
        }
        if (userInfo != null) {
            userInfo.integral = userInfo.integral - 50;

            userInfo.update(userInfo.getObjectId(), new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    LogUtil.e("Face", "用户签名币变动!");
                }
            });

            SystemConst.currentUser = userInfo;
        }
    }

    /**
     * Writes only when url differs from the stored headImageUrl; the new URL is set locally first
     * and restored to the old one if the server update fails, in which case no toast or callback
     * follows.
     */
    public void updateUserHead(final Context mActivity, String url, final OnUpdateHeadListener onUpdateHeadListener) {
        if (userInfo == null) {
            userInfo = SystemConst.currentUser;
        }
        if (userInfo != null && !url.equals(userInfo.headImageUrl)) {
            final String oldUrl = userInfo.headImageUrl;
            userInfo.headImageUrl = url;

            userInfo.update(userInfo.getObjectId(), new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    if (e != null) {
                        userInfo.headImageUrl = oldUrl;
                        LogUtil.e("Face", "用户更新头像失败!" + e.getMessage());
                        return;
                    }
                    // The toast and success callback run only after the server accepts the change.
                    AlertUtil.showLong(mActivity, "更新头像成功!");
                    LogUtil.e("Face", "用户成功更新头像");
                    if(onUpdateHeadListener!=null){
                        onUpdateHeadListener.success();
                    }
                }
            });

            // This is the same object as userInfo, so a revert after a failed update also shows
            // through SystemConst.currentUser.
            SystemConst.currentUser = userInfo;
        }
    }

    /**
     * Callback invoked after a head image update succeeds on the server.
     */
    public interface OnUpdateHeadListener {
        void success();
    }
}
