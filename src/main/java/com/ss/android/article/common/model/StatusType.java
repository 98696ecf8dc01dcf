/*
 * Parcelled by ordinal, so adding or reordering constants changes what existing parcels read back.
 */
package com.ss.android.article.common.model;

/**
 * Where a post stands: shown normally, being sent, failed to send, or deleted. Post parcels it by
 * ordinal.
 */
public enum StatusType {
    NORMAL,
    SENDING,
    FAILED,
    DELETED
}
