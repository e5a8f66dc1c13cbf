/*
 * Holds a triggered flag and a first-in-first-out queue of SDK callbacks.
 */
package com.evmeren.rxjh;

import java.util.ArrayDeque;
import java.util.Queue;

class SDKEventNode
{
    public boolean Trigged = false;
    public Queue<MsdkProxy.SDKEventCallBack> queue = new ArrayDeque<>();
}
