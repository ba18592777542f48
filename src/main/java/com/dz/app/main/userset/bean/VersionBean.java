/*
 * Holds one release record for the settings screen: the latest version number, the number below
 * which an upgrade is forced, the release notes, the package address and whether an H5 update
 * exists. VersionModel builds it by parsing the server's JSON response, and copy can also fill it
 * from a VersionItem. SetPresenter then compares its two version numbers with the running version
 * to decide what to show.
 */
package com.dz.app.main.userset.bean;

import com.dz.app.entity.VersionItem;
import com.dz.common.BUtils;
import com.dz.common.ThemeUtil;

import java.io.Serializable;

/**
 * 版本实体
 */
public class VersionBean implements Serializable {
    private String versionNumber;// 版本号
    private String forceUpgradeVerNumber;//最小版本号，强制升级版本号
    private boolean isH5NewVersion; // 是否有H5新版本 true, 有；false,没有
    private int notice;
    private String verInfo; // 版本信息内容
    private String verFileUrl; // 新版本的安装包地址

    private int childProductId;// 子产品

    /**
     * Copies the server fields from a VersionItem, and a null item leaves every field unchanged.
     * notice and childProductId are not touched here, so they keep whatever value was set before
     * the copy.
     */
    public void copy(VersionItem item) {
        if (null == item) {
            return;
        }

        setVersionNumber(item.getVersionNumber());
        setForceUpgradeVerNumber(item.getVersionNumber());

        // 依据语言切换繁体版本描述
        if (ThemeUtil.getLanguageConfig(BUtils.getApp()) == 6) {
            // A language config value of 6 selects the getVerInfoTw text, and every other value
            // falls back to getVerInfo.
            setVerInfo(item.getVerInfoTw());
        } else {
            setVerInfo(item.getVerInfo());
        }
        setVerFileUrl(item.getVerFileUrl());
        setHasH5NewVersion(item.isH5NewVersion());
    }

    public int getChildProductId() {
        return childProductId;
    }

    public String getForceUpgradeVerNumber() {
        return forceUpgradeVerNumber;
    }

    public int getNotice() {
        return notice;
    }

    public String getVerFileUrl() {
        return verFileUrl;
    }

    public String getVerInfo() {
        return verInfo;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public boolean isH5NewVersion() {
        return isH5NewVersion;
    }

    public void setChildProductId(int childProductId) {
        this.childProductId = childProductId;
    }

    public void setForceUpgradeVerNumber(String forceUpgradeVerNumber) {
        this.forceUpgradeVerNumber = forceUpgradeVerNumber;
    }

    /**
     * Named setHas… rather than setH5NewVersion, so callers must use this exact name to change the
     * flag that isH5NewVersion returns.
     */
    public void setHasH5NewVersion(boolean h5NewVersion) {
        isH5NewVersion = h5NewVersion;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public void setVerFileUrl(String verFileUrl) {
        this.verFileUrl = verFileUrl;
    }

    public void setVerInfo(String verInfo) {
        this.verInfo = verInfo;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }
}
