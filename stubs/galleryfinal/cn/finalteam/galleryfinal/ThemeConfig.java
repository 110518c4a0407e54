// Stand-in for GalleryFinal (cn.finalteam.galleryfinal), not served here: the look of the picker.
package cn.finalteam.galleryfinal;

public class ThemeConfig {

    public static final ThemeConfig DEFAULT = new ThemeConfig();
}
