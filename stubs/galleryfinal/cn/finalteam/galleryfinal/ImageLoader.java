// Stand-in for GalleryFinal (cn.finalteam.galleryfinal), not served here: the image loader the app
// hands in. The picking is Android's own here, so no photo grid asks it for images.
package cn.finalteam.galleryfinal;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
}
