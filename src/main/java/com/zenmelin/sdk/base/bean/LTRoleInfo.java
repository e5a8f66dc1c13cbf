/*
 * Holds one role report from the game as strings set field by field: ids, name, levels, server,
 * guild, times and extra text. sendtype says what kind of report it is; LTROLE_SENDTYPE_LOGIN is
 * the one kind named here. Nothing is validated or converted, so levels and times stay text.
 */
package com.zenmelin.sdk.base.bean;

/** The game role the game reports to the SDK. The game sets playerid/rolelevel/viplevel/serverid; the SDK also reads them as roleId/roleLv/roleVipLv/gameServerId: one value each. */
public class LTRoleInfo {
    /**
     * Compare this with LTROLE_SENDTYPE_LOGIN using equals, not ==, since the two are separate
     * strings.
     */
    private String sendtype;
    private String playerid;
    private String roleName;
    private String rolelevel;
    private String viplevel;
    private String serverid;
    private String servername;
    private String laborunion;
    /**
     * Both times are kept as given text; no format is checked here.
     */
    private String roleCreateTime;
    private String roleLevelMTime;
    /**
     * Free-form text passed along untouched.
     */
    private String extension;

    public String getSendtype() {
        return sendtype;
    }

    public void setSendtype(String sendtype) {
        this.sendtype = sendtype;
    }

    public String getPlayerid() {
        return playerid;
    }

    public void setPlayerid(String playerid) {
        this.playerid = playerid;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getViplevel() {
        return viplevel;
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getLaborunion() {
        return laborunion;
    }

    public void setLaborunion(String laborunion) {
        this.laborunion = laborunion;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getRoleLevelMTime() {
        return roleLevelMTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    /** sendtype of a role login report. */
    public static final String LTROLE_SENDTYPE_LOGIN = "1";

    /**
     * The alias getters have no storage of their own, so there is nothing to keep in sync. For
     * example, setPlayerid("42") makes getRoleId() return "42".
     */
    public String getRoleId() {
        return playerid;
    }

    public String getRoleLv() {
        return rolelevel;
    }

    public String getRoleVipLv() {
        return viplevel;
    }

    public String getGameServerId() {
        return serverid;
    }

    @Override
    public String toString() {
        // Lists fields under their setter names only; the aliases add no fields, so they do not
        // appear.
        return "LTRoleInfo{sendtype=" + sendtype + ", playerid=" + playerid + ", roleName=" + roleName + ", rolelevel=" + rolelevel + ", viplevel=" + viplevel + ", serverid=" + serverid + ", servername=" + servername + ", laborunion=" + laborunion + ", roleCreateTime=" + roleCreateTime + ", roleLevelMTime=" + roleLevelMTime + ", extension=" + extension + "}";
    }
}
