/*
 * One updateVer entry of the version file: its text plus the update attribute, as ReadVersionXML
 * builds it and WriteVersionXML writes it out.
 */
package com.zendevo.kaijiang.utils;

public class UpdateVer {
    private String updateVerStr;
    private boolean update;

    public String getUpdateVerStr() {
        return updateVerStr;
    }

    public void setUpdateVerStr(String updateVerStr) {
        this.updateVerStr = updateVerStr;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    @Override
    public String toString() {
        // A value "a" with update true prints "a:true"; unset text prints "null:false".
        return updateVerStr + ":" + update;
    }
}
