/*
 * One callback method; the implementer returns the batches for the given session, each built as an
 * Impression.
 */
package com.ss.android.impression;

import java.util.List;

/**
 * Asked by ImpressionHelper for the impressions to pack; all is true when every impression, not
 * only the pending ones, should be packed.
 */
public interface OnPackImpressionsListener {
    List<Impression> onPackImpressions(long sessionId, boolean all);
}
