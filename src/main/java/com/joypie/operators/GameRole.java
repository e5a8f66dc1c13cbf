package com.joypie.operators;

/**
 * The player's role as the engine reports it, handed to the user center.
 */
public class GameRole {
	public int id;
	public int level;
	public String name;
	public int serverId;
	public String serverName;
	public int vip;
	public int yuanbao;
	public String guildName;
}
