// Stand-in for the update checker ezy.boost.update (UpdateInfo): what the caller's parser reads
// from the server's answer.
package ezy.boost.update;

public class UpdateInfo {
    public boolean hasUpdate;
    public boolean isForce;
    public boolean isIgnorable;
    public boolean isSilent;
    public int versionCode;
    public String versionName;
    public String updateContent;
    public String url;
    public String md5;
    public long size;

    @Override
    public String toString() {
        return "UpdateInfo{hasUpdate=" + hasUpdate + ", versionCode=" + versionCode
                + ", versionName=" + versionName + ", url=" + url + ", size=" + size + ", md5=" + md5
                + ", isForce=" + isForce + ", isIgnorable=" + isIgnorable + ", isSilent=" + isSilent
                + ", updateContent=" + updateContent + "}";
    }
}
