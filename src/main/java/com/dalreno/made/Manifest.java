/*
 * Defines one constant naming the app's custom permission for receiving push messages.
 */
package com.dalreno.made;

/**
 * 自定义消息接收权限
 */
public final class Manifest {
    public final static class permission {
        public static final String JPUSH_MESSAGE = "com.dalreno.made.permission.JPUSH_MESSAGE";
    }
}
