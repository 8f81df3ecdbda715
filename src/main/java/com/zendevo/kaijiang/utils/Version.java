/*
 * Contents of the version file: three strings that start empty, and a list of UpdateVer that
 * starts null until ReadVersionXML or a caller sets it.
 */
package com.zendevo.kaijiang.utils;

import java.util.List;

public class Version {
    private String codeVer = "";
    private String oldcodeVer = "";
    private String versionNum = "";
    /**
     * Null means no updateVer entries; ReadVersionXML and WriteVersionXML both check for null
     * before using it.
     */
    private List<UpdateVer> updateVerList;

    public String getCodeVer() {
        return codeVer;
    }

    public void setCodeVer(String codeVer) {
        this.codeVer = codeVer;
    }

    public String getOldcodeVer() {
        return oldcodeVer;
    }

    public void setOldcodeVer(String oldcodeVer) {
        this.oldcodeVer = oldcodeVer;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public List<UpdateVer> getUpdateVerList() {
        return updateVerList;
    }

    public void setUpdateVerList(List<UpdateVer> updateVerList) {
        this.updateVerList = updateVerList;
    }
}
