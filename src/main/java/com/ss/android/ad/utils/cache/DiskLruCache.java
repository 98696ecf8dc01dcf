/*
 * Each key maps to a file named after the key in the folder, with key.tmp used while it is being
 * written. State lives in the entries map, kept in access order so its first element is the least
 * recently used, and in size, the total length of the readable entries. Every change is appended
 * to the journal and flushed before the call returns. open replays the journal to rebuild the map,
 * and rebuildJournal rewrites it in compact form. A commit that pushes size over 20 MiB or grows
 * the journal past the threshold queues a TrimTask on a single-thread executor.
 */
package com.ss.android.ad.utils.cache;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A cache of files in one folder, one file per key, that keeps its total size under a limit by
 * dropping the least recently used entries. A journal in the folder records the entries across
 * runs: CLEAN (written, with its size), DIRTY (being written), REMOVE and READ lines. Writes go to
 * a temporary file that commit() puts in place.
 */
public final class DiskLruCache implements Closeable {
    static final String JOURNAL_FILE = "journal";
    static final String JOURNAL_FILE_TMP = "journal.tmp";
    /**
     * The journal's first line; together with the app version on the second line, it must match or
     * open empties the cache.
     */
    static final String MAGIC = "ad.utils.cache.DiskLruCache";
    private static final String CLEAN = "CLEAN";
    private static final String DIRTY = "DIRTY";
    private static final String REMOVE = "REMOVE";
    private static final String READ = "READ";
    /**
     * 20 * 1024 * 1024 = 20971520 bytes, the size limit of every cache that open creates.
     */
    private static final long DEFAULT_MAX_SIZE = 20L * 1024 * 1024;
    /**
     * The number of journal operations at which journalRebuildRequired starts to report true.
     */
    private static final int REBUILD_THRESHOLD = 2000;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final File directory;
    private final File journalFile;
    private final File journalFileTmp;
    private final int appVersion;
    private final long maxSize;
    private long size;
    /**
     * Counts journal lines beyond one per entry: after replay it is the total lines minus the
     * entries, and each recorded operation adds one.
     */
    private int operationCount;
    /**
     * Null once the cache is closed; checkNotClosed treats null as closed.
     */
    Writer journalWriter;
    /**
     * With accessOrder set to true, get and put move an entry to the end, so iteration starts at
     * the least recently used entry.
     */
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(0, 0.75f, true);
    /**
     * Core size 0, maximum 1, 60 s keep-alive: at most one background thread, which ends after a
     * minute idle, with an unbounded queue of tasks.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    private DiskLruCache(File directory, int appVersion, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.maxSize = maxSize;
        this.journalFile = new File(directory, JOURNAL_FILE);
        this.journalFileTmp = new File(directory, JOURNAL_FILE_TMP);
    }

    /**
     * Opens the cache in the folder, reading its journal; a journal of another app version, or one
     * that cannot be read, empties the cache.
     */
    public static DiskLruCache open(File directory, int appVersion) throws IOException {
        // An existing folder is fine, since the result of mkdirs is not checked.
        directory.mkdirs();
        DiskLruCache cache = new DiskLruCache(directory, appVersion, DEFAULT_MAX_SIZE);
        if (cache.journalFile.exists()) {
            try {
                // readJournal throws IOException on a bad header or line, which sends the cache
                // into the catch below and empties it.
                cache.readJournal();
                // Opened in append mode so new operations follow the lines just replayed.
                cache.journalWriter = new BufferedWriter(
                        new OutputStreamWriter(new FileOutputStream(cache.journalFile, true), UTF_8));
                return cache;
            } catch (IOException e) {
                // delete() finds the writer null, so its close() returns at once, and then it
                // removes every file in the folder; a fresh cache is built and gets a new journal
                // below.
                cache.delete();
                directory.mkdirs();
                cache = new DiskLruCache(directory, appVersion, DEFAULT_MAX_SIZE);
            }
        }
        // Reached for a folder without a journal, or after emptying the cache; the new journal
        // holds only the header.
        cache.rebuildJournal();
        return cache;
    }

