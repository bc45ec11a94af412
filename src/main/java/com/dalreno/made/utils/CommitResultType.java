package com.dalreno.made.utils;

/**
 * Outcome shown by CommitResultActivity; travels as the ordinal in the "CommitResultType" extra.
 */
public enum CommitResultType {
    Invite_Success, Invite_Failed, Approve_apply_Success, Approve_apply_failed
}
