/*
 * Keeps a String-keyed HashMap of UrConfigSession objects and a current session. It exposes
 * per-key operations (activate, select, start, pause, remove, enabling, item assignment) and
 * per-key queries (find, require, peek, has, pending, ready, active). Each method forwards this
 * registry, its UrConfigKey and any extra argument to A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8
 * under a fixed negative integer.
 */
package com.zalroro.ad.yzz.innerconfig.urconfig;

import com.baidu.protect.sdk.A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8;
import com.zalroro.ad.yzz.adapter.quick.TreeNode;

import java.util.HashMap;
import java.util.List;

public final class UrConfigRegistry {
    /**
     * The map is keyed by String while the methods take UrConfigKey. HashMap is not synchronized,
     * so callers that use the registry from several threads must coordinate access themselves.
     */
    public final HashMap<String, UrConfigSession> sessions = new HashMap<>();
    /**
     * This field has no initializer and stays null until assigned.
     */
    public UrConfigSession current;

    public final void reset() {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12315, this, null);
    }

    public final void setConfig(AdConfig config) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12310, this, config);
    }

    public final void activate(UrConfigKey key) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12309, this, key);
    }

    public final void setEnabled(UrConfigKey key, boolean enabled) {
        // The key is passed first and the flag second.
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12311, this, key, enabled);
    }

    public final void setItems(UrConfigKey key, List<TreeNode> items) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12312, this, key, items);
    }

    public final void remove(UrConfigKey key) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12306, this, key);
    }

    public final UrConfigSession findSession(UrConfigKey key) {
        // findSession, requireSession and peekSession share one signature and return type, so only
        // the integer passed tells them apart.
        return (UrConfigSession) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12305, this, key);
    }

    public final UrConfigSession requireSession(UrConfigKey key) {
        return (UrConfigSession) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12308, this, key);
    }

    public final UrConfigKey resolveKey(UrConfigKey key) {
        return (UrConfigKey) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12307, this, key);
    }

    public final void select(UrConfigKey key) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12398, this, key);
    }

    public final UrConfigSession peekSession(UrConfigKey key) {
        return (UrConfigSession) A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.l(-12397, this, key);
    }

    public final boolean hasSession(UrConfigKey key) {
        // hasSession, isPending, isReady and isActive all return primitive booleans for a key.
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-12400, this, key);
    }

    public final boolean isPending(UrConfigKey key) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-12399, this, key);
    }

    public final boolean isReady(UrConfigKey key) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-12394, this, key);
    }

    public final boolean isActive(UrConfigKey key) {
        return A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.z(-12393, this, key);
    }

    public final void pause(UrConfigKey key) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12396, this, key);
    }

    public final void start(UrConfigKey key) {
        A5bdd297cdca1bda29c6f5b48db3569f2f99df0f8.v(-12395, this, key);
    }
}
