package dalsalor.util;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Gives the icons of the program, read from /images/<name>.png.
 */
public class Resources {

    public Resources() {
    }

    /**
     * @param name the icon name, e.g. "folder", "disk" or "cog"
     * @return the icon, or null when there is none
     */
    public ImageIcon getImage(String name) {
        URL url = getClass().getResource("/images/" + name + ".png");
        return url != null ? new ImageIcon(url) : null;
    }
}
