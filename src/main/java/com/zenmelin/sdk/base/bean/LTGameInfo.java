/*
 * Carries the game's version name, resource version, version code and game type, all as strings.
 * The first three are set and read through accessors, while gameType can only be read here.
 * toString prints all four for logs.
 */
package com.zenmelin.sdk.base.bean;

/** Versions and type of the game, sent in the SDK's request headers. */
public class LTGameInfo {
    private String gameVersion;
    private String gameResVersion;
    private String gameVersionCode;
    private String gameType;

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getGameResVersion() {
        return gameResVersion;
    }

    public void setGameResVersion(String gameResVersion) {
        this.gameResVersion = gameResVersion;
    }

    public String getGameVersionCode() {
        return gameVersionCode;
    }

    public void setGameVersionCode(String gameVersionCode) {
        this.gameVersionCode = gameVersionCode;
    }

    public String getGameType() {
        return gameType;
    }

    /**
     * Lists all four fields, gameType included, even though this class never sets it.
     */
    @Override
    public String toString() {
        return "LTGameInfo{gameVersion=" + gameVersion + ", gameResVersion=" + gameResVersion + ", gameVersionCode=" + gameVersionCode + ", gameType=" + gameType + "}";
    }
}
