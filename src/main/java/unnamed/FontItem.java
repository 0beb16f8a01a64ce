package unnamed;

/**
 * A font offered for text: its display name and its asset file.
 */
public class FontItem {
    private final String name;
    private final String fontFile;

    public FontItem(String name, String fontFile) {
        this.name = name;
        this.fontFile = fontFile;
    }

    public String getName() {
        return name;
    }

    public String getFontFile() {
        return fontFile;
    }
}
