/*
 * Plain Serializable bean of update details, a getter and setter per field and no checks on the
 * values. Being Serializable lets it be put into an Intent extra or Bundle whole.
 */
package com.zendevo.kaijiang.utils;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String codeVer;
    private String downloadUrl;
    private String updateDescription;
    private String ver;
    /**
     * The three size fields hold 0 until they are set.
     */
    private long bigJsSize;
    private long myCssSize;
    private long mypngSize;

    public String getCodeVer() {
        return codeVer;
    }

    public void setCodeVer(String codeVer) {
        this.codeVer = codeVer;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpdateDescription() {
        return updateDescription;
    }

    public void setUpdateDescription(String updateDescription) {
        this.updateDescription = updateDescription;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public long getBigJsSize() {
        return bigJsSize;
    }

    public void setBigJsSize(long bigJsSize) {
        this.bigJsSize = bigJsSize;
    }

    public long getMyCssSize() {
        return myCssSize;
    }

    public void setMyCssSize(long myCssSize) {
        this.myCssSize = myCssSize;
    }

    public long getMypngSize() {
        return mypngSize;
    }

    public void setMypngSize(long mypngSize) {
        this.mypngSize = mypngSize;
    }
}
