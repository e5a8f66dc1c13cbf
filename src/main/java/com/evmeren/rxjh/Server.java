/*
 * Plain record of one server entry, with two address and port pairs held as strings.
 */
package com.evmeren.rxjh;

class Server
{
    public Server() {
    }
    public String m_name = null;
    public String m_ip = null;
    public String m_port  = null;
    public String m_ip2   = null;
    public String m_port2 = null;
    public int m_id  = 0;
    public int m_group  = 0;
    public int m_state  = 0;
    public int m_device = 0;
    /**
     * Only the name and both address pairs appear; the numeric fields are left out.
     */
    public String  toString(){
        return "name="+m_name+" ip="+m_ip+":"+m_port+" ip2="+m_ip2+":"+m_port2;
    }
}
