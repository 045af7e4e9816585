// Stand-in for the TakePhoto library's com.jph.takephoto.model.TImage (not served by any registry):
// one picked image, as the path of its local copy.
package com.jph.takephoto.model;

public class TImage {
    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
