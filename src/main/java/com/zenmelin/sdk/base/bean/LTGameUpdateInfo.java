/*
 * Holds the result of an update check as plain settable fields: the kind of update, the new
 * version's name and code, release notes, file size and download address. Nothing is validated or
 * converted here, and toString prints all six fields for logs.
 */
package com.zenmelin.sdk.base.bean;

/** What the update check found: the kind of update (3 = none to prompt), new version, notes, size and download address. */
public class LTGameUpdateInfo {
    /**
     * An int, 0 until set. What each value means is left to the code that reads it.
     */
    private int updateType;
    private String newVersionName;
    private String newVersionCode;
    /**
     * Release notes kept as received; nothing here parses or escapes them before display.
     */
    private String htmlData;
    /**
     * A string, so whatever units the server uses pass through untouched.
     */
    private String fileSize;
    private String updateUrl;

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getNewVersionName() {
        return newVersionName;
    }

    public void setNewVersionName(String newVersionName) {
        this.newVersionName = newVersionName;
    }

    public String getNewVersionCode() {
        return newVersionCode;
    }

    public void setNewVersionCode(String newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    public String getHtmlData() {
        return htmlData;
    }

    public void setHtmlData(String htmlData) {
        this.htmlData = htmlData;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    @Override
    public String toString() {
        return "LTGameUpdateInfo{updateType=" + updateType + ", newVersionName=" + newVersionName + ", newVersionCode=" + newVersionCode + ", htmlData=" + htmlData + ", fileSize=" + fileSize + ", updateUrl=" + updateUrl + "}";
    }
}
