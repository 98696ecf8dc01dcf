/*
 * Reads patch descriptions from a local text file, one per line, as space-separated tokens.
 */
package com.bytedance.ies.patch;

import com.bytedance.ies.patch.model.PatchFetchInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class LocalPatchFetch extends PatchFetch {
    private String path;

    public LocalPatchFetch(String path) {
        this.path = path;
    }

    @Override
    public List<PatchFetchInfo> fetchPatches() throws Exception {
        BufferedReader bufferedReader = new BufferedReader(new FileReader(path));
        String line = bufferedReader.readLine();
        List<PatchFetchInfo> patchList = new ArrayList<>();
        while (line != null) {
            // A line "a b c d" yields four tokens and only the first three are used; a line with
            // fewer than three tokens throws ArrayIndexOutOfBoundsException and aborts the whole
            // fetch, and an empty file gives an empty list.
            String[] values = line.split(" ");
            PatchFetchInfo patchFetchInfo = new PatchFetchInfo(values[0], values[1], values[2]);
            patchList.add(patchFetchInfo);
            line = bufferedReader.readLine();
        }
        return patchList;
    }
}
