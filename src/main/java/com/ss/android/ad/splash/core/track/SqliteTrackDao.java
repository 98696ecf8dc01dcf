/*
 * Stores pending tracking URLs as rows of the trackurl table through DbHelper, one row per Track
 * with columns id, url, replaceholder and retry. Saving inserts a new row, while updating and
 * deleting find the row by the track's id, so a track's id must stay the same for its whole life.
 * loadTracks rebuilds Track objects from every row and is what the resend path reads.
 */
package com.ss.android.ad.splash.core.track;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.VisibleForTesting;

import com.ss.android.ad.splash.core.db.DbHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * Data Access Object for the trackurl table.
 */
public final class SqliteTrackDao implements TrackDao {

    @VisibleForTesting
    DbHelper database;

    public SqliteTrackDao(Context context) {
        this.database = DbHelper.getInstance(context.getApplicationContext());
    }

    @Override
    public final List<Track> loadTracks() {
        List<Track> tracks = new LinkedList<Track>();
        // The cursor is closed in the finally block, so a failed column lookup or read still
        // releases it; an empty table yields an empty list.
        final Cursor cursor = this.database.getDatabase().query("trackurl");
        try {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String url = cursor.getString(cursor.getColumnIndex("url"));
                // saveTrack and updateTrack store the flag as 1 or 0, and any positive value reads
                // back as true.
                boolean replaceHolder = cursor.getInt(cursor.getColumnIndex("replaceholder")) > 0;
                int retry = cursor.getInt(cursor.getColumnIndex("retry"));
                Track trackInfo = new Track(id, url, replaceHolder, retry);
                tracks.add(trackInfo);
            }
        } finally {
            cursor.close();
        }
        return tracks;
    }

    @Override
    public final void saveTrack(final Track track) {
        ContentValues values = new ContentValues();
        values.put("id", track.getId());
        values.put("url", track.getUrl());
        values.put("replaceholder", track.isReplaceHolder() ? 1 : 0);
        values.put("retry", track.getRetryCount());
        this.database.getDatabase().insert("trackurl", values);
    }

    @Override
    public final void updateTrack(final Track track) {
        ContentValues values = new ContentValues();
        values.put("id", track.getId());
        values.put("url", track.getUrl());
        values.put("replaceholder", track.isReplaceHolder() ? 1 : 0);
        values.put("retry", track.getRetryCount());
        this.database.getDatabase().update("trackurl", values, "id=?", new String[]{track.getId()});
    }

    @Override
    public final void deleteTrack(final Track track) {
        this.database.getDatabase().delete("trackurl", "id=?", new String[]{track.getId()});
    }
}
