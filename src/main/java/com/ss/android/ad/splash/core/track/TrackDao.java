package com.ss.android.ad.splash.core.track;

import java.util.List;

/**
 * Data Access Object for the trackurl table.
 */

public interface TrackDao {

    /**
     * Select all tracks.
     *
     * @return A list of all tracks from the trackurl table.
     */
    List<Track> loadTracks();

    /**
     * Insert a task into the database
     *
     * @param track the track object
     */
    void saveTrack(Track track);

    /**
     * Update a task
     *
     * @param track the track object
     */
    void updateTrack(Track track);

    /**
     * Delete a task by id.
     *
     * @param track the track object
     */
    void deleteTrack(Track track);

}
