/*
 * Stand-in for PAGFile of libpag (org.libpag); see PAGComposition. Only what the app calls: a file
 * loads when it holds PAG data (it starts with the "PAG" signature), otherwise Load answers null,
 * as for a missing or broken file.
 */
package org.libpag;

import android.content.res.AssetManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PAGFile extends PAGComposition {

    public interface LoadListener {
        void onLoad(PAGFile file);
    }

    private PAGFile() {
    }

    public static PAGFile Load(AssetManager manager, String fileName) {
        try (InputStream in = manager.open(fileName)) {
            return read(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static PAGFile Load(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return read(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static PAGFile read(InputStream in) throws IOException {
        byte[] head = new byte[3];
        int n = in.read(head);
        return n == 3 && head[0] == 'P' && head[1] == 'A' && head[2] == 'G' ? new PAGFile() : null;
    }
}