    private void readJournal() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(journalFile), UTF_8));
        try {
            String magic = reader.readLine();
            String version = reader.readLine();
            // A cache opened with appVersion 3 rejects a journal whose second line is 2, and the
            // whole cache is emptied.
            if (!MAGIC.equals(magic) || !String.valueOf(appVersion).equals(version)) {
                throw new IOException("unexpected journal header");
            }
            int lineCount = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                readJournalLine(line);
                lineCount++;
            }
            // 10 replayed lines that leave 4 entries give an operationCount of 6.
            operationCount = lineCount - entries.size();
        } finally {
            reader.close();
        }
        // Entries left dirty by an interrupted write are dropped.
        for (Iterator<Entry> i = entries.values().iterator(); i.hasNext(); ) {
            Entry entry = i.next();
            // A DIRTY line with no later CLEAN, or an entry known only from READ lines, has its
            // clean and temporary files deleted and is forgotten.
            if (entry.currentEditor != null || !entry.readable) {
                entry.currentEditor = null;
                deleteIfExists(entry.getCleanFile());
                deleteIfExists(entry.getDirtyFile());
                i.remove();
            } else {
                // size counts only the entries that survive the replay.
                size += entry.length;
            }
        }
    }

    private void readJournalLine(String line) throws IOException {
        // Fields are separated by spaces, so a key must not contain one.
        String[] parts = line.split(" ");
        if (parts.length < 2) {
            throw new IOException("unexpected journal line: " + line);
        }
        String key = parts[1];
        // A REMOVE line discards everything earlier lines said about the key.
        if (REMOVE.equals(parts[0])) {
            entries.remove(key);
            return;
        }
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            entries.put(key, entry);
        }
        // A CLEAN line must have exactly three parts; one without a size falls through to the
        // error below.
        if (CLEAN.equals(parts[0]) && parts.length == 3) {
            entry.readable = true;
            entry.currentEditor = null;
            entry.length = Long.parseLong(parts[2]);
        } else if (DIRTY.equals(parts[0])) {
            entry.currentEditor = new Editor(entry);
        } else if (!READ.equals(parts[0])) {
            throw new IOException("unexpected journal line: " + line);
        }
    }

    /**
     * Writes a new journal holding only the current entries, replacing the old one.
     */
    synchronized void rebuildJournal() throws IOException {
        // The old writer is closed first so that no two writers hold the journal at once.
        if (journalWriter != null) {
            journalWriter.close();
        }
        Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFileTmp), UTF_8));
        try {
            // The header comes first, then one line per entry: DIRTY for entries being written,
            // CLEAN with the size for the rest.
            writer.write(MAGIC + "\n" + appVersion + "\n");
            for (Entry entry : entries.values()) {
                if (entry.currentEditor != null) {
                    writer.write(DIRTY + ' ' + entry.key + '\n');
                } else {
                    writer.write(CLEAN + ' ' + entry.key + ' ' + entry.length + '\n');
                }
            }
        } finally {
            writer.close();
        }
        // The new journal is written completely to journal.tmp before it takes the journal's name.
        if (!journalFileTmp.renameTo(journalFile)) {
            throw new IOException("cannot replace journal");
        }
        // Reopened in append mode for the operations that follow.
        journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), UTF_8));
    }

    /**
     * The entry of the key, or null when it is not cached.
     */
    public synchronized Snapshot get(String key) throws IOException {
        checkNotClosed();
        Entry entry = entries.get(key);
        // A key on its first edit is in the map but not readable, so it reads as a miss.
        if (entry == null || !entry.readable) {
            return null;
        }
        InputStream in;
        try {
            in = new FileInputStream(entry.getCleanFile());
        } catch (FileNotFoundException e) {
            // An entry can be marked readable while its file is gone; that also counts as a miss.
            return null;
        }
        // The READ line keeps the entry alive in a later replay; the caller must close the
        // Snapshot.
        recordOperation(READ + ' ' + key + '\n');
        return new Snapshot(in);
    }

    /**
     * Path of the cached file of the key, or null when it is not cached.
     */
    public synchronized String getString(String key) {
        // Unlike get, this neither checks for a closed cache nor writes a journal line, but the
        // map lookup still moves the key to most recently used.
        Entry entry = entries.get(key);
        if (entry == null || !entry.readable) {
            return null;
        }
        File file = entry.getCleanFile();
        // Returns a path so the caller can read the clean file directly; null if the file has
        // disappeared.
        return file.exists() ? file.getAbsolutePath() : null;
    }

    /**
     * An editor for the key, or null while another edit of it is open.
     */
    public synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry(key);
            entries.put(key, entry);
        } else if (entry.currentEditor != null) {
            return null;
        }
        Editor editor = new Editor(entry);
        entry.currentEditor = editor;
        // DIRTY is written and flushed before the editor is returned, so a crash during the write
        // leaves the entry to be dropped at the next open.
        journalWriter.write(DIRTY + ' ' + key + '\n');
        journalWriter.flush();
        return editor;
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        File dirty = entry.getDirtyFile();
        // A successful edit that never wrote the temporary file is handled like an abort.
        if (success && dirty.exists()) {
            File clean = entry.getCleanFile();
            // The old clean file is deleted first, then the temporary file takes its name.
            deleteIfExists(clean);
            if (!dirty.renameTo(clean)) {
                throw new IOException("cannot commit " + entry.key);
            }
            long oldLength = entry.length;
            entry.length = clean.length();
            // Rewriting a 300-byte entry with 500 bytes moves size from 1000 to 1200.
            size = size - oldLength + entry.length;
            entry.readable = true;
            entry.currentEditor = null;
            recordOperation(CLEAN + ' ' + entry.key + ' ' + entry.length + '\n');
        } else {
            deleteIfExists(dirty);
            entry.currentEditor = null;
            // An aborted rewrite keeps the earlier version and records it as CLEAN again; an
            // aborted first write removes the key.
            if (entry.readable) {
                recordOperation(CLEAN + ' ' + entry.key + ' ' + entry.length + '\n');
            } else {
                entries.remove(entry.key);
                recordOperation(REMOVE + ' ' + entry.key + '\n');
            }
        }
        if (size > maxSize || journalRebuildRequired()) {
            // The task goes to the executor instead of running here, so the commit returns without
            // waiting for it.
            executor.submit(new TrimTask(this));
        }
    }

    private void recordOperation(String line) throws IOException {
        operationCount++;
        // Each line is flushed at once so the journal on disk keeps up with the map.
        journalWriter.append(line);
        journalWriter.flush();
    }

    /**
     * True once the journal holds many more lines than entries.
     */
    boolean journalRebuildRequired() {
        // 2500 operations over 100 entries returns true; 1500 returns false whatever the entry
        // count.
        return operationCount >= REBUILD_THRESHOLD && operationCount >= entries.size();
    }

    void resetOperationCount() {
        operationCount = 0;
    }

    /**
     * Drops least recently used entries until the cache fits its size limit.
     */
    synchronized void trimToSize() throws IOException {
        // Removes from the front of the access order, skipping entries being written; it stops
        // when only those are left, so size can stay above maxSize.
        while (size > maxSize && !entries.isEmpty()) {
            String eldestKey = null;
            for (Map.Entry<String, Entry> eldest : entries.entrySet()) {
                if (eldest.getValue().currentEditor == null) {
                    eldestKey = eldest.getKey();
                    break;
                }
            }
            if (eldestKey == null) {
                break;
            }
            // remove() lowers size, which ends the loop once the cache is back under its limit.
            remove(eldestKey);
        }
    }

    public synchronized boolean remove(String key) throws IOException {
        Entry entry = entries.get(key);
        // An entry being written cannot be removed; the call returns false.
        if (entry == null || entry.currentEditor != null) {
            return false;
        }
        deleteIfExists(entry.getCleanFile());
        size -= entry.length;
        entries.remove(key);
        recordOperation(REMOVE + ' ' + key + '\n');
        return true;
    }

    public synchronized void flush() throws IOException {
        checkNotClosed();
        trimToSize();
        journalWriter.flush();
    }

    @Override
    public synchronized void close() throws IOException {
        // A cache that is already closed is left as it is.
        if (journalWriter == null) {
            return;
        }
        // The entries are copied first because aborting a first write removes its key from the map
        // during the loop.
        for (Entry entry : new ArrayList<>(entries.values())) {
            if (entry.currentEditor != null) {
                // abort() writes journal lines, so it runs before the writer is closed.
                entry.currentEditor.abort();
            }
        }
        trimToSize();
        journalWriter.close();
        journalWriter = null;
    }

    /**
     * Closes the cache and deletes all its files.
     */
    public void delete() throws IOException {
        close();
        // Deletes every file in the folder, the journal included.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteIfExists(file);
            }
        }
    }

    private void checkNotClosed() {
        if (journalWriter == null) {
            throw new IllegalStateException("cache is closed");
        }
    }

    private static void deleteIfExists(File file) {
        if (file.exists()) {
            // The result of delete() is not checked; a file that cannot be deleted is left in
            // place.
            file.delete();
        }
    }

    /**
     * A read of one entry; close it when done.
     */
    public static final class Snapshot implements Closeable {
        private final InputStream in;

        Snapshot(InputStream in) {
            this.in = in;
        }

        public InputStream getInputStream() {
            return in;
        }

        @Override
        public void close() {
            // An error on close is ignored; the stream is treated as released.
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    /**
     * A write of one entry: write to newOutputStream(), then commit() or abort().
     */
    public final class Editor {
        final Entry entry;

        Editor(Entry entry) {
            this.entry = entry;
        }

        public OutputStream newOutputStream() throws IOException {
            // Each call opens key.tmp afresh and truncates any earlier output; close the stream
            // before commit().
            return new FileOutputStream(entry.getDirtyFile());
        }

        public void commit() throws IOException {
            completeEdit(this, true);
        }

        public void abort() throws IOException {
            completeEdit(this, false);
        }
    }

    private final class Entry {
        final String key;
        /**
         * Bytes of the committed file; this is what counts toward size.
         */
        long length;
        /**
         * True once a version has been committed or replayed as CLEAN.
         */
        boolean readable;
        /**
         * Set while an edit is open; it blocks new edits, removal and trimming of the entry.
         */
        Editor currentEditor;

        Entry(String key) {
            this.key = key;
        }

        File getCleanFile() {
            // The file name is the key itself, so a key must be a valid file name.
            return new File(directory, key);
        }

        File getDirtyFile() {
            return new File(directory, key + ".tmp");
        }
    }
}
